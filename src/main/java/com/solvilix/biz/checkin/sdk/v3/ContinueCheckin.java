package com.solvilix.biz.checkin.sdk.v3;

import androidx.annotation.Keep;

/**
 * How many days in a row the user has checked in, up to today.
 */
@Keep
public class ContinueCheckin {
    public int continuousCheckinDays;
}
