/*
 * Builds and drives a scrollable page: it inflates the layout, lets each added MineModule create
 * its views in one shared container, and fades a top background in as the page scrolls. An int
 * state moves from 0 (not loaded) to 1 (modules created) to 2 (destroyed). show loads the modules
 * once and refreshes them on every call, refresh works only in state 1, and destroy is final. Each
 * refresh also fetches an unread-notification flag that shows or hides a badge. Clicks on the
 * notification and settings menus open the notifications screen or call the settings listener.
 */
package mine;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import app.intent.IntentFactory;
import logging.Logger;
import router.Router;
import content.MineModule;
import rx.Subscription;
import rx.schedulers.Schedulers;
import app.schedule.MainThreadSchedulers;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.app.sdk.home.user.api.AnnounceApi;
import com.solvilix.biz.app.sdk.home.user.api.AnnounceApiProvider;

import java.util.ArrayList;
import java.util.List;

import minesdk.EventTracker;
import minesdk.MineIds;
import minesdk.MineLayouts;

public final class MineView implements View.OnClickListener {
    /**
     * Holds the latest mark-as-read request started by openNotifications; destroy cancels it if it
     * is still running.
     */
    private Subscription announceSubscription;
    private final ViewGroup contentContainer;
    private final LayoutInflater inflater;
    private final View notificationBadge;
    /**
     * Holds the in-flight notification fetch; fetchNotify replaces it and destroy cancels it.
     */
    private Subscription notifySubscription;
    private final View notificationMenu;
    /**
     * The activity, modules, settings listener and showMenus are all read through the Builder.
     */
    private final Builder builder;
    private final View settingsMenu;
    /**
     * Is 0 until show has loaded the modules, 1 once they exist, and 2 after destroy; no path
     * leads back from 2.
     */
    private int state;
    private final rx.internal.util.SubscriptionList subscriptions;
    private final View view;

    /**
     * Collects the activity, modules and settings listener; build refuses to create a MineView
     * without a settings listener.
     */
    public static class Builder {
        private final Activity activity;
        /**
         * When false, the MineView constructor calls show itself, so the modules load at once.
         */
        private boolean deferShow;
        private final List<MineModule> modules;
        private LegacyMineListener settingsListener;
        /**
         * Starts true. When false, the notification menu and badge are hidden and no notification
         * fetch is made.
         */
        private boolean showMenus;

        public Builder(Activity activity) {
            this.modules = new ArrayList<>();
            this.showMenus = true;
            this.activity = activity;
        }

        /**
         * Modules are created and refreshed in the order they are added here, so their order in
         * the shared container follows these calls.
         */
        public Builder addModule(MineModule module) {
            this.modules.add(module);
            return this;
        }

        public MineView build() {
            if (this.settingsListener != null) {
                return new MineView(this);
            }
            throw new IllegalArgumentException("missing call settingsClickedListener");
        }

        public Builder setDeferShow(boolean deferShow) {
            this.deferShow = deferShow;
            return this;
        }

        public Builder setSettingsListener(@NonNull LegacyMineListener listener) {
            this.settingsListener = listener;
            return this;
        }
    }

    private MineView(Builder builder) {
        this.state = 0;
        this.subscriptions = new rx.internal.util.SubscriptionList();
        this.builder = builder;
        this.inflater = LayoutInflater.from(builder.activity);
        // Inflated without a parent; the caller attaches getView to its own hierarchy.
        View root = this.inflater.inflate(MineLayouts.biz_app_sdk_layout_user, null);
        this.view = root;
        this.contentContainer = root.findViewById(MineIds.container);
        final ScrollView scrollView = root.findViewById(MineIds.sv);
        final View bgView = root.findViewById(MineIds.bg_tb);
        // Alpha is set now, again after a post to the view's message queue, and on every scroll
        // change, so the background follows whatever scroll position the ScrollView ends up with.
        setAlphaByScroll(bgView, scrollView.getScrollY());
        scrollView.post(() -> applyScrollAlpha(bgView, scrollView));
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                MineView.setAlphaByScroll(bgView, scrollView.getScrollY());
            }
        });
        View settingsMenu = root.findViewById(MineIds.menu_setting);
        this.settingsMenu = settingsMenu;
        this.notificationMenu = root.findViewById(MineIds.menu_notification);
        this.notificationBadge = root.findViewById(MineIds.notification_notify);
        // The badge is kept out of accessibility. It starts GONE until a fetch reports unread
        // notifications.
        this.notificationBadge.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.notificationBadge.setVisibility(View.GONE);
        this.notificationMenu.setOnClickListener(this);
        settingsMenu.setOnClickListener(this);
        settingsMenu.setContentDescription("设置");
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.notificationMenu, View.ROTATION, -30.0f, 30.0f);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(300L);
        // show runs before the menus are hidden below; fetchNotify is skipped anyway when
        // showMenus is false, so the badge stays hidden.
        if (!builder.deferShow) {
            show();
        }
        if (!builder.showMenus) {
            this.notificationMenu.setVisibility(View.GONE);
            this.notificationBadge.setVisibility(View.GONE);
        }
    }

    // fades the background in over the first 100 pixels of scrolling
    private static void setAlphaByScroll(View bgView, int scrollY) {
        // Negative values are clamped to 0. For example, scrollY 40 gives alpha 0.4, 100 or more
        // gives 1.0, and -10 gives 0.
        if (scrollY < 0) {
            scrollY = 0;
        }
        bgView.setAlpha(scrollY < 100 ? (scrollY * 1.0f) / 100.0f : 1.0f);
    }

    private static void logDebug(String msg) {
        Logger.d("MineView", msg);
    }

    private void openNotifications() {
        // The intent comes from the IntentFactory service registered with the Router and is keyed
        // by a fixed name string.
        Intent intent = Router.getInstance().getService(IntentFactory.class).createIntent(this.builder.activity, "通知");
        this.builder.activity.startActivity(intent);
        EventTracker.track("消息中心", SolvilixUserAgent.get());
        // Marks notifications read off the main thread with no result handling, and hides the
        // badge at once without waiting for the request.
        this.announceSubscription = AnnounceApiProvider.from(getView().getContext()).markNotifyRead().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe();
        this.notificationBadge.setVisibility(View.GONE);
    }

    private void openSettings() {
        // build guarantees that settingsListener is non-null here.
        this.builder.settingsListener.onClicked();
        EventTracker.track("设置", SolvilixUserAgent.get());
    }

    private static void applyScrollAlpha(View bgView, ScrollView scrollView) {
        setAlphaByScroll(bgView, scrollView.getScrollY());
    }

    private void loadContents() {
        for (MineModule m : this.builder.modules) {
            m.onCreateView(this.inflater, this.contentContainer);
        }
    }

    private void refreshModules() {
        for (MineModule m : this.builder.modules) {
            m.onRefresh();
        }
        if (this.builder.showMenus) {
            fetchNotify();
        }
    }

    private void fetchNotify() {
        // Cancels any unfinished fetch first, so an older response cannot overwrite the badge
        // after a newer request.
        Subscription previous = this.notifySubscription;
        if (previous != null && !previous.isUnsubscribed()) {
            previous.unsubscribe();
        }
        // The network work runs on the io scheduler and results come back on the main thread,
        // where the badge view is changed.
        this.notifySubscription = AnnounceApiProvider.from(getView().getContext()).fetchUserNotify().subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread())
                .subscribe(udn -> onNotifyLoaded(udn), throwable -> onNotifyError(throwable));
    }

    @Deprecated
    public void onStateChanged(int state) {
    }

    @UiThread
    public void destroy() {
        // Destroy is idempotent: a second call returns at once.
        int state = this.state;
        if (state == 2) {
            return;
        }
        if (!this.subscriptions.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
        }
        // Modules get onDestroy only if show created their views; a MineView destroyed in state 0
        // never created them.
        if (state == 1) {
            for (MineModule m : this.builder.modules) {
                m.onDestroy();
            }
        }
        // Setting state 2 turns any later show or refresh into a no-op.
        this.state = 2;
        Subscription notifySubscription = this.notifySubscription;
        if (notifySubscription != null && !notifySubscription.isUnsubscribed()) {
            this.notifySubscription.unsubscribe();
        }
        Subscription announceSubscription = this.announceSubscription;
        if (announceSubscription != null && !announceSubscription.isUnsubscribed()) {
            this.announceSubscription.unsubscribe();
        }
    }

    @NonNull
    @UiThread
    public View getView() {
        return this.view;
    }

    @UiThread
    public void hide() {
        // Only logs; the modules and subscriptions keep running.
        logDebug("call hide");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Views are matched by identity against the two menu views this instance registered.
        if (v == this.notificationMenu) {
            openNotifications();
        } else if (v == this.settingsMenu) {
            openSettings();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onNotifyError(Throwable throwable) {
        // A failed fetch hides the badge instead of leaving a stale one.
        this.notificationBadge.setVisibility(View.GONE);
    }

    private void onNotifyLoaded(AnnounceApi.UserNotify udn) {
        if (udn.needNotify) {
            this.notificationBadge.setVisibility(View.VISIBLE);
        } else {
            this.notificationBadge.setVisibility(View.GONE);
        }
    }

    @UiThread
    public void refresh() {
        // Unlike show, refresh never loads modules, so calls made before the first show or after
        // destroy are dropped.
        if (this.state != 1) {
            logDebug("refresh contents, ignore. state != ready");
        } else {
            logDebug("refresh contents");
            refreshModules();
        }
    }

    @UiThread
    public void show() {
        logDebug("call show");
        int state = this.state;
        if (state == 2) {
            logDebug("show, state end, ignore");
            return;
        }
        // Modules are created only on the first show; later calls go straight to refreshing.
        if (state == 0) {
            logDebug("show, load views");
            loadContents();
            this.state = 1;
        }
        // Every show, including the first, refreshes the modules and fetches the notification flag
        // again.
        refreshModules();
    }
}
