/*
 * Builds the news settings screen by creating a fixed sequence of setting items, each supplying
 * its own view, and appending those views to one container in list order. Some items get
 * width-filling layout params whose top or bottom margin is derived from one dimension resource,
 * which spaces the groups apart. The logout item is kept in a field because onDestroy needs it
 * after creation: it cancels that item's pending RxJava subscription if one is still active, then
 * empties the item list.
 */
package com.solvilix.news.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import news.settings.checkin.AccountSettingItem;
import news.settings.checkin.AutoCheckinSettingItem;
import news.settings.checkin.LogoutItem;
import news.settings.checkin.NetworkDetectItem;
import news.settings.checkin.OneArticleCheckinSettingItem;
import news.settings.checkin.OtherSettingItem;
import news.settings.checkin.ReadingSettingItem;

import commonsetting.AboutUsSettingItem;
import commonsetting.ReminderSettingItem;
import commonsetting.SwitchSettingItem;
import commonsetting.ToggleSettingItem;
import header.SettingHeader;
import item.SettingItem;
import recommend.RecommendSettingItem;

import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.model.User;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.setting.nightmode.NightModeSettingItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Subscription;

public class NewsSettingsActivity extends NewsActivity {

    /**
     * Holds the logout item beyond onCreate so onDestroy can reach its subscription; it is set
     * during onCreate, before onDestroy reads it.
     */
    private LogoutItem presenter;

    /**
     * Display order of the screen: items are added here in the order they should appear, and the
     * loop at the end of onCreate attaches their views in that same order.
     */
    private List<SettingItem> settingItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_settings);

        ViewGroup container = (ViewGroup) findViewById(R.id.id_layout_container);
        // Base spacing unit in pixels. Some rows use half of it through integer division, so a
        // value of 16px gives 8px and 17px also gives 8px.
        int margin = getResources().getDimensionPixelSize(R.dimen.margin8);


        settingItems = new ArrayList<>();
        OneArticleCheckinSettingItem oneArticleCheckinSettingItem = new OneArticleCheckinSettingItem(this);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin on the first check-in row and the bottom margin on the next one, each
        // half a unit, wrap those two rows as a group.
        layoutParams1.topMargin = margin / 2;
        oneArticleCheckinSettingItem.getView().setLayoutParams(layoutParams1);
        settingItems.add(oneArticleCheckinSettingItem);

        AutoCheckinSettingItem autoArticleCheckinSettingItem = new AutoCheckinSettingItem(this);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.bottomMargin = margin / 2;
        autoArticleCheckinSettingItem.getView().setLayoutParams(layoutParams2);
        settingItems.add(autoArticleCheckinSettingItem);

        //提醒设置
        ReminderSettingItem reminderSettingItem = new ReminderSettingItem(this);
        // Gives this item a section header title; the same HeaderInfo pattern is used below for
        // the recommend and about sections.
        reminderSettingItem.setInfo(new SettingHeader.HeaderInfo("提醒设置", null, false));
        LinearLayout.LayoutParams layoutParams_sectionHeader = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_sectionHeader.topMargin = margin / 2;
        reminderSettingItem.getView().setLayoutParams(layoutParams_sectionHeader);
        settingItems.add(reminderSettingItem);

        settingItems.add(new ReadingSettingItem(this));
        
        settingItems.add(new AccountSettingItem(this));

        //推荐设置
        RecommendSettingItem recommendSettingItem = new RecommendSettingItem(this);
        recommendSettingItem.setInfo(new SettingHeader.HeaderInfo("推荐设置", null, false));
        settingItems.add(recommendSettingItem);

        settingItems.add(new OtherSettingItem(this));

        //夜间模式
        NightModeSettingItem nightModeSettingItem = new NightModeSettingItem(this);
        LinearLayout.LayoutParams layoutParams_nightMode = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_nightMode.topMargin = margin;
        nightModeSettingItem.getView().setLayoutParams(layoutParams_nightMode);
        settingItems.add(nightModeSettingItem);

        // The second constructor argument is passed as false here, just as it is for the
        // SwitchSettingItem further down.
        ToggleSettingItem jpnOnlyToggleSettingItem = new ToggleSettingItem(this, false);
        LinearLayout.LayoutParams layoutParams_jpnOnly = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_jpnOnly.topMargin = margin;
        jpnOnlyToggleSettingItem.getView().setLayoutParams(layoutParams_jpnOnly);
        settingItems.add(jpnOnlyToggleSettingItem);

        //关于
        AboutUsSettingItem aboutUsSettingItem = new AboutUsSettingItem(this);
        aboutUsSettingItem.setInfo(new SettingHeader.HeaderInfo("关于我们", null, false));
        settingItems.add(aboutUsSettingItem);

        settingItems.add(new SwitchSettingItem(this, false));

        settingItems.add(new NetworkDetectItem(this));

        // Created like the other items, but also stored in the presenter field; a full margin
        // above separates it from the rows before it.
        presenter = new LogoutItem(this);
        LinearLayout.LayoutParams layoutParams_l = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_l.topMargin = margin;
        presenter.getView().setLayoutParams(layoutParams_l);
        settingItems.add(presenter);

        User user = UserHelper.getUser(this);
        String buildTime = "";
        if (user != null && user.isStaff && !TextUtils.isEmpty(buildTime)) {
            SettingHeader buildTimeItem = new SettingHeader(this);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            StringBuilder builder = new StringBuilder();
            builder.append(String.format("构建时间 %s", format.format(new Date(buildTime))));
            buildTimeItem.setInfo(new SettingHeader.HeaderInfo(builder.toString()));
            settingItems.add(buildTimeItem);
        }

        // Null entries are skipped. Each view keeps the layout params set on it earlier, because
        // addView without params uses the ones already attached to the child.
        for (SettingItem item : settingItems) {
            if (item != null) {
                container.addView(item.getView());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the logout item's request if it is still running, so its result is not delivered to
        // a destroyed screen.
        Subscription subscription = presenter.getSubscription();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Drops the references to the items and their views once the activity is gone.
        settingItems.clear();
    }
}
