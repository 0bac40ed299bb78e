/*
 * Serializable holder for an Alipay order. Its order information string and redirect target are
 * filled through setters after the no-argument constructor runs, then read back by getters. @Keep
 * stops shrinking from removing or renaming the class and its members.
 */
package com.solvilix.biz.payment.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.io.Serializable;

@Keep
public class AlipayOrder implements Serializable {

    private String orderInfo;

    private String redirectTo;

    public AlipayOrder() {
        MethodTrace.enter(33927);
        MethodTrace.exit(33927);
    }

    public String getOrderInfo() {
        MethodTrace.enter(33928);
        MethodTrace.exit(33928);
        return orderInfo;
    }

    public String getRedirectTo() {
        MethodTrace.enter(33930);
        MethodTrace.exit(33930);
        return redirectTo;
    }

    public void setOrderInfo(String orderInfo) {
        MethodTrace.enter(33929);
        this.orderInfo = orderInfo;
        MethodTrace.exit(33929);
    }

    public void setRedirectTo(String redirectTo) {
        MethodTrace.enter(33931);
        this.redirectTo = redirectTo;
        MethodTrace.exit(33931);
    }

    /**
     * Quotes both fields even when they are null; for example, orderInfo "abc" with no redirect
     * gives AlipayOrder{orderInfo='abc', redirectTo='null'}.
     */
    @Override
    public String toString() {
        MethodTrace.enter(33932);
        String s = "AlipayOrder{" +
                "orderInfo='" + orderInfo + '\'' +
                ", redirectTo='" + redirectTo + '\'' +
                '}';
        MethodTrace.exit(33932);
        return s;
    }
}
