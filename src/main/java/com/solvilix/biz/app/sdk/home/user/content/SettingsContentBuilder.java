package com.solvilix.biz.app.sdk.home.user.content;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.solvilix.news.R;

import content.MineModule;
import mine.LegacyMineListener;

/**
 * The settings block at the bottom of the "mine" page: feedback, privacy settings and, unless
 * hidden, a rating entry that opens the app's page in the market. init() must be called first.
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
        if (extraItemVisible) {
            builder.add(new GridMineContent.GridItem("给我们评分", 0, new LegacyMineListener() {
                @Override
                public void onClicked() {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName()));
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }
                }
            }));
        }
        return builder.build();
    }
}
