// Stand-in for the chat SDK's EMMessage: not the real library; written from this app's calls
// (the two UI-kit fragments in com.hyphenate.easeui.ui). Text messages only.
package com.hyphenate.chat;

/**
 * A text message from one user to another.
 */
public class EMMessage {

    private static long lastMsgTime;

    private final String from;
    private final String to;
    private final String text;
    private final long msgTime;

    private EMMessage(String from, String to, String text, long msgTime) {
        this.from = from;
        this.to = to;
        this.text = text;
        this.msgTime = msgTime;
    }

    /**
     * A text message from the current user (EMClient.getCurrentUser(), null before any login) to
     * toUser, stamped with the current time.
     */
    public static EMMessage createTxtSendMessage(String text, String toUser) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), toUser, text, nextMsgTime());
    }

    /**
     * The current time in milliseconds, moved forward when needed so that every message is
     * stamped later than the one before and "newest first" never ties.
     */
    private static synchronized long nextMsgTime() {
        long now = System.currentTimeMillis();
        lastMsgTime = now > lastMsgTime ? now : lastMsgTime + 1;
        return lastMsgTime;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    /**
     * Milliseconds since the epoch.
     */
    public long getMsgTime() {
        return msgTime;
    }
}
