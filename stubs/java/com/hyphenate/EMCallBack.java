// Stand-in for the chat SDK's EMCallBack: not the real library; written from this app's calls
// (ChatActivity's login callback) so the app builds and runs without the chat service.
package com.hyphenate;

/**
 * Result of an asynchronous chat call. The stand-in calls onSuccess or onError on the caller's
 * thread before the call returns; it never calls onProgress.
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
