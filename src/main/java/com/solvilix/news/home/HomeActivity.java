/*
 * Home screen that holds a three-page ViewPager of news, community and personal fragments, kept in
 * step with a TabPresenter. The current page index is saved in the instance state under "position"
 * and restored on recreation. As a ToolbarHost it slides the toolbar and the news fragment's
 * header view up or down together, and one shared AnimatorSet field is ended before each new
 * animation starts. An event-bus registration from onCreate to onDestroy delivers restart
 * requests, which are acted on at the next onResume, and notification updates that switch the menu
 * icon. Back must be pressed twice within a countdown to exit, and user data is fetched again on
 * every onStart.
 */
package com.solvilix.news.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.solvilix.biz.common.CommonUtils;
import com.solvilix.biz.common.api.impl.UserApi;
import com.solvilix.biz.common.api.impl.UserDataApi;
import com.solvilix.biz.common.event.EventBusHelper;
import com.solvilix.biz.misc.event.NotificationEvent;
import com.solvilix.biz.misc.event.RestartEvent;
import com.solvilix.biz.notification.NotificationService;
import com.solvilix.biz.notification.NotifyInfo;
import com.solvilix.biz.notification.NotifyTypeUtils;
import com.solvilix.biz.stats.HookIntentService;
import com.solvilix.news.R;
import com.solvilix.news.common.BaseActivity;
import com.solvilix.news.home.fragment.CommunityFragment;
import com.solvilix.news.home.fragment.MineFragment;
import com.solvilix.news.home.fragment.NewsFragment;
import com.solvilix.news.misc.activity.NewsNotificationActivity;
import com.solvilix.news.misc.presenter.TabPresenter;
import com.solvilix.news.push.PushHelper;

public class HomeActivity extends BaseActivity implements ToolbarHost {

    Toolbar toolbar;
    ViewPager viewPager;
    private HomePagerAdapter pagerAdapter;
    TabPresenter tabPresenter;
    /**
     * Page index written to the saved state under "position" and read back in onCreate; 0 on a
     * fresh start.
     */
    int currentPosition;
    /**
     * Last show or hide animation started, ended before the next one is built so two sets never
     * drive the same translationY at once.
     */
    private AnimatorSet toolbarAnimator;
    /**
     * When true, hideToolbar does nothing; showToolbar ignores this flag.
     */
    private boolean scrollLocked;
    private CountDownTimer exitTimer;
    /**
     * Null until onCreateOptionsMenu runs, so a notification event that arrives earlier leaves no
     * icon change.
     */
    private MenuItem notificationItem;

    /**
     * Starts true because the toolbar begins at translation 0; show and hide test it so a repeated
     * call does not restart an animation.
     */
    boolean toolbarVisible = true;
    /**
     * True after a first back press; a back press while it is true finishes the activity.
     */
    boolean exitPending = false;

    /**
     * Set by a RestartEvent and checked in onResume.
     */
    private boolean needRestart;

    @Override
    protected Toolbar findToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_home);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        g().a(false);
        g().b(false);
        toolbar = getToolbar();
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ToolbarLayoutListener(this));

        tabPresenter = new TabPresenter(this);
        tabPresenter.setOnTabSelectedListener(new HomeTabSelectedListener(this));

        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("position");
        } else {
            currentPosition = 0;
        }

        // The tab is selected before the ViewPager is looked up or given its adapter.
        tabPresenter.selectTab(currentPosition);

        pagerAdapter = new HomePagerAdapter(f());
        viewPager = (ViewPager) findViewById(R.id.home_container);
        // With three pages, a limit of 2 keeps every page alive from any position, so once created
        // each fragment stays in pagerAdapter's map and getHomeFragment stays non-null.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.a(new HomePageChangeListener(this));

        HookIntentService.start(this);
        // Push registration happens only when PushHelper reports push as enabled.
        if (PushHelper.isEnabled(this)) {
            PushHelper.register(this);
        }

        // Paired with the unregister in onDestroy; while registered, the onEventMainThread methods
        // receive events.
        EventBusHelper.register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so the position is part of the bundle the framework saves.
        outState.putInt("position", currentPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The restart finishes this instance and opens a fresh HomeActivity, so the flag never
        // needs resetting. A RestartEvent received while resumed waits for the next onResume.
        if (needRestart) {
            finish();
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so notifications are checked and user data is refetched each time
        // the screen becomes visible again.
        NotificationService.checkNotifications(this);

        fetchUserData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_home, menu);
        // Kept so onEventMainThread(NotificationEvent) can switch the icon later.
        notificationItem = menu.findItem(R.id.notification);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int itemId = item.getItemId();

        if (itemId == R.id.notification) {
            Intent intent = new Intent(this, NewsNotificationActivity.class);
            startActivity(intent);
            handled = true;
        } else {
            // Every item other than the notification button goes to the base class.
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    public void setScrollLocked(boolean scrollLocked) {
        this.scrollLocked = scrollLocked;
    }

    public NewsFragment getHomeFragment() {
        // Null until page 0 has been instantiated; the cast holds because getItem builds a
        // NewsFragment for index 0.
        return (NewsFragment) pagerAdapter.getFragment(0);
    }

    @Override
    public void onBackPressed() {
        // First press shows a toast and starts a 2000 ms countdown ticking every 1000 ms; a press
        // while exitPending is true finishes the activity and cancels that timer.
        if (!exitPending) {
            showToast("再按一次退出程序");
            exitTimer = new ExitCountDownTimer(this, 2000L, 1000L);
            exitPending = true;
            exitTimer.start();
        } else {
            finish();
            exitTimer.cancel();
        }
    }

    private void fetchUserData() {
        final long userId = CommonUtils.getUserId(this);

        // User and user-data requests run side by side, each bound to the DESTROY event so its
        // subscription ends when the activity is destroyed.
        UserApi.getInstance(this)
                .fetchUser(userId)
                .subscribeOn(rx.schedulers.Schedulers.b())
                .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new UserSubscriber(this));

        UserDataApi.getInstance(this)
                .fetchUserData(userId)
                .subscribeOn(rx.schedulers.Schedulers.b())
                .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new UserDataSubscriber(this));
    }

    /**
     * Adds a position-to-fragment map to FragmentPagerAdapter so the activity can reach live
     * pages, such as the news fragment for toolbar and header work.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {

        /**
         * The page count is titles.length. getItem(int) must return a fragment for each index 0 to 2,
         * and any other index gives null.
         */
        private String[] titles = {"新闻", "社区", "我的"};
        /**
         * Holds only the fragments currently instantiated. An entry is put in by instantiateItem(container,
         * position) and removed by destroyItem(container, position, object).
         */
        private SparseArray<Fragment> fragments = new SparseArray<>();

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns null for a page that is not instantiated at the moment.
         */
        public Fragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position outside 0 to 2 throws ArrayIndexOutOfBoundsException.
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new NewsFragment();
                    break;
                case 1:
                    fragment = new CommunityFragment();
                    break;
                case 2:
                    fragment = new MineFragment();
                    break;
                default:
                    break;
            }

            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem can return a fragment the FragmentManager already holds, for
            // example after recreation, without calling getItem, so recording it here also catches
            // restored fragments.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);

            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Keeps the map from returning a fragment the adapter has destroyed.
            fragments.remove(position);
        }
    }

    @Override
    public int getHeaderHeight() {
        // Returns 0 if the toolbar, the news fragment or its header view is missing; otherwise,
        // for example, a toolbar of 56 and a header of 100 give 156.
        if (toolbar != null && getHomeFragment() != null && getHomeFragment().getHeaderView() != null) {
            return toolbar.getHeight() + getHomeFragment().getHeaderView().getHeight();
        }
        return 0;
    }

    @Override
    public int getToolbarHeight() {
        // No null check; toolbar is set in onCreate.
        return toolbar.getHeight();
    }

    @Override
    public void showToolbar() {

        if (!toolbarVisible) {
            toolbarVisible = true;

            // end() jumps the previous animation to its final values before this one starts from
            // there.
            if (toolbarAnimator != null) {
                toolbarAnimator.end();
            }

            AnimatorSet as = new AnimatorSet();

            ObjectAnimator oa1, oa2;
            // Both views return to translation 0 over 350 ms with a decelerating curve.
            oa1 = ObjectAnimator.ofFloat(toolbar, View.TRANSLATION_Y, 0);
            oa2 = ObjectAnimator
                    .ofFloat(getHomeFragment().getHeaderView(), View.TRANSLATION_Y, 0);
            as.play(oa1)
                    .with(oa2);

            as.setInterpolator(
                    AnimationUtils.loadInterpolator(this, android.R.interpolator.decelerate_cubic));
            as.setDuration(350);

            toolbarAnimator = as;
            as.start();
        }
    }


    @Override
    public void hideToolbar() {
        // Hiding is blocked while scrollLocked is set, but showing is not.
        if (toolbarVisible && !scrollLocked) {
            toolbarVisible = false;
            if (toolbarAnimator != null) {
                toolbarAnimator.end();
            }
            AnimatorSet as = new AnimatorSet();

            ObjectAnimator oa1, oa2;
            // With a toolbar of 56 and a header of 100, the toolbar moves to -56 and the header to
            // -156, so the header travels its own height past the toolbar.
            oa1 = ObjectAnimator.ofFloat(toolbar, View.TRANSLATION_Y, -toolbar.getHeight());
            oa2 = ObjectAnimator
                    .ofFloat(getHomeFragment().getHeaderView(), View.TRANSLATION_Y, -toolbar.getHeight()
                            - getHomeFragment().getHeaderView().getHeight());
            as.play(oa1)
                    .with(oa2);

            as.setInterpolator(
                    AnimationUtils.loadInterpolator(this, android.R.interpolator.accelerate_cubic));
            as.setDuration(350);

            toolbarAnimator = as;
            as.start();
        }
    }

    public void onEventMainThread(RestartEvent event) {
        // Only records the request; the restart itself happens in onResume.
        needRestart = true;
    }

    public void onEventMainThread(NotificationEvent event) {
        // The active icon is chosen if at least one notification type is enabled; an empty list
        // gives the plain icon.
        boolean hasNotification = false;

        for (NotifyInfo info : event.getNotifyInfos()) {
            if (NotifyTypeUtils.isEnabled(this, info.getType())) {
                hasNotification = true;
                break;
            }
        }

        if (notificationItem != null) {
            if (hasNotification) {
                notificationItem.setIcon(R.drawable.biz_icon_notifications_active);
            } else {
                notificationItem.setIcon(R.drawable.biz_icon_notifications);
            }
        }
    }
}
