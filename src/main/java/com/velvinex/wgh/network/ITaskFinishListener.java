package com.velvinex.wgh.network;

public interface ITaskFinishListener {

    /**
     * Called on the main thread once the request has ended, successful or not.
     */
    void onTaskFinished(TaskResult taskResult);
}
