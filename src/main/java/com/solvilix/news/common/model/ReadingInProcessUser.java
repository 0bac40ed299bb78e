/*
 * One user's reading-progress entry, holding profile fields plus check-in days and a read
 * percentage.
 */
package com.solvilix.news.common.model;

import androidx.annotation.Keep;

@Keep
public class ReadingInProcessUser {
    public String avatar;
    public boolean isBigmember;
    public String userId;
    public String nickname;
    public int checkinDays;//打卡天数
    public int readPercentage;
}
