/*
 * Builds the home desk wrapper screen: a FrameLayout root returned at once, whose real content is
 * inflated asynchronously and then wired into a four-tab ViewPager with a MagicIndicator title bar
 * bound to it. Page views come from the presenter by label id, and page selection drives tracking
 * and, for the subscription tab, clears its dot and notifies the presenter. The view pager, app
 * bar, adapter and weekly card stay null until inflation finishes, so public methods guard against
 * that or retry. It also shows plan-complete dialogs and a once-only reminder dialog whose picked
 * time is sent to a web page.
 */
package com.solvilix.news.home.evvedor.wrapper.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.functions.Function0;

import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.cview.SolvilixViewPager;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.news.R;
import com.solvilix.news.common.model.BayLabel;
import com.solvilix.news.common.web.NewsWebActivity;
import com.solvilix.news.common.web.NewsWebViewListener;
import com.solvilix.news.misc.cview.EasyDialog;
import com.solvilix.news.misc.cview.picker.PickerViewLayoutManager;
import com.solvilix.news.misc.cview.picker.RecyclerPickerView;
import com.solvilix.news.readplan.model.UserReadPlan;
import com.solvilix.ui.cview.tab.MagicIndicator;
import com.solvilix.ui.cview.tab.navigator.CommonNavigator;
import com.solvilix.ui.cview.tab.navigator.indicators.LinePagerIndicator;
import com.solvilix.ui.cview.tab.navigator.titles.ColorTransitionPagerTitleView;

import listener.TabEventListener;

import tracker.EventTracker;

import app.widget.util.UserFlagPrefs;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import kotlin.Unit;

import app.picker.snap.PickerItemDecoration;
import app.picker.snap.PickerSnapHelper;

import readplan.dialog.ReadPlanDialogsKt;

import remindtime.TimePickerAdapter;

import com.solvilix.ui.cview.tab.ViewPagerHelper;

import com.solvilix.ui.cview.tab.indicator.PagerIndicator;

import tabunit.DensityUtils;

import com.solvilix.ui.cview.tab.navigator.base.NavigatorAdapter;
import com.solvilix.ui.cview.tab.navigator.base.PagerTitleView;

import tracking.TrackHelper;

import java.util.ArrayList;
import java.util.List;

public class EvveDorViewImpl extends SBMvpView<TabEventListener> implements EvveDorView {

    private ViewGroup rootView;
    private SolvilixViewPager viewPager;
    private AppBarLayout appBarLayout;
    private MagicIndicator magicIndicator;
    private LabelPagerAdapter pagerAdapter;
    private WeeklyReportCard weeklyReportCard;
    /**
     * Last value picked in the reminder dialog, sent as the t parameter of the reminder page URL;
     * stays empty if the picker never reports a position.
     */
    private String reminderTime = "";
    /**
     * Set whenever the navigator builds the subscription title, so dot changes can reach the live
     * view.
     */
    private SubscriptionPagerTitleView subscriptionTitleView;
    /**
     * Kept so a title view built after setSubscriptionDotVisible still starts with the requested
     * dot state.
     */
    private boolean dotVisible = false;
    /**
     * Shared by every showWeeklyReport call and never reset, so the retry cap applies over the
     * whole life of this view, not per call.
     */
    private int retryCount = 0;

    public EvveDorViewImpl(Activity activity) {
        super(activity);
        // The root exists synchronously so getView can be returned before the layout is ready.
        rootView = new FrameLayout(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setBackgroundResource(R.color.color_ffffff_to_1a1a1a);
        rootView.setLayoutParams(params);
        AsyncLayoutInflater viewInflater = new AsyncLayoutInflater(getActivity());
        viewInflater.inflate(R.layout.layout_home_desk_wrapper, rootView, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(@NonNull View view, int resId, @Nullable ViewGroup parent) {
                // If the activity was destroyed first, nothing is attached and every inflated-view
                // field stays null.
                if (getActivity().isDestroyed()) {
                    return;
                }
                // Once this child is added, getChildCount becomes nonzero, which showWeeklyReport
                // uses as its sign that the layout is ready.
                rootView.addView(view);

                viewPager = rootView.findViewById(R.id.vp_desk_wrapper);
                appBarLayout = rootView.findViewById(R.id.app_bar_layout);
                magicIndicator = rootView.findViewById(R.id.tab_layout);

                viewPager.setScrollable(true);

                // The adapter must exist before setupNavigator, because the navigator's getCount
                // and getTitleView read pagerAdapter.
                pagerAdapter = new LabelPagerAdapter(buildLabels());
                viewPager.setAdapter(pagerAdapter);

                setupNavigator();

                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Positions follow buildLabels order, so position 3 is the subscription
                        // tab.
                        BayLabel label = pagerAdapter.labels.get(position);

                        if (TextUtils.equals(label.id, "book")) {
                            TrackHelper.getInstance().trackShelfBooksPv();
                        } else if (TextUtils.equals(label.id, "news")) {
                            EventTracker.getInstance().event("RDreading_Shelf_New_PV").send();
                        } else if (TextUtils.equals(label.id, "subscription")) {
                            setSubscriptionDotVisible(false);
                            TabEventListener presenter = getPresenter();
                            if (presenter != null) {
                                presenter.onSubscriptionTabViewed();
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

                // Created last because the card looks up its views inside rootView, which only
                // holds them after addView.
                weeklyReportCard = new WeeklyReportCard(getActivity(), rootView);
            }
        });
    }

    /**
     * Ids are matched in onPageSelected and getTitleView and passed to the presenter's getTabView;
     * names become tab titles and are what selectBookTab searches for.
     */
    private List<BayLabel> buildLabels() {
        List<BayLabel> labels = new ArrayList<>();
        labels.add(new BayLabel("plan", "计划"));
        labels.add(new BayLabel("book", "书籍"));
        labels.add(new BayLabel("news", "短文"));
        labels.add(new BayLabel("subscription", "我的订阅"));
        return labels;
    }

    private void setupNavigator() {
        Typeface typeface = Typeface.create("sans-serif", Typeface.BOLD);
        int colorNormal = ContextCompat.getColor(getActivity(), R.color.color_1a1a1a);
        int colorGrey = ContextCompat.getColor(getActivity(), R.color.color_base_text3);
        int colorTheme = ContextCompat.getColor(getActivity(), R.color.color_base_theme);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns zero if called before the adapter is set, rather than failing on a null
                // adapter.
                return pagerAdapter == null ? 0 : pagerAdapter.getCount();
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int index) {
                // Only the subscription tab gets the title type that can show a dot; all other
                // tabs get a bold 16sp colour-transition title.
                if (TextUtils.equals(pagerAdapter.labels.get(index).id, "subscription")) {
                    SubscriptionPagerTitleView titleView = new SubscriptionPagerTitleView(context);
                    titleView.setText(pagerAdapter.getPageTitle(index));
                    titleView.setNormalColor(colorGrey);
                    titleView.setSelectedColor(colorNormal);
                    // Applies the remembered state, so a dot requested before the titles were
                    // built still appears.
                    titleView.setDotVisible(dotVisible);
                    titleView.setOnClickListener((v) -> selectPage(index, v));
                    // Overwritten each time titles are rebuilt, so setSubscriptionDotVisible
                    // always targets the latest view.
                    subscriptionTitleView = titleView;
                    return titleView;
                } else {
                    ColorTransitionPagerTitleView my = new ColorTransitionPagerTitleView(context);
                    my.setText(pagerAdapter.getPageTitle(index));
                    my.setPadding(0, 0, 0, 0);
                    my.setTextSize(16);
                    my.setTypeface(typeface);
                    my.setNormalColor(colorGrey);
                    my.setSelectedColor(colorNormal);
                    my.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            viewPager.setCurrentItem(index);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    return my;
                }
            }

            // Switches the page first, then reports the click to Sensors tracking, the same as the
            // inline listener used for the other tabs.
            @SensorsDataInstrumented
            private void selectPage(int index, View v) {
                viewPager.setCurrentItem(index);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(colorTheme);
                // Indicator sizes are given in dp and converted to pixels, giving a 16dp by 4dp
                // line with 2dp rounded corners.
                indicator.setLineWidth(DensityUtils.dip2px(getActivity(), 16.0));
                indicator.setLineHeight(DensityUtils.dip2px(getActivity(), 4.0));
                indicator.setRoundRadius(DensityUtils.dip2px(getActivity(), 2.0));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow the pager's scroll and selection, so swipes and title
        // taps stay in sync.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public View getView() {
        return rootView;
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    public void selectBookTab() {
        // Does nothing while the layout is still inflating.
        if (viewPager == null || pagerAdapter == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.labels.size(); i++) {
            BayLabel label = pagerAdapter.labels.get(i);
            // Matching is by display name, accepting either of two names; with the current labels
            // the first match is index 1.
            if (TextUtils.equals(label.name, "书籍") || TextUtils.equals(label.name, "全部书籍")) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    public void collapseAppBar() {
        if (appBarLayout != null) {
            // The second argument animates the collapse.
            appBarLayout.setExpanded(false, true);
        }
    }

    @Override
    public void showWeeklyReport(WeeklyReportCard.WeeklyReportData data) {
        // Until the async layout is attached the card does not exist, so the call is re-posted
        // instead of binding.
        if (rootView.getChildCount() == 0) {
            // layout is inflated asynchronously; retry a limited number of times
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Delays grow by 16 ms per try: 0, 16, 32 and so on up to 160 ms; on the
                    // eleventh run the count passes 10 and the report is dropped.
                    retryCount++;
                    if (retryCount > 10) {
                        return;
                    }
                    showWeeklyReport(data);
                }
            }, retryCount * 16L);
        } else {
            // Reached only after inflation, when weeklyReportCard has been assigned in the same
            // callback that added the child.
            weeklyReportCard.bindReport(data);
        }
    }

    @Override
    public void showUserPlanPopup(UserReadPlan userPlan) {
        // Opens the plan's achievements web page, keyed by userPlanId, and records a poster-share
        // event.
        Function0<Unit> viewDetail = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                getActivity().startActivity(
                        NewsWebActivity.newIntent(getActivity(),
                                "https://web.reader.example/reading/plan/user-achievements/"
                                        + userPlan.userPlanId)
                );
                TrackHelper.getInstance().trackStudyPlanSuccessPosterShare(1);
                return null;
            }
        };
        // Hands the plan id back to the presenter through onTabEvent; skipped if no presenter is
        // attached.
        Function0<Unit> rePlan = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (getPresenter() != null) {
                    getPresenter().onTabEvent(userPlan.userPlanId);
                }
                return null;
            }
        };
        // The presence of badgeInfo selects which complete dialog is shown; both get the same two
        // actions.
        if (userPlan.badgeInfo != null) {
            ReadPlanDialogsKt.showCompleteDialog(getActivity(), userPlan, viewDetail, rePlan);
        } else {
            ReadPlanDialogsKt.showPlanCompleteDialog(getActivity(), userPlan, viewDetail, rePlan);
        }
    }

    @Override
    public boolean showReminderDialog() {
        // The flag is set only after a successful show, so the dialog appears at most once per
        // stored flag.
        if (UserFlagPrefs.getFlag(getActivity(), "desk_open_reminder")) {
            return false;
        }
        EasyDialog dialog = new EasyDialog.EasyDialogBuilder(getActivity())
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setMargin(0)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setContentView(R.layout.dialog_user_study_remind)
                .build();
        RecyclerPickerView pickerView = (RecyclerPickerView) dialog.findViewById(R.id.rv_picker);
        PickerViewLayoutManager manager = new PickerViewLayoutManager(getActivity());
        pickerView.setLayoutManager(manager);
        pickerView.addItemDecoration(new PickerItemDecoration());
        PickerSnapHelper pickerSnapHelper = new PickerSnapHelper();
        pickerSnapHelper.attachToRecyclerView(pickerView);
        TimePickerAdapter adapter = new TimePickerAdapter();
        pickerView.setAdapter(adapter);
        // A tapped item's position is passed to scrollByItems on the layout manager.
        adapter.setOnItemClickListener((position) -> {
            scrollToPosition(manager, position);
        });
        // Each position change stores that item's text as reminderTime, which the open button
        // later sends.
        manager.setOnPositionChangedListener((pos) -> {
            onRemindTimeSelected(adapter, pos);
        });
        adapter.setItems(getActivity().getResources().getStringArray(R.array.remind_time));
        // Posted so the initial scroll by 42 items runs after the picker has been laid out with
        // its items.
        pickerView.post(() -> {
            scrollToDefaultTime(manager);
        });
        dialog.setOnClickListener(R.id.iv_close, (v) -> {
            dismissDialogOnClick(dialog, v);
        });
        dialog.setOnClickListener(R.id.tv_open_remind, (v) -> {
            openWechatDingPage(dialog, v);
        });
        // Returns false without setting the flag when the activity is finishing or the dialog is
        // already showing, so a later call can try again.
        if (!getActivity().isFinishing() && !dialog.isShowing()) {
            dialog.show();
            UserFlagPrefs.setFlag(getActivity(), "desk_open_reminder");
            return true;
        }
        return false;
    }

    /**
     * Builds the reminder page URL from the current reminderTime, starts it, then closes the
     * dialog and records the click.
     */
    @SensorsDataInstrumented
    private void openWechatDingPage(EasyDialog dialog, View v) {
        Intent intent = new WebIntentBuilder(getActivity())
                .setWebViewListener(NewsWebViewListener.class)
                .setUrl("https://web.reader.example/reading/app/wechat-ding?codename=readerapp&t=" + reminderTime)
                .build();
        getActivity().startActivity(intent);
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private static void dismissDialogOnClick(EasyDialog dialog, View v) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private static void scrollToDefaultTime(PickerViewLayoutManager manager) {
        manager.scrollByItems(42);
    }

    private static void scrollToPosition(PickerViewLayoutManager manager, int pos) {
        manager.scrollByItems(pos);
    }

    private void onRemindTimeSelected(TimePickerAdapter adapter, int pos) {
        reminderTime = adapter.getItem(pos);
    }

    @Override
    public void setSubscriptionDotVisible(boolean visible) {
        // The state is stored even when no title view exists yet, so the navigator can apply it
        // later.
        dotVisible = visible;
        SubscriptionPagerTitleView view = subscriptionTitleView;
        if (view != null) {
            view.setDotVisible(visible);
        }
    }

    /**
     * Pages are views supplied by the presenter for each label id, and each view is its own page
     * key, which isViewFromObject relies on.
     */
    private class LabelPagerAdapter extends PagerAdapter {

        private List<BayLabel> labels;

        public LabelPagerAdapter(List<BayLabel> labels) {
            this.labels = labels;
        }

        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;

            // With no presenter, or no view for that id, nothing is added and null is returned for
            // the page.
            if (getPresenter() != null) {
                view = getPresenter().getTabView(labels.get(position).id);
            }

            if (view != null) {
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return labels.get(position).name;
        }
    }

}
