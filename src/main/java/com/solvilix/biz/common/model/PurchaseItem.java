/*
 * Mutable purchase entry with a subject, an integer price and a unit string. Each of the three
 * values has a getter and a setter.
 */
package com.solvilix.biz.common.model;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * 购买项模型
 */

public class PurchaseItem {

    private String subject;
    /**
     * The price is a plain int with no range check, so any value, including a negative one, is
     * stored as given.
     */
    private int price;
    private String unit;

    /**
     * This form sets unit to the empty string, so getUnit returns a non-null value unless setUnit
     * later stores null.
     */
    public PurchaseItem(String subject, int price) {
        MethodTrace.enter(33456);
        this.unit = "";
        this.subject = subject;
        this.price = price;
        MethodTrace.exit(33456);
    }

    /**
     * Here the unit comes between subject and price, and it is stored exactly as given, so a null
     * unit stays null.
     */
    public PurchaseItem(String subject, String unit, int price) {
        MethodTrace.enter(33457);
        this.subject = subject;
        this.unit = unit;
        this.price = price;
        MethodTrace.exit(33457);
    }

    public int getPrice() {
        MethodTrace.enter(33460);
        int tmp = price;
        MethodTrace.exit(33460);
        return tmp;
    }

    public String getSubject() {
        MethodTrace.enter(33458);
        String tmp = subject;
        MethodTrace.exit(33458);
        return tmp;
    }

    public String getUnit() {
        MethodTrace.enter(33462);
        String tmp = unit;
        MethodTrace.exit(33462);
        return tmp;
    }

    public void setPrice(int price) {
        MethodTrace.enter(33461);
        this.price = price;
        MethodTrace.exit(33461);
    }

    public void setSubject(String subject) {
        MethodTrace.enter(33459);
        this.subject = subject;
        MethodTrace.exit(33459);
    }

    public void setUnit(String unit) {
        MethodTrace.enter(33463);
        this.unit = unit;
        MethodTrace.exit(33463);
    }
}
