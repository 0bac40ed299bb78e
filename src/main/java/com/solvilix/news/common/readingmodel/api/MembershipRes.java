/*
 * Membership state for one user: a status code, a validity window as strings and the days left.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

@Keep
public class MembershipRes {
    public int status;

    public String userId;

    public String validAt;

    public String expiredAt;

    public int leftDays;
}
