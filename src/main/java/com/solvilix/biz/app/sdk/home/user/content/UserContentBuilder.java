/*
 * Assembles one grid module of three tool entries, each opening its own screen when tapped. The
 * builder field is created by init, filled by the with-calls and turned into a MineModule by
 * build, so every call in between works on that one builder instance.
 */
package com.solvilix.biz.app.sdk.home.user.content;

import android.app.Activity;
import android.content.Intent;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.quote.QuoteService;
import com.solvilix.news.setting.nightmode.NightModeSettingActivity;
import com.solvilix.news.setting.reading.NewsReadingSettingsActivity;

import content.MineModule;
import mine.LegacyMineListener;
import tracking.MineTracker;

/**
 * The user's tools block on the "mine" page: the daily quote first, then the reading settings,
 * then night mode. init() must be called first; each with-call adds its items in that order.
 */
public class UserContentBuilder {

    private final Activity activity;
    /**
     * Null until init runs, so a with-call or build before init throws NullPointerException;
     * calling init again replaces it and drops the items added so far.
     */
    private GridMineContent.Builder builder;

    public UserContentBuilder(Activity activity) {
        this.activity = activity;
    }

    public UserContentBuilder init() {
        builder = new GridMineContent.Builder(activity, "我的工具");
        return this;
    }

    public UserContentBuilder withPrimaryItems() {
        builder.add(item("每日一句", QuoteService.createIntent(activity)));
        return this;
    }

    public UserContentBuilder withSecondaryItems() {
        builder.add(item("阅读设置", NewsReadingSettingsActivity.createIntent(activity)));
        return this;
    }

    public UserContentBuilder withExtraItems() {
        builder.add(item("夜间模式", new Intent(activity, NightModeSettingActivity.class)));
        return this;
    }

    public MineModule build() {
        return builder.build();
    }

    /**
     * Each item captures its own title and intent, so a tap first starts that intent from the
     * activity and then reports the title with the current user agent to the tracker.
     */
    private GridMineContent.GridItem item(final String title, final Intent intent) {
        return new GridMineContent.GridItem(title, 0, new LegacyMineListener() {
            @Override
            public void onClicked() {
                activity.startActivity(intent);
                MineTracker.track(title, SolvilixUserAgent.get());
            }
        });
    }
}
