package com.velvinex.wgh.model;

import java.io.Serializable;

/**
 * The pay information of an order: its pay serial and the amount due.
 */
public class OrderPay implements Serializable {

    private String pay_sn;
    private String pay_amount;

    public String getPay_sn() {
        return pay_sn;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }
}
