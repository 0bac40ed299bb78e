package com.solvilix.biz.app.sdk.home.user.content;

import android.app.Activity;

import com.solvilix.news.R;

import content.MineModule;
import mine.LegacyMineListener;

/**
 * The settings block at the bottom of the "mine" page: feedback and privacy settings. The one
 * caller hides the extra item, and this grid has none to show. init() must be called first.
 */
public class SettingsContentBuilder {

    private final Activity activity;
    private GridMineContent.Builder builder;
    private LegacyMineListener feedbackListener;
    private LegacyMineListener privacyListener;
    private boolean extraItemVisible = true;

    public SettingsContentBuilder(Activity activity) {
        this.activity = activity;
    }

    public SettingsContentBuilder init() {
        builder = new GridMineContent.Builder(activity, "设置与帮助");
        return this;
    }

    public SettingsContentBuilder setFeedbackListener(LegacyMineListener listener) {
        this.feedbackListener = listener;
        return this;
    }

    public SettingsContentBuilder setPrivacyListener(LegacyMineListener listener) {
        this.privacyListener = listener;
        return this;
    }

    public SettingsContentBuilder setExtraItemVisible(boolean visible) {
        this.extraItemVisible = visible;
        return this;
    }

    /**
     * Items without a listener are left out.
     */
    public MineModule build() {
        if (feedbackListener != null) {
            builder.add(new GridMineContent.GridItem("帮助与反馈", R.drawable.biz_icon_feedback, feedbackListener));
        }
        if (privacyListener != null) {
            builder.add(new GridMineContent.GridItem("隐私设置", 0, privacyListener));
        }
        return builder.build();
    }
}
