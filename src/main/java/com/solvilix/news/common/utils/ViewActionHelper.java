package com.solvilix.news.common.utils;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Action menus on user content: a popup at the view with a report entry that runs the given
 * action.
 */
public class ViewActionHelper {

    private static final String REPORT = "举报";

    public static void showPopup(View anchor, Function0<Unit> onReport) {
        PopupMenu menu = new PopupMenu(anchor.getContext(), anchor);
        menu.getMenu().add(REPORT);
        menu.setOnMenuItemClickListener(item -> {
            onReport.invoke();
            return true;
        });
        menu.show();
    }

    public static void showReportAction(View anchor, Function0<Unit> onReport) {
        showPopup(anchor, onReport);
    }

    public static void showReportMenu(View anchor, Function0<Unit> onReport) {
        showPopup(anchor, onReport);
    }
}
