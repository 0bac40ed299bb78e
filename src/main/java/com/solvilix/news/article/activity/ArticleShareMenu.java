package com.solvilix.news.article.activity;

import android.content.Context;

import com.solvilix.biz.misc.popup.SharePopupMenu;

/**
 * The finished screen's share menu: each channel goes to the screen's share of the article.
 */
class ArticleShareMenu extends SharePopupMenu {

    private final ArticleFinishedActivity activity;

    ArticleShareMenu(Context context, ArticleFinishedActivity activity, boolean focusable) {
        super(context, focusable);
        this.activity = activity;
    }

    @Override
    protected void onShareWechat(boolean toTimeline) {
        activity.shareToWechat(toTimeline);
    }

    @Override
    protected void onShareWeibo() {
        activity.shareToWeibo();
    }

    @Override
    protected void onShareQzone() {
        activity.shareToQzone();
    }
}
