/*
 * Holds a success flag and a message, both protected so subclasses can reach them directly.
 */
package com.velvinex.wgh.model;

/**
 * 基本的 response 结构
 */

public class BaseResponse {

    protected  boolean success;
    protected String message;

    /**
     * getCode and setCode read and write the boolean success field, and getMsg and setMsg the
     * message field, so the accessor names differ from the fields.
     */
    public boolean getCode() {
        return success;
    }

    public void setCode(boolean code) {
        this.success = code;
    }

    public String getMsg() {
        return message;
    }

    public void setMsg(String msg) {
        this.message = msg;
    }
}
