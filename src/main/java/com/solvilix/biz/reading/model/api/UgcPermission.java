/*
 * One book's permission for a UGC type: writing is blocked at permissionValue 0 or 1, while
 * reading and writing are blocked only at 0 and only for the matching ugcType.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

@Keep
public class UgcPermission {

    public String bookId;
    public int ugcType; // 0-笔记,1-回顾
    public int permissionValue; // 0-ban, 1-mute, 2-正常
    public String msg;

    public boolean isWForbidden() {
        return permissionValue == 1 || permissionValue == 0;
    }

    public boolean isNoteRWForbidden() {
        return ugcType == 0 && permissionValue == 0;
    }

    public boolean isReviewRWForbidden() {
        return ugcType == 1 && permissionValue == 0;
    }
}
