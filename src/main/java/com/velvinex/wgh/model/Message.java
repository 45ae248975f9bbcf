/*
 * A serializable bean for one message: an int id and read flag, plus string type, title and add
 * time, each with a plain getter and setter.
 */
package com.velvinex.wgh.model;

import java.io.Serializable;

/**
 * A member's message. isread is 0 while unread and 1 once read.
 */
public class Message implements Serializable {

    private int id;
    private String type;
    private String title;
    private String addtime;
    /**
     * Held as an int, so a message built without a value reads 0, the unread state.
     */
    private int isread;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }
}
