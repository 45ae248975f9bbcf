/*
 * A serializable bean for one violation record: int id and cheliang_id plus eight strings, each
 * behind a plain getter and setter.
 */
package com.velvinex.wgh.model;

import java.io.Serializable;

/**
 * A traffic violation (违章) of a vehicle. status is "0" until handled, then "1".
 */
public class Weizhang implements Serializable {

    private int id;
    private int cheliang_id;
    /**
     * time and addtime are separate text fields; nothing here parses them or relates one to the
     * other.
     */
    private String time;
    /**
     * score and price stay as the text received, so parse them before adding or comparing them: as
     * strings, "10" sorts before "9".
     */
    private String score;
    private String price;
    private String address;
    private String content;
    private String username;
    /**
     * A String, so check for "0" or "1" with equals and expect null when it was never set.
     */
    private String status;
    private String addtime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCheliang_id() {
        return cheliang_id;
    }

    public void setCheliang_id(int cheliang_id) {
        this.cheliang_id = cheliang_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
