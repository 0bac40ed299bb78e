/*
 * Inflates the share layout once, wraps it in a popup sized to its content, and wires each of its
 * four buttons to one abstract hook. Subclasses supply the hooks, and callers open the menu with
 * show.
 */
package com.solvilix.biz.misc.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solvilix.news.R;

/**
 * A popup under an anchor view listing the share channels (WeChat friend, WeChat timeline, Weibo,
 * QZone). A tap closes it and goes to the channel's hook.
 */
public abstract class SharePopupMenu {

    private final PopupWindow popupWindow;

    public SharePopupMenu(Context context, boolean focusable) {
        View content = LayoutInflater.from(context).inflate(R.layout.popup_share_menu, null);
        // focusable is passed straight to the popup window, which uses it to decide whether the
        // window takes input focus while open.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        popupWindow.setOutsideTouchable(true);
        bind(content, R.id.share_menu_wechat, () -> onShareWechat(false));
        bind(content, R.id.share_menu_wechat_timeline, () -> onShareWechat(true));
        bind(content, R.id.share_menu_weibo, this::onShareWeibo);
        bind(content, R.id.share_menu_qzone, this::onShareQzone);
    }

    private void bind(View content, int id, Runnable action) {
        // Dismissing before the hook runs means the menu is already closed when the hook starts
        // another screen or throws.
        content.findViewById(id).setOnClickListener(v -> {
            dismiss();
            action.run();
        });
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    protected abstract void onShareWechat(boolean toTimeline);

    protected abstract void onShareWeibo();

    protected abstract void onShareQzone();
}
