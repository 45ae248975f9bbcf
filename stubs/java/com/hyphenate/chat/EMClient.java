// Stand-in for the chat SDK's EMClient: not the real library; written from this app's calls
// (ChatActivity, EMesssageActivity). No server and no native code: everything stays in memory
// for the life of the process.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

/**
 * Entry point of the chat stand-in: one instance per process, holding the signed-in user and the
 * chat manager.
 */
public class EMClient {

    /** Code passed to EMCallBack.onError when the user or the password is empty. */
    private static final int ERROR_INVALID_LOGIN = 1;

    private static EMClient instance;

    private final EMChatManager chatManager = new EMChatManager();
    private volatile String currentUser;

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /**
     * Succeeds for any non-empty user and password: the user becomes the current user and
     * onSuccess is called. Otherwise the current user is left as it was and onError is called.
     * The callback runs before this method returns.
     */
    public void login(String user, String password, EMCallBack callback) {
        if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
            if (callback != null) {
                callback.onError(ERROR_INVALID_LOGIN, "user and password must not be empty");
            }
            return;
        }
        currentUser = user;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * The user of the last successful login, or null before any.
     */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
