/*
 * Pairs an image Uri with a selected flag. Both can be changed after construction through setters,
 * so a single instance can follow selection changes without being replaced.
 */
package com.solvilix.biz.common.model;

import android.net.Uri;

import com.solvilix.lib.anr.mt.MethodTrace;

public class UploadImageInfo {
    private Uri mUri;
    private boolean mIsSelected;

    public UploadImageInfo(Uri uri, boolean isSelected) {
        MethodTrace.enter(53350);
        mUri = uri;
        mIsSelected = isSelected;
        MethodTrace.exit(53350);
    }

    public Uri getUri() {
        MethodTrace.enter(53351);
        Uri tmp = mUri;
        MethodTrace.exit(53351);
        return tmp;
    }

    public boolean isSelected() {
        MethodTrace.enter(53353);
        boolean tmp = mIsSelected;
        MethodTrace.exit(53353);
        return tmp;
    }

    /**
     * Sets the flag to the given value rather than flipping it. To toggle, pass !isSelected().
     */
    public void setSelected(boolean selected) {
        MethodTrace.enter(53354);
        mIsSelected = selected;
        MethodTrace.exit(53354);
    }

    public void setUri(Uri uri) {
        MethodTrace.enter(53352);
        mUri = uri;
        MethodTrace.exit(53352);
    }
}
