/*
 * Holds a fixed set of views and switches them so that only chosen members are visible and the
 * rest are gone. Membership is by identity, and the HashSet collapses duplicates.
 */
package com.solvilix.biz.reading.utils;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class ViewVisibilityGroup {
    private Set<View> viewSet = new HashSet<>();
    public ViewVisibilityGroup(View... views) {
        for (int i=0; views!=null && i<views.length; i++)
            viewSet.add(views[i]);
    }
    /**
     * With group {a, b, c}, showOnly(b) leaves b VISIBLE and a and c GONE. Views passed in that
     * are not members are ignored, and showOnly() with no arguments hides every member.
     */
    private void applyVisibility(View[] views, int matchedVisibility, int mismatchVisibility) {
        if (views == null)
            return;
        for (View view : viewSet) {
            int visibility = mismatchVisibility;
            int i =0;
            while(i<views.length && view != views[i]) i++;
            if (i != views.length)
                visibility = matchedVisibility;
            if (view.getVisibility() != visibility)
                view.setVisibility(visibility);
        }
    }
    private void setAllVisibility(int visibility) {
        // Unlike applyVisibility, this sets every view even when it already has that visibility.
        for (View v : viewSet)
            v.setVisibility(visibility);
    }
    public void hideAll() {
        setAllVisibility(View.GONE);
    }
    public void showOnly(View... views) {
        applyVisibility(views, View.VISIBLE, View.GONE);
    }
}
