/*
 * Holds a show flag and ten strings, tab_1 to tab_5 plus a matching _on string for each, with
 * plain accessors and a toString that prints every field.
 */
package com.velvinex.wgh.model;

public class TabImg {
    private boolean isShow;
    private String tab_1;
    private String tab_2;
    private String tab_3;
    private String tab_4;
    private String tab_5;
    private String tab_1_on;
    private String tab_2_on;
    private String tab_3_on;
    private String tab_4_on;
    private String tab_5_on;

    /**
     * Joins all eleven fields in declaration order and quotes each string. A null string prints as
     * the text null inside the quotes, for example tab_1='null', so an unset value and the literal
     * text null look alike in the output.
     */
    @Override
    public String toString() {
        return "TabImg{" +
                "isShow=" + isShow +
                ", tab_1='" + tab_1 + '\'' +
                ", tab_2='" + tab_2 + '\'' +
                ", tab_3='" + tab_3 + '\'' +
                ", tab_4='" + tab_4 + '\'' +
                ", tab_5='" + tab_5 + '\'' +
                ", tab_1_on='" + tab_1_on + '\'' +
                ", tab_2_on='" + tab_2_on + '\'' +
                ", tab_3_on='" + tab_3_on + '\'' +
                ", tab_4_on='" + tab_4_on + '\'' +
                ", tab_5_on='" + tab_5_on + '\'' +
                '}';
    }

    /**
     * The flag's accessors are isShow and setShow, so bean-style tools see a boolean property
     * named show, not isShow; a new instance reads false.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getTab_1() {
        return tab_1;
    }

    /**
     * Setters store strings as given, with no check that the _on variant is set when the plain one
     * is.
     */
    public void setTab_1(String tab_1) {
        this.tab_1 = tab_1;
    }

    public String getTab_2() {
        return tab_2;
    }

    public void setTab_2(String tab_2) {
        this.tab_2 = tab_2;
    }

    public String getTab_3() {
        return tab_3;
    }

    public void setTab_3(String tab_3) {
        this.tab_3 = tab_3;
    }

    public String getTab_4() {
        return tab_4;
    }

    public void setTab_4(String tab_4) {
        this.tab_4 = tab_4;
    }

    public String getTab_5() {
        return tab_5;
    }

    public void setTab_5(String tab_5) {
        this.tab_5 = tab_5;
    }

    public String getTab_1_on() {
        return tab_1_on;
    }

    public void setTab_1_on(String tab_1_on) {
        this.tab_1_on = tab_1_on;
    }

    public String getTab_2_on() {
        return tab_2_on;
    }

    public void setTab_2_on(String tab_2_on) {
        this.tab_2_on = tab_2_on;
    }

    public String getTab_3_on() {
        return tab_3_on;
    }

    public void setTab_3_on(String tab_3_on) {
        this.tab_3_on = tab_3_on;
    }

    public String getTab_4_on() {
        return tab_4_on;
    }

    public void setTab_4_on(String tab_4_on) {
        this.tab_4_on = tab_4_on;
    }

    /**
     * tab_5_on ends the set: the class holds exactly five numbered tabs, so a sixth would need new
     * fields, new accessors and a new toString entry.
     */
    public String getTab_5_on() {
        return tab_5_on;
    }

    public void setTab_5_on(String tab_5_on) {
        this.tab_5_on = tab_5_on;
    }
}
