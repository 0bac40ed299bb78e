package com.solvilix.news.common.readingmodel.biz;

import java.io.Serializable;

public class MembershipStats implements Serializable {
    public String userId;
    public int status;
    public String expiredAt;
    public String validAt;
    public int membershipAmount;
    public int totalBookAmount;//享受的教材数量
    public int weekBookAmount;
    /**
     * Money amounts are doubles in yuan, unlike the whole-number coupon value.
     */
    public double moneySavedAmount;//节省金额(元）
    public double moneySavedAverage;//为节省平均值(元）
    public int leftDays;//剩余天数
}
