package com.velvinex.wgh.model;

import java.io.Serializable;

/**
 * The member's wallet: balance and pending settlement as the server's decimal text, points as a whole number.
 */
public class UserAccount implements Serializable {

    private String amount;
    private int point;
    private String settlementamount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getSettlementamount() {
        return settlementamount;
    }

    public void setSettlementamount(String settlementamount) {
        this.settlementamount = settlementamount;
    }
}
