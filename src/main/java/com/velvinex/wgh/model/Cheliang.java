/*
 * Holds one record's values as private fields, each exposed by a plain getter and setter with no
 * checks, parsing or copying, and implements Serializable so instances can go through Java object
 * serialization. Every field but id is a String, so dates, prices and counts arrive and leave as
 * text. A new instance starts with null strings and an id of 0.
 */
package com.velvinex.wgh.model;

import java.io.Serializable;

public class Cheliang implements Serializable {
    /**
     * chexing : 车型
     * chejiahao : 车架号
     * fadongjihao : 发动机号
     * yanse : 颜色
     * daohuoriqi : 到货日期
     * chepaihao : 车牌号
     * status : 状态
     * dianliang : 电量
     * gonglishu : 公里数
     * beizhu : 备注
     * addtime : 添加时间
     * username : 账号
     */

    private String xinxi1;
    /**
     * xinxi1 to xinxi3 and bianhao are absent from the list above; like the rest, they stay null
     * until a setter is called.
     */
    private String xinxi2;
    private String xinxi3;
    private String bianhao;
    /**
     * id is the only primitive field, so an id that was never set reads as 0 and cannot be told
     * apart from a stored 0.
     */
    private int id;
    private String chexing;
    private String chejiahao;
    private String fadongjihao;
    private String yanse;
    private String daohuoriqi;
    private String chepaihao;
    /**
     * status is free text, and nothing here limits it to a fixed set of values.
     */
    private String status;
    private String dianliang;
    private String gonglishu;
    private String beizhu;
    private String addtime;
    private String username;

    /**
     * The sybx_ and jqx_ fields each hold a _price, _stime and _etime value, all as strings. Any
     * sum or comparison must parse them first, and null or badly formed text fails at that point,
     * not when it is set.
     */
    private String sybx_price;
    private String jqx_price;
    private String sybx_stime;
    private String sybx_etime;
    private String jqx_stime;
    private String jqx_etime;


    /**
     * Getters return the stored reference unchanged and setters overwrite it, so the last call
     * wins.
     */
    public String getBianhao() {
        return bianhao;
    }

    public void setBianhao(String bianhao) {
        this.bianhao = bianhao;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChexing() {
        return chexing;
    }

    public void setChexing(String chexing) {
        this.chexing = chexing;
    }

    public String getXinxi1() {
        return xinxi1;
    }

    public void setXinxi1(String xinxi1) {
        this.xinxi1 = xinxi1;
    }

    public String getXinxi2() {
        return xinxi2;
    }

    public void setXinxi2(String xinxi2) {
        this.xinxi2 = xinxi2;
    }

    public String getXinxi3() {
        return xinxi3;
    }

    public void setXinxi3(String xinxi3) {
        this.xinxi3 = xinxi3;
    }

    public String getChejiahao() {
        return chejiahao;
    }

    public void setChejiahao(String chejiahao) {
        this.chejiahao = chejiahao;
    }

    public String getFadongjihao() {
        return fadongjihao;
    }

    public void setFadongjihao(String fadongjihao) {
        this.fadongjihao = fadongjihao;
    }

    public String getYanse() {
        return yanse;
    }

    public void setYanse(String yanse) {
        this.yanse = yanse;
    }

    public String getDaohuoriqi() {
        return daohuoriqi;
    }

    public void setDaohuoriqi(String daohuoriqi) {
        this.daohuoriqi = daohuoriqi;
    }

    public String getChepaihao() {
        return chepaihao;
    }

    public void setChepaihao(String chepaihao) {
        this.chepaihao = chepaihao;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDianliang() {
        return dianliang;
    }

    public void setDianliang(String dianliang) {
        this.dianliang = dianliang;
    }

    public String getGonglishu() {
        return gonglishu;
    }

    public void setGonglishu(String gonglishu) {
        this.gonglishu = gonglishu;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * These accessor names keep the field's underscore, such as getSybx_stime, so bean-style tools
     * see a property named sybx_stime.
     */
    public String getSybx_stime() {
        return sybx_stime;
    }

    public void setSybx_stime(String sybx_stime) {
        this.sybx_stime = sybx_stime;
    }

    public String getSybx_etime() {
        return sybx_etime;
    }

    public void setSybx_etime(String sybx_etime) {
        this.sybx_etime = sybx_etime;
    }

    public String getSybx_price() {
        return sybx_price;
    }

    public void setSybx_price(String sybx_price) {
        this.sybx_price = sybx_price;
    }

    public String getJqx_stime() {
        return jqx_stime;
    }

    public void setJqx_stime(String jqx_stime) {
        this.jqx_stime = jqx_stime;
    }

    public String getJqx_etime() {
        return jqx_etime;
    }

    public void setJqx_etime(String jqx_etime) {
        this.jqx_etime = jqx_etime;
    }

    /**
     * jqx_price, like sybx_price, is not checked to be numeric before it is stored.
     */
    public String getJqx_price() {
        return jqx_price;
    }

    public void setJqx_price(String jqx_price) {
        this.jqx_price = jqx_price;
    }


}
