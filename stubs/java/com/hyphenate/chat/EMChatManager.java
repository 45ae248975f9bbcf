// Stand-in for the chat SDK's EMChatManager: not the real library; written from this app's calls
// (EMesssageActivity and the two UI-kit fragments in com.hyphenate.easeui.ui).
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps conversations and their messages in memory and tells listeners about messages.
 *
 * Event rule: there is no server, so a message counts as delivered the moment it is sent.
 * sendMessage stores the message in the conversation with its receiver and then calls
 * onMessageDelivered with a one-element list on every listener, on the caller's thread. No other
 * event is raised by this stand-in.
 */
public class EMChatManager {

    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();
    /** Conversations by id, in the order they were created. */
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();

    EMChatManager() {
    }

    /**
     * Adding the same listener twice keeps one registration.
     */
    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * A copy of all conversations by id, in the order they were created.
     */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(conversations);
    }

    /**
     * The conversation with this id; when there is none, a new empty one if create is true,
     * otherwise null.
     */
    public synchronized EMConversation getConversation(String id, boolean create) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && create && id != null) {
            conversation = new EMConversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /**
     * Stores the message in the conversation named by its receiver (created when missing), then
     * reports it to every listener through onMessageDelivered.
     *
     * @throws IllegalArgumentException when the message or its receiver is missing
     */
    public void sendMessage(EMMessage message) {
        if (message == null || message.getTo() == null || message.getTo().isEmpty()) {
            throw new IllegalArgumentException("message has no receiver");
        }
        synchronized (this) {
            getConversation(message.getTo(), true).appendMessage(message);
        }
        List<EMMessage> delivered = Collections.singletonList(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageDelivered(delivered);
        }
    }
}
