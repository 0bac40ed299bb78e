package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

/**
 * Finishes a read-mode page: its resource id and the seconds spent on it.
 */
public class FastFinishReq extends Model {
    public String resourceId;
    public int usedTime;

    public FastFinishReq(String resourceId, int usedTime) {
        this.resourceId = resourceId;
        this.usedTime = usedTime;
    }
}
