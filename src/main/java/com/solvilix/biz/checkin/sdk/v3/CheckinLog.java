package com.solvilix.biz.checkin.sdk.v3;

import androidx.annotation.Keep;

/**
 * One day's check-in as the server logs it: the day and which check-in day of the user it was.
 */
@Keep
public class CheckinLog {
    public String date;
    public int checkinDaysIndex;
}
