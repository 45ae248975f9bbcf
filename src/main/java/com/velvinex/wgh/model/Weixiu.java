/*
 * A serializable bean for one repair record: two int ids and eight string fields, each with a
 * plain getter and setter that do no validation.
 */
package com.velvinex.wgh.model;

import java.io.Serializable;

/**
 * A repair (维修) of a vehicle. status is "0" while in repair and "1" once completed.
 */
public class Weixiu implements Serializable {

    private int id;
    /**
     * Held as an int, so a record whose value was never set reads 0, which cannot be told apart
     * from a real 0.
     */
    private int cheliang_id;
    /**
     * The time fields stay as the text received; no format is fixed here, so sorting or comparing
     * them needs parsing first.
     */
    private String songxiushijian;
    private String jiaocheshijian;
    private String guzhangyuanyin;
    private String beizhu;
    private String jieshouren;
    private String username;
    /**
     * A String, so compare it with "0" and "1" using equals and guard against null, since a record
     * built without it holds null.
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

    public String getSongxiushijian() {
        return songxiushijian;
    }

    public void setSongxiushijian(String songxiushijian) {
        this.songxiushijian = songxiushijian;
    }

    public String getJiaocheshijian() {
        return jiaocheshijian;
    }

    public void setJiaocheshijian(String jiaocheshijian) {
        this.jiaocheshijian = jiaocheshijian;
    }

    public String getGuzhangyuanyin() {
        return guzhangyuanyin;
    }

    public void setGuzhangyuanyin(String guzhangyuanyin) {
        this.guzhangyuanyin = guzhangyuanyin;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getJieshouren() {
        return jieshouren;
    }

    public void setJieshouren(String jieshouren) {
        this.jieshouren = jieshouren;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns null when status was never set; nothing here defaults it to "0".
     */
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
