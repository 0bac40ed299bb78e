/*
 * Holds a fixed set of views, and showOnly makes the given ones visible and every other member
 * gone.
 */
package app.widget.util;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class ViewVisibilityGroup {

    /**
     * Being a set, it keeps a view passed twice to the constructor only once.
     */
    private Set<View> views = new HashSet<>();

    public ViewVisibilityGroup(View... views) {
        for (int i = 0; views != null && i < views.length; i++) {
            this.views.add(views[i]);
        }
    }

    private void applyVisibility(View[] shownViews, int shownFlag, int hiddenFlag) {

        // A null array changes nothing, while an empty array hides every member.
        if (shownViews == null) {
            return;
        }

        for (View v : views) {
            int i = 0;
            // Matches by identity, and passed views that are not members are ignored.
            while (i < shownViews.length && v != shownViews[i]) {
                i++;
            }

            int flag = shownFlag;

            if (i == shownViews.length) {
                // hidden
                flag = hiddenFlag;
            }

            // Visibility is set only when it differs from the wanted value.
            if (v.getVisibility() != flag) {
                v.setVisibility(flag);
            }
        }

    }

    public void showOnly(View... visibleViews) {
        applyVisibility(visibleViews, View.VISIBLE, View.GONE);
    }
}
