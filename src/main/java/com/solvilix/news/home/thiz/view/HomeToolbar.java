/*
 * Drives the home tab's top bar. The constructor looks up every view in the host activity, so that
 * activity's layout must already be inflated. It then registers this object as the click handler
 * for the search bar, bell, notebook, reminder, identity text and legacy-update icon, and loads
 * the news config once. Callers push state in through setters: tab visibility, colour style,
 * search recommendations, notification count and user identity. setSearchRecommendations and
 * onClick share the filtered recommendation list, so a search click passes on the item whose title
 * the marquee is showing.
 */
package com.solvilix.news.home.thiz.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.news.R;
import com.solvilix.news.common.config.NewsConfig;
import com.solvilix.news.common.config.NewsConfigStore;
import com.solvilix.news.common.model.SearchRecommendation;
import com.solvilix.news.common.model.UserIdentity;
import com.solvilix.news.common.web.NewsWebViewListener;
import com.solvilix.news.home.styles.HomePageStyle;
import com.solvilix.news.misc.cview.UpMarqueeTextView;
import com.solvilix.news.reading.search.SearchActivity;
import com.solvilix.news.vocabularybook.wordlist.activity.VocabularyListActivity;

import app.intent.IntentFactory;
import app.widget.util.UserFlagPrefs;

import router.Router;

import tracking.TrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeToolbar implements View.OnClickListener {

    /**
     * Last identity shown. It starts as a placeholder so that the first real identity does not
     * trigger a refresh, and it becomes null after setUserIdentity(null).
     */
    private UserIdentity userIdentity;
    /**
     * Loaded once in the constructor. Its recommendOption picks the empty-identity text and
     * decides whether identity changes call refreshRecommendations.
     */
    private NewsConfig config;


    /**
     * Called when the user identity changes in a way that should reload recommendations, and only
     * while recommendOption is on.
     */
    public interface Listener {
        void refreshRecommendations();
    }

    private final Activity activity;

    private final View toolbarView;
    private final View searchLayout;
    private final ImageView searchIcon;
    private final ImageView legacyUpdateIcon;
    private final ImageView notebookIcon;

    private final View bellMenu;
    private final ImageView bellIcon;
    private final TextView bellBadge;

    private final TextView userIdentifyText;
    private final ImageView userIdentifyIcon;
    private final UpMarqueeTextView searchText;
    private final View otherToolbar;
    private final TextView toolbarTitle;

    private Listener listener;

    private final View reminderMenu;

    /**
     * Holds the items whose titles the marquee shows, in the same order, so the marquee's index
     * maps straight to an item. It stays null until setSearchRecommendations first runs.
     */
    private List<SearchRecommendation> recommendations;

    public HomeToolbar(@NotNull Activity hostActivity) {
        activity = hostActivity;
        toolbarView = activity.findViewById(R.id.toolbar_home_tab);
        userIdentifyText = activity.findViewById(R.id.tv_user_identify);
        userIdentifyIcon = activity.findViewById(R.id.iv_user_identify);
        legacyUpdateIcon = activity.findViewById(R.id.iv_legacy_update);
        searchLayout = activity.findViewById(R.id.ll_home_search);
        searchText = activity.findViewById(R.id.tv_search_content);
        searchIcon = activity.findViewById(R.id.iv_search_icon);
        notebookIcon = activity.findViewById(R.id.menu_home_notebook);
        bellMenu = activity.findViewById(R.id.menu_home_bell);
        // The bell icon is looked up inside bellMenu, while the other views are looked up from the
        // whole activity.
        bellIcon = bellMenu.findViewById(R.id.iv_bell);
        bellBadge = activity.findViewById(R.id.tv_bell);
        // The badge stays hidden until setNotificationCount receives a positive count.
        bellBadge.setVisibility(View.GONE);
        searchLayout.setOnClickListener(this);
        bellMenu.setOnClickListener(this);
        notebookIcon.setOnClickListener(this);
        userIdentifyText.setOnClickListener(this);
        legacyUpdateIcon.setOnClickListener(this);

        otherToolbar = activity.findViewById(R.id.toolbar_other_tab);
        otherToolbar.setVisibility(View.GONE);
        toolbarTitle = activity.findViewById(R.id.toolbar_text);

        reminderMenu = activity.findViewById(R.id.menu_home_reminder);
        reminderMenu.setOnClickListener(this);
        userIdentity = new UserIdentity();
        // Placeholder identity text, which setUserIdentity compares against to skip the refresh on
        // the first real identity.
        userIdentity.identity = "未设置";

        config = NewsConfigStore.loadNewsConfig(activity);
        // The same text choice that setUserIdentity(null) makes later.
        userIdentifyText.setText(config.recommendOption ?
                R.string.home_reading_user_identify_empty : R.string.home_reading_user_identify_empty_close);
    }

    /**
     * Opens a URL in the app's web page with NewsWebViewListener and the app user agent. The
     * identity text and the legacy-update icon use it.
     */
    private void openWebPage(String url) {
        Intent intent = new WebIntentBuilder(activity)
                .listener(NewsWebViewListener.class)
                .url(url)
                .userAgent(SolvilixUserAgent.get())
                .build();
        activity.startActivity(intent);
    }

    /**
     * The title is set on every call, but only index 0 shows the home toolbar. Any other index
     * hides it, and the other-tab toolbar is hidden in every branch.
     */
    public void setToolbarTab(int index, CharSequence title) {
        toolbarTitle.setText(title);
        if (index == 0) {
            toolbarView.setVisibility(View.VISIBLE);
            otherToolbar.setVisibility(View.GONE);
        } else if (index == 1) {
            toolbarView.setVisibility(View.GONE);
            otherToolbar.setVisibility(View.GONE);
        } else {
            toolbarView.setVisibility(View.GONE);
            otherToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Every colour is a string run through Color.parseColor, which throws on a value it cannot
     * parse, so one bad field stops the remaining views from being styled. The notebook and bell
     * icons share one tint list.
     */
    public void applyStyle(HomePageStyle style) {
        toolbarView.setBackgroundColor(Color.parseColor(style.backgroundColor));
        userIdentifyIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor(style.profileIconTintColor)));
        userIdentifyText.setTextColor(Color.parseColor(style.profileTextColor));
        searchLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(style.searchbarBackgroundColor)));
        searchIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor(style.searchbarIconTintColor)));
        searchText.setTextColor(Color.parseColor(style.searchbarHintColor));
        ColorStateList tintList = ColorStateList.valueOf(Color.parseColor(style.toolbarIconTintColor));
        notebookIcon.setImageTintList(tintList);
        bellIcon.setImageTintList(tintList);
        bellBadge.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(style.notificationBubbleBackgroundColor)));
        bellBadge.setTextColor(Color.parseColor(style.notificationBubbleTextColor));
    }

    /**
     * Swaps the legacy-update icon with the identity text and icon: when the icon is visible, both
     * identity views are hidden, and the reverse.
     */
    public void setLegacyUpdateVisible(boolean visible) {
        if (legacyUpdateIcon == null) {
            return;
        }
        legacyUpdateIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        userIdentifyText.setVisibility(visible ? View.GONE : View.VISIBLE);
        userIdentifyIcon.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * The items with non-empty titles are kept for onClick, which picks the item at the marquee's
     * current index. Only non-empty titles go to the marquee.
     */
    public void setSearchRecommendations(List<SearchRecommendation> list) {
        // The field is replaced before filtering, so a null or all-empty list leaves an empty
        // list, and a later click passes a null item.
        List<SearchRecommendation> shown = new ArrayList<>();
        this.recommendations = shown;
        List<String> titles = new ArrayList<>();
        if (list != null) {
            for (SearchRecommendation item : list) {
                String title = item.title;
                if (!TextUtils.isEmpty(title)) {
                    titles.add(title);
                    shown.add(item);
                }
            }
        }
        // With no usable titles, the marquee shows a fixed hint that has no matching item.
        if (titles.isEmpty()) {
            titles.add("搜索你想读的内容");
        }
        // Scrolling turns on only for two or more titles. For example, titles ["A", "", "B"] give
        // two entries and scroll, while a single title or the hint stays still.
        searchText.setAutoScroll(titles.size() > 1);
        searchText.setMarqueeText(titles);
    }

    /**
     * With null, the text is reset and the stored identity is cleared. The Listener fires only if
     * an identity was held before, so a repeated null does nothing more. After a clear, the next
     * non-null identity is stored without any refresh.
     */
    public void setUserIdentity(UserIdentity identity) {
        if (identity == null) {
            userIdentifyText.setText(config.recommendOption ? R.string.home_reading_user_identify_empty
                    : R.string.home_reading_user_identify_empty_close);
            if (userIdentity != null) {
                userIdentity = null;
                if (listener != null && config.recommendOption) {
                    listener.refreshRecommendations();
                }
            }
            return;
        }
        if (userIdentity != null) {
            // The same identity string returns early, leaving the field and the text untouched.
            if (TextUtils.equals(userIdentity.identity, identity.identity)) {
                return;
            }
            // Leaving the placeholder does not refresh. Changing from one real identity to another
            // does.
            if (!TextUtils.equals(userIdentity.identity, "未设置")) {
                if (listener != null && config.recommendOption) {
                    listener.refreshRecommendations();
                }
            }
        }
        // Stored and shown whether or not a refresh fired.
        userIdentity = identity;
        userIdentifyText.setText(identity.identity);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Counts 1 to 99 are shown as-is, 100 or more as "99+" (for example, 150 shows "99+"), and
     * zero or negative hides the badge.
     */
    public void setNotificationCount(int num) {
        if (notebookIcon == null) {
            return;
        }
        if (num > 0 && num < 100) {
            bellBadge.setVisibility(View.VISIBLE);
            bellBadge.setText(String.valueOf(num));
        } else if (num >= 100) {
            bellBadge.setVisibility(View.VISIBLE);
            bellBadge.setText("99+");
        } else {
            bellBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches by comparing the clicked view with each field. The tracking call at the end runs
     * for every click, matched or not.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == searchLayout) {
            // Bounds are checked because the list may be null before setSearchRecommendations
            // runs, or empty while the hint is shown. Then the item is null, and tracking receives
            // an empty title.
            int position = searchText.getCurrentIndex();
            SearchRecommendation item = null;
            if (recommendations != null && recommendations.size() > position && position >= 0) {
                item = recommendations.get(position);
            }
            Activity host = activity;
            host.startActivity(SearchActivity.newIntent(host, item));
            TrackHelper.getInstance().trackSearchClick(item != null ? item.title : "");
        } else if (v == notebookIcon) {
            Activity host = activity;
            host.startActivity(VocabularyListActivity.createIntent(host));
        } else if (v == bellMenu) {
            // The intent comes from an IntentFactory service found through the Router, keyed by a
            // name string.
            IntentFactory factory = Router.getInstance().getService(IntentFactory.class);
            activity.startActivity(factory.createIntent(activity, "小铃铛"));
        } else if (v == reminderMenu) {
            // This web intent is built inline and sets no user agent, unlike openWebPage.
            Intent intent = new WebIntentBuilder(activity)
                    .listener(NewsWebViewListener.class)
                    .url("https://web.newsreader.example/reading/app/wechat-ding?codename=newsreader")
                    .build();
            Activity host = activity;
            host.startActivity(intent);
            // The flag is recorded after the reminder page has been launched.
            UserFlagPrefs.setFlag(activity, "desk_open_reminder");
        } else if (v == userIdentifyText) {
            openWebPage("https://web.newsreader.example/reading/user-profile");
            TrackHelper.getInstance().trackHomePageReaderProfileClick();
        } else if (v == legacyUpdateIcon) {
            openWebPage("https://web.newsreader.example/reading-next/app/profile-chat?solvilix_immersive_mode=true");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
