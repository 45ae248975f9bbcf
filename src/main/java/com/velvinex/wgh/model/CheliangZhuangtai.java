package com.velvinex.wgh.model;

import java.io.Serializable;

/**
 * A vehicle status (车辆状态) that vehicles can be put in.
 */
public class CheliangZhuangtai implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
