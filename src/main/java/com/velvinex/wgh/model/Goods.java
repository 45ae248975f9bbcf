/*
 * A plain serializable bean for one recommended goods item, with id, name, price and image all
 * kept as strings and each behind a getter and setter that do no checks.
 */
package com.velvinex.wgh.model;

import java.io.Serializable;

/**
 * A goods cell of the recommended list.
 */
public class Goods implements Serializable {

    private String goods_id;
    private String goods_name;
    /**
     * The price stays as the text received, so any arithmetic needs it parsed first.
     */
    private String goods_price;
    private String goods_image;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }
}
