/*
 * Holds a large and a small URL string. getBigImg and setBigImg use largeurl, and getSmallImg and
 * setSmallImg use smallurl, so the accessor names differ from the fields.
 */
package com.velvinex.wgh.model;

import java.io.Serializable;

public class Image implements Serializable {

    private String largeurl;
    private String smallurl;

    public String getBigImg() {
        return largeurl;
    }

    public void setBigImg(String largeUrl) {
        this.largeurl = largeUrl;
    }

    public String getSmallImg() {
        return smallurl;
    }

    public void setSmallImg(String smallUrl) {
        this.smallurl = smallUrl;
    }
}
