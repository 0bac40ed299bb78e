/*
 * Drives the home screen. It manages a five-page pager whose page views come from the presenter, a
 * bottom tab bar, a toolbar, a member reminder overlay, a one-time guide image and popup dialogs.
 * A tapped tab is forwarded to the presenter instead of moving the pager directly. When the
 * pager's page changes, one listener keeps the toolbar tab, bottom bar selection, top padding and
 * reminder playback in step. Window insets are saved in insetTop and reapplied as content padding
 * on every inset dispatch and page change. UI callbacks reach the presenter only when
 * getPresenter() is non-null.
 */
package com.solvilix.news.home.thiz.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.cview.SolvilixViewPager;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.news.R;
import com.solvilix.news.common.model.SearchRecommendation;
import com.solvilix.news.common.model.UserIdentity;
import com.solvilix.news.common.web.NewsWebLauncher;
import com.solvilix.news.home.bean.HomeRemindDialogBean;
import com.solvilix.news.home.bean.RemindDialogType;
import com.solvilix.news.home.bottombar.HomeBottomBar;
import com.solvilix.news.home.bottombar.OnTabSelectedListener;
import com.solvilix.news.home.styles.HomePageStyle;
import com.solvilix.news.home.thiz.activity.HomeActivity;
import com.solvilix.news.misc.cview.EasyDialog;
import com.solvilix.news.misc.image.ImageLoader;

import app.analytics2.EventReporter;
import app.image.listener.ImageLoadListenerAdapter;
import app.widget.util.UserFlagPrefs;
import home.presenter.EventListener;
import tracking.TrackHelper;
import events.TabSelectEvent;
import dialog.WordSearchDialog;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * {@link HomeView} 的实现类
 */
public class HomeViewImpl extends SBMvpView<EventListener> implements HomeView {

    private ImageLoader imageLoader;
    private SolvilixViewPager viewPager;
    private ConstraintLayout contentLayout;
    private HomeBottomBar bottomBar;
    private PageAdapter pagerAdapter;
    private HomeToolbar headerBinder;
    private LinearLayout navigationBar;
    private WordSearchDialog promptDialog;
    private ImageView guideView;
    /**
     * Page index last reported by onPageSelected; applyTopPadding reads it to decide the padding.
     */
    private int currentPage = 0;

    private HomeActivity activity;

    /**
     * Top inset in pixels, covering both the system bars and the display cutout, taken from the
     * most recent insets dispatch.
     */
    private int insetTop;
    /**
     * Null until the reminder ViewStub inflates in showRemindDialog, which is why the page-change
     * listener and onEventMainThread check it first.
     */
    private HomeMemberLittleToBigHolder littleToBigHolder;

    public HomeViewImpl(HomeActivity homeActivity) {
        super(homeActivity);
        this.activity = homeActivity;
        // initViews looks up views by id on the activity, so the activity's layout must already be
        // set when this constructor runs.
        this.initViews();
    }

    private void initViews() {
        this.navigationBar = activity.findViewById(R.id.home_navigation_bar);
        this.bottomBar = new HomeBottomBar(activity, navigationBar);

        this.viewPager = getActivity().findViewById(R.id.container_home);
        this.contentLayout = getActivity().findViewById(R.id.content);
        // The listener is registered before requestApplyInsets, so the dispatch that the request
        // triggers already fills insetTop and the padding.
        ViewCompat.setOnApplyWindowInsetsListener(contentLayout, this::onApplyWindowInsets);
        ViewCompat.requestApplyInsets(contentLayout);

        this.pagerAdapter = new PageAdapter();
        // Swiping is disabled, so the page changes only through setCurrentItem calls such as those
        // in showLoading and setReminderCount.
        viewPager.setScrollable(false);
        viewPager.setAdapter(pagerAdapter);

        this.headerBinder = new HomeToolbar(activity);
        headerBinder.setListener(new HomeToolbar.Listener() {
            @Override
            public void refreshRecommendations() {
                if (getPresenter() != null) getPresenter().refreshSearchRecommendations();
            }
        });

        this.promptDialog = new WordSearchDialog(activity);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Must be set before applyTopPadding, which reads currentPage to choose the
                // padding.
                currentPage = position;
                applyTopPadding();
                headerBinder.setToolbarTab(position, pagerAdapter.getPageTitle(position));
                restoreBottomBarSelection(position);
                if (getPresenter() != null) getPresenter().onPageSelected(position);
                // Selecting page 1 hides the guide overlay that showEmpty may have added.
                if (position == 1 && guideView != null) {
                    guideView.setVisibility(View.GONE);
                }

                // The reminder plays only on page 0 and is paused on every other page.
                if (littleToBigHolder == null) return;
                if (position == 0) {
                    littleToBigHolder.resume();
                } else {
                    littleToBigHolder.pause();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            private void restoreBottomBarSelection(int position) {
                bottomBar.restoreSelection(position);
            }
        });

        bottomBar.setOnTabSelectedListener(new OnTabSelectedListener() {

            @Override
            public void onTabSelected(int position, boolean tapAgainToRefresh) {
                // Tapping the tab that is already shown returns here, so the presenter never gets
                // onTabSwitch, or its tapAgainToRefresh flag, for the current page.
                if (viewPager.getCurrentItem() == position) {
                    return;
                }
                if (getPresenter() != null) getPresenter().onTabSwitch(position, tapAgainToRefresh);
            }
        });

        this.imageLoader = new ImageLoader(activity);
        EventReporter.reportCrash(this);
    }

    private void applyTopPadding() {
        if (contentLayout == null) return;
        // the fourth page draws under the top inset
        int paddingTop = currentPage == 3 ? 0 : insetTop;
        // Padding is set only when it changes, which avoids needless relayouts. For example, with
        // insetTop 80, moving to page 3 sets padding 0 and moving back to page 0 restores 80.
        if (contentLayout.getPaddingTop() != paddingTop) {
            contentLayout.setPadding(0, paddingTop, 0, 0);
        }
    }

    private WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Combines system bars and display cutout, so the top value is the larger of the status
        // bar and the cutout on that edge. The insets are returned unconsumed so children still
        // receive them.
        Insets barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        insetTop = barInsets.top;
        applyTopPadding();
        return insets;
    }

    @SensorsDataInstrumented
    private void onGuideClick(View v) {
        guideView.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setToolbarTab(int currentItem) {
        // The argument is forwarded unchanged as the toolbar's notification count.
        headerBinder.setNotificationCount(currentItem);
    }

    /**
     * 展示会员变大会员提示框
     */
    @Override
    public void showRemindDialog(HomeRemindDialogBean bean) {
        // A null bean, which the model emits after a failed fetch, stops here before any tracking
        // happens.
        if (bean == null) return;

        // 埋点
        TrackHelper.getInstance().trackMembershipUpgradeReminderPv(
                bean.getButtonSubtitle(),
                bean.getDiscount(),
                bean.getTitle(),
                bean.getDescription(),
                bean.getType());

        // Only the first call finds the stub, because inflate() replaces it in the hierarchy.
        // Later calls get null and rebind the holder created on that first inflation.
        ViewStub viewstub = (ViewStub) getActivity().findViewById(R.id.viewstub_member_little_to_big);
        if (viewstub == null) {
            littleToBigHolder.bind(bean);
            return;
        }
        // The listener must be registered before inflate() is called, so that the holder exists
        // and is bound once inflate returns.
        viewstub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                littleToBigHolder = new HomeMemberLittleToBigHolder(inflated);
                littleToBigHolder.setCallback(new HomeMemberLittleToBigHolder.Callback() {
                    @Override
                    public void onBuyClick(@Nullable String reminderId,
                                           @Nullable String biz,
                                           @Nullable String source,
                                           @Nullable String claimId,
                                           @Nullable String orderSource,
                                           @Nullable String showType,
                                           @Nullable String showTitle,
                                           @Nullable String showDescription,
                                           @Nullable String buttonUrl,
                                           int dialogType,
                                           RemindDialogType type) {
                        // Opens the reminder's button URL and then reports the reminder to the
                        // presenter through onRemindShown.
                        NewsWebLauncher.openUrl(getActivity(), buttonUrl);
                        if (getPresenter() != null) {
                            getPresenter().onRemindShown(reminderId, showType, dialogType, type);
                        }
                    }

                    @Override
                    public void onCloseClick(String reminderId, RemindDialogType type) {
                        if (getPresenter() != null) {
                            getPresenter().onRemindAction(reminderId, type);
                        }
                    }
                });
                littleToBigHolder.bind(bean);
                // If the reminder arrives while a page other than 0 is showing, it is paused
                // immediately, matching the page-change listener.
                if (viewPager.getCurrentItem() != 0) {
                    littleToBigHolder.pause();
                }
            }
        });
        viewstub.inflate();
    }

    @Override
    public void applyStyle(HomePageStyle homeStyle) {
        // Color.parseColor throws IllegalArgumentException for an unrecognised color string, so
        // the style's backgroundColor must be a valid color string.
        contentLayout.setBackgroundColor(Color.parseColor(homeStyle.backgroundColor));
        bottomBar.applyPageStyle(homeStyle);
        headerBinder.applyStyle(homeStyle);
        activity.setStatusBarDark(homeStyle.statusBarDark);
    }

    @Override
    public void showUserIdentity(UserIdentity identity) {
        headerBinder.setUserIdentity(identity);
    }

    @Override
    public void showLoading() {
        if (viewPager != null) {
            // Jumps to page 0 without animation.
            viewPager.setCurrentItem(0, false);
        }
    }

    @Override
    public void showError() {
        // Returns when the activity is finishing, so the dialog is not touched during teardown.
        if (getActivity().isFinishing()) {
            return;
        }
        if (promptDialog != null) {
            promptDialog.dismiss(getActivity(), false);
        }
    }

    @Override
    public void setNotificationCount(int count) {
        // The count is passed to the bottom bar as the position whose selection it restores.
        bottomBar.restoreSelection(count);
    }

    @Override
    public void detach() {
        EventReporter.reportLog(this);
    }

    @Override
    public void hideLoading() {
        // Builds a centered dialog at 78% of the width with a 0.6 dim and a fixed poster image,
        // and shows it at once. Tapping the poster opens a web page and dismisses the dialog.
        // Every dismissal, whether by poster, close button or cancel, runs showError.
        EasyDialog dialog = new EasyDialog.EasyDialogBuilder(getActivity())
                .setLayoutRes(R.layout.dialog_home_ad)
                .setWidthPercent(0.78f)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setDimAmount(0.6f)
                .setGravity(Gravity.CENTER)
                .setAnimationStyle(0)
                .build();
        ImageView image = (ImageView) dialog.findViewById(R.id.iv_poster);
        image.setImageResource(R.drawable.icon_new_user_profile);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new WebIntentBuilder(getActivity()).setListenerClass(DefaultWebViewListener.class)
                        .setUrl("https://web.reader.example/reading-next/app/profile-chat?immersive_mode=true")
                        .build();
                getActivity().startActivity(intent);

                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setOnDismissListener(new EasyDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                showError();
            }
        });
        dialog.show();
    }

    @Override
    public void showEmpty() {
        final String key = "desk_home_guide_";
        // The flag is checked here and set after showing, so the guide appears at most once for
        // each stored flag.
        if (UserFlagPrefs.getFlag(getActivity(), key)) return;
        // The guide view is created and constrained only once; later calls just make it visible
        // again.
        if (guideView == null) {
            guideView = new AppCompatImageView(getActivity());
            // An id is required because the ConstraintSet below connects constraints by view id.
            guideView.setId(R.id.iv_guide_desk);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginStart((int) (getActivity().getResources().getDimension(R.dimen.margin21)));
            layoutParams.leftMargin = (int) (getActivity().getResources().getDimension(R.dimen.margin21));
            layoutParams.bottomMargin = (int) (getActivity().getResources().getDimension(R.dimen.margin23));
            guideView.setElevation(getActivity().getResources().getDimensionPixelSize(R.dimen.height4));
            guideView.setBackgroundResource(R.drawable.img_guide_desk);
            guideView.setAdjustViewBounds(true);
            guideView.setOnClickListener(this::onGuideClick);
            // The view must be added before clone(), because the cloned set only holds constraints
            // for views that are already children. applyTo then pins the guide to the parent's
            // start and bottom.
            contentLayout.addView(guideView, layoutParams);
            ConstraintSet set = new ConstraintSet();
            set.clone(contentLayout);
            set.connect(guideView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            set.connect(guideView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.applyTo(contentLayout);
        }
        guideView.setVisibility(View.VISIBLE);
        UserFlagPrefs.setFlag(getActivity(), key);
    }

    @Override
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void showSearchRecommendations(List<SearchRecommendation> recommendations) {
        headerBinder.setSearchRecommendations(recommendations);
    }

    @Override
    public void showRecommendDialog(String imageUrl, final String targetUrl, final String adsId, final String adsTitle) {
        // Both URLs are required; if either is null or empty, no dialog is built.
        if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(targetUrl)) {
            return;
        }
        final EasyDialog easyDialog = new EasyDialog.EasyDialogBuilder(getActivity())
                .setLayoutRes(R.layout.dialog_home_ad)
                .setWidthPercent(0.78f)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setDimAmount(0.6f)
                .setGravity(Gravity.CENTER)
                .setAnimationStyle(0)
                .build();
        final ImageView poster = (ImageView) easyDialog.findViewById(R.id.iv_poster);
        // the dialog is shown only once the poster has loaded
        imageLoader.loadUrl(imageUrl).intoDrawable(new ImageLoadListenerAdapter<Drawable>() {
            @Override
            public void onLoaded(com.solvilix.news.misc.image.ImageLoader requester, Drawable resource) {
                // If the activity is finishing or no drawable arrives, the dialog is never shown.
                if (!getActivity().isFinishing() && resource != null) {
                    requester.loadDrawable(resource).into(poster);
                    easyDialog.show();
                }
            }
        });
        // Listeners are attached right away, while the image is still loading; they only matter
        // once the dialog has been shown.
        poster.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new WebIntentBuilder(getActivity()).setListenerClass(DefaultWebViewListener.class)
                        .setUrl(targetUrl)
                        .build();
                getActivity().startActivity(intent);
                easyDialog.dismiss();
                // Reports the click with the ad's id and title after the dialog is dismissed.
                TrackHelper.getInstance().trackPopUpAdsClick(adsId, adsTitle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        easyDialog.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                easyDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        easyDialog.setOnDismissListener(new EasyDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                // As in hideLoading, closing the ad dialog in any way leads to showError, which
                // dismisses the prompt dialog.
                showError();
            }
        });
    }

    /**
     * Applies the same rule as the page-change listener for tab-select events: the reminder plays
     * on position 0 and pauses everywhere else.
     */
    public void onEventMainThread(TabSelectEvent event) {
        if (littleToBigHolder == null) return;
        if (event.position == 0) {
            littleToBigHolder.resume();
        } else {
            littleToBigHolder.pause();
        }
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    public void setLegacyUpdateVisible(boolean show) {
        headerBinder.setLegacyUpdateVisible(show);
    }

    /**
     * PageAdapter，用于确定页面布局
     */
    private class PageAdapter extends PagerAdapter {

        /**
         * One title per page, indexed by position; onPageSelected passes the matching title to the
         * toolbar.
         */
        private String[] titles = new String[]{"首页", "我的书桌", "课程", "发现", "我的"};

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's view is its own key object, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public int getCount() {
            // The page count is fixed at 5, matching the titles array and the bounds check in
            // setReminderCount.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With no presenter attached, nothing is added and null is returned as the page's key.
            View pageView = getPageView(position);
            if (pageView != null) {
                container.addView(pageView);
            }
            return pageView;
        }

        private View getPageView(int position) {
            return getPresenter() != null ? getPresenter().getTabView(position) : null;
        }

    }

    @Override
    public void setReminderCount(int currentItem) {
        // Only indexes from 0 to 4 move the pager; for example, -1 or 5 is ignored.
        if (currentItem >= 0 && pagerAdapter != null && currentItem < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(currentItem);
        }
    }
}
