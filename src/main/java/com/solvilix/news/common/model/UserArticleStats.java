/*
 * Check-in state for article reading, with the current and required article counts.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

public class UserArticleStats extends Model {

    public boolean checked;                 // 是否打卡
    public boolean autoCheckinEnabled;      // 是否自动打卡
    public String checkinSource;            // 打卡来源
    public int status;                      // 状态
    public int amount;                      // 当前篇数
    public int requiredAmount;              // 所需篇数

    public static final String CHECKIN_SOURCE_AUTO = "auto";

    /**
     * True only when auto check-in is enabled and the source is exactly "auto". For example,
     * enabled with a null source gives false without an exception, because equals is called on the
     * constant.
     */
    public boolean isAutoCheckedIn() {
        return autoCheckinEnabled && CHECKIN_SOURCE_AUTO.equals(checkinSource);
    }
}
