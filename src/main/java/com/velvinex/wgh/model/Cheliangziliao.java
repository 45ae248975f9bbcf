/*
 * Holds one int per item plus cheliang_id, twenty-five int fields in all, each with a plain getter
 * and setter and no range checks, and implements Serializable so an instance can go through Java
 * object serialization. Because the fields are primitives, a new instance reads 0 for every item
 * and for cheliang_id until the setters run. An item that was never set therefore looks the same
 * as one set to 0.
 */
package com.velvinex.wgh.model;

import java.io.Serializable;

public class Cheliangziliao implements Serializable {

   /**
    * cheliang_id is an int, the same type as Cheliang's id, but this class does not check that any
    * such record exists.
    */
   private int cheliang_id;
   /**
    * From here on each field is an int with no declared range, so callers decide what the values
    * mean; setters accept negatives and any other int.
    */
   private int fapiao;
   private int zhengchechuchangjianyandan;
   private int cheliangyizhixingzhengshu;
   private int jiaoqiangxianbaodan;
   private int qiangzhibaoxianbiaozhi;
   private int gouzhishuizhengming;
   private int xingchezheng;
   private int jidongchedengjizhengshu;
   private int chejiahaogangyin;
   private int qudongjidiandongtiaoma;
   private int zhengyaoshi;
   private int fuyaoshi;
   private int jiaoqianghanbaodanchaojian;
   private int cheliangzhaopian;
   private int shangyebaoxiandan;
   private int jidongchejianyanhegebiaozhi;
   private int diandongjitayinbianma;
   private int baoyangshouce;
   private int cheliangshiyongshuomingshu;
   private int chongdianqi;
   private int jingshibiaozhisanjiaojia;
   private int tuochegou;
   private int meihuoqi;
   private int sdka;


    /**
     * Each getter returns its field by value and each setter overwrites it; no field depends on
     * another, so they can be set in any order.
     */
    public int getCheliang_id() {
        return cheliang_id;
    }

    /**
     * Setting cheliang_id does not reset or load the other fields, so an instance reused for
     * another id keeps its previous values until each setter is called again.
     */
    public void setCheliang_id(int cheliang_id) {
        this.cheliang_id = cheliang_id;
    }

    /**
     * Each getter name is the field name with its first letter upper-cased, so bean-style mapping
     * sees properties named exactly as the fields, such as fapiao and cheliang_id.
     */
    public int getFapiao() {
        return fapiao;
    }

    public void setFapiao(int fapiao) {
        this.fapiao = fapiao;
    }

    public int getZhengchechuchangjianyandan() {
        return zhengchechuchangjianyandan;
    }

    public void setZhengchechuchangjianyandan(int zhengchechuchangjianyandan) {
        this.zhengchechuchangjianyandan = zhengchechuchangjianyandan;
    }

    public int getCheliangyizhixingzhengshu() {
        return cheliangyizhixingzhengshu;
    }

    public void setCheliangyizhixingzhengshu(int cheliangyizhixingzhengshu) {
        this.cheliangyizhixingzhengshu = cheliangyizhixingzhengshu;
    }

    public int getJiaoqiangxianbaodan() {
        return jiaoqiangxianbaodan;
    }

    public void setJiaoqiangxianbaodan(int jiaoqiangxianbaodan) {
        this.jiaoqiangxianbaodan = jiaoqiangxianbaodan;
    }

    public int getQiangzhibaoxianbiaozhi() {
        return qiangzhibaoxianbiaozhi;
    }

    public void setQiangzhibaoxianbiaozhi(int qiangzhibaoxianbiaozhi) {
        this.qiangzhibaoxianbiaozhi = qiangzhibaoxianbiaozhi;
    }

    public int getGouzhishuizhengming() {
        return gouzhishuizhengming;
    }

    public void setGouzhishuizhengming(int gouzhishuizhengming) {
        this.gouzhishuizhengming = gouzhishuizhengming;
    }

    public int getXingchezheng() {
        return xingchezheng;
    }

    public void setXingchezheng(int xingchezheng) {
        this.xingchezheng = xingchezheng;
    }

    public int getJidongchedengjizhengshu() {
        return jidongchedengjizhengshu;
    }

    public void setJidongchedengjizhengshu(int jidongchedengjizhengshu) {
        this.jidongchedengjizhengshu = jidongchedengjizhengshu;
    }

    public int getChejiahaogangyin() {
        return chejiahaogangyin;
    }

    public void setChejiahaogangyin(int chejiahaogangyin) {
        this.chejiahaogangyin = chejiahaogangyin;
    }

    public int getQudongjidiandongtiaoma() {
        return qudongjidiandongtiaoma;
    }

    public void setQudongjidiandongtiaoma(int qudongjidiandongtiaoma) {
        this.qudongjidiandongtiaoma = qudongjidiandongtiaoma;
    }

    public int getZhengyaoshi() {
        return zhengyaoshi;
    }

    public void setZhengyaoshi(int zhengyaoshi) {
        this.zhengyaoshi = zhengyaoshi;
    }

    public int getFuyaoshi() {
        return fuyaoshi;
    }

    public void setFuyaoshi(int fuyaoshi) {
        this.fuyaoshi = fuyaoshi;
    }

    /**
     * The accessor pairs below follow the same pattern; adding an item takes a new int field plus
     * its getter and setter, and the new field starts at 0.
     */
    public int getJiaoqianghanbaodanchaojian() {
        return jiaoqianghanbaodanchaojian;
    }

    public void setJiaoqianghanbaodanchaojian(int jiaoqianghanbaodanchaojian) {
        this.jiaoqianghanbaodanchaojian = jiaoqianghanbaodanchaojian;
    }

    public int getCheliangzhaopian() {
        return cheliangzhaopian;
    }

    public void setCheliangzhaopian(int cheliangzhaopian) {
        this.cheliangzhaopian = cheliangzhaopian;
    }

    public int getShangyebaoxiandan() {
        return shangyebaoxiandan;
    }

    public void setShangyebaoxiandan(int shangyebaoxiandan) {
        this.shangyebaoxiandan = shangyebaoxiandan;
    }

    public int getJidongchejianyanhegebiaozhi() {
        return jidongchejianyanhegebiaozhi;
    }

    public void setJidongchejianyanhegebiaozhi(int jidongchejianyanhegebiaozhi) {
        this.jidongchejianyanhegebiaozhi = jidongchejianyanhegebiaozhi;
    }

    public int getDiandongjitayinbianma() {
        return diandongjitayinbianma;
    }

    public void setDiandongjitayinbianma(int diandongjitayinbianma) {
        this.diandongjitayinbianma = diandongjitayinbianma;
    }

    public int getBaoyangshouce() {
        return baoyangshouce;
    }

    public void setBaoyangshouce(int baoyangshouce) {
        this.baoyangshouce = baoyangshouce;
    }

    public int getCheliangshiyongshuomingshu() {
        return cheliangshiyongshuomingshu;
    }

    public void setCheliangshiyongshuomingshu(int cheliangshiyongshuomingshu) {
        this.cheliangshiyongshuomingshu = cheliangshiyongshuomingshu;
    }

    public int getChongdianqi() {
        return chongdianqi;
    }

    public void setChongdianqi(int chongdianqi) {
        this.chongdianqi = chongdianqi;
    }

    public int getJingshibiaozhisanjiaojia() {
        return jingshibiaozhisanjiaojia;
    }

    public void setJingshibiaozhisanjiaojia(int jingshibiaozhisanjiaojia) {
        this.jingshibiaozhisanjiaojia = jingshibiaozhisanjiaojia;
    }

    public int getTuochegou() {
        return tuochegou;
    }

    public void setTuochegou(int tuochegou) {
        this.tuochegou = tuochegou;
    }

    public int getMeihuoqi() {
        return meihuoqi;
    }

    public void setMeihuoqi(int meihuoqi) {
        this.meihuoqi = meihuoqi;
    }

    /**
     * getSdka and setSdka close the set; like every other item, sdka reads 0 on a fresh instance.
     */
    public int getSdka() {
        return sdka;
    }

    public void setSdka(int sdka) {
        this.sdka = sdka;
    }
}
