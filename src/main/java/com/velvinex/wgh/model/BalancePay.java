/*
 * Carries a member id and a total fee as two strings, set together by the constructor or one at a
 * time by the setters; neither value is checked or parsed here.
 */
package com.velvinex.wgh.model;

public class BalancePay {
    private String memberId;
    private String totalFee;

    public BalancePay(String memberId, String totalFee) {
        this.memberId = memberId;
        this.totalFee = totalFee;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}
