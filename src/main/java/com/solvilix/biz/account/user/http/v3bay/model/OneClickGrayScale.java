package com.solvilix.biz.account.user.http.v3bay.model;

import androidx.annotation.Keep;

/**
 * Whether the server switches FlyVerify (MOB) one-click sign-in on for this user.
 */
@Keep
public class OneClickGrayScale {
    public boolean mobEnabled;
}
