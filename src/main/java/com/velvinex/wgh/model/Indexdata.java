package com.velvinex.wgh.model;

import java.io.Serializable;

/**
 * One entry of the index data: a label and its count.
 */
public class Indexdata implements Serializable {

    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
