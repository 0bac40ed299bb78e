/*
 * Membership record for a user: validity and expiry times, status code and days left.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

@Keep
public class MembershipRes {
    public String userId;
    public String validAt;
    public String expiredAt;
    public int status;
    public int leftDays;
}
