/*
 * Supplies the view for a menu action: each call to onCreateActionView builds a new
 * NotificationIconView and gives it a square size taken from the default action bar height.
 */
package com.solvilix.biz.common.cview.notification;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.core.view.ActionProvider;

import com.solvilix.R;
import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class NotificationActionProvider extends ActionProvider {
    public NotificationActionProvider(Context context) {
        super(context);
        MethodTrace.enter(53106);
        MethodTrace.exit(53106);
    }

    @Override
    public View onCreateActionView() {
        MethodTrace.enter(53107);
        // getDimensionPixelSize turns the dimension into whole pixels, and that one value is used
        // for both width and height, so the icon is square.
        int size = getContext().getResources().getDimensionPixelSize(
            R.dimen.abc_action_bar_default_height_material);
        NotificationIconView iconView = new NotificationIconView(getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(size, size);
        iconView.setLayoutParams(lp);
        MethodTrace.exit(53107);
        return iconView;
    }
}
