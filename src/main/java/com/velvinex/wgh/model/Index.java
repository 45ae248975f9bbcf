/*
 * Pairs a list of Indexdata with a count; nothing here ties the count to the list's size.
 */
package com.velvinex.wgh.model;

import java.util.ArrayList;

public class Index {

    private ArrayList<Indexdata> indexdatas;
    private int count;

    public ArrayList<Indexdata> getIndexdatas() {
        return indexdatas;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getIndexdatas; the list is null until set.
     */
    public void setIndexdatas(ArrayList<Indexdata> indexdatas) {
        this.indexdatas = indexdatas;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
