/*
 * Reports a daily task's status, its required and current amounts, and check-in settings.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

public class DailyTaskRes extends Model {
    public int status;
    public int requiredAmount;
    public int amount;
    public boolean autoCheckinEnabled;
    public String checkinSource;
}
