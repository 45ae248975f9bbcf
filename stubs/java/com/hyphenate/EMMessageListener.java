// Stand-in for the chat SDK's EMMessageListener: not the real library; written from this app's
// calls (the five methods EMesssageActivity overrides).
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Message events from the chat manager. In this stand-in only onMessageDelivered is ever raised
 * (see EMChatManager.sendMessage); the other methods exist for listeners written against them.
 * Lists and arguments passed to listeners are never null.
 */
public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
