package com.solvilix.biz.checkin.sdk.v3;

import androidx.annotation.Keep;

/**
 * How many days the user has checked in, in total.
 */
@Keep
public class CheckinDaysNum {
    public int checkinDaysTotal;
}
