/*
 * A user's membership status, with validAt and expiredAt times kept as strings.
 */
package com.solvilix.news.common.readingmodel.biz;

public class Membership extends ReadingBizModel {

    public String userId;
    public int status;
    public String validAt;
    public String expiredAt;
}
