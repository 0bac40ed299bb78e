package com.solvilix.biz.checkin.sdk.v3;

import androidx.annotation.Keep;

/**
 * The user's check-in state for today as the server reports it; "HAVE_CHECKIN" once checked in.
 */
@Keep
public class CheckinStatus {
    public String status;
}
