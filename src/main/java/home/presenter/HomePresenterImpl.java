/*
 * Coordinates a tabbed home screen: it builds child presenters for tabs 0 and 1, two web-backed
 * views for tabs 2 and 3, and a side menu that is built only once the main thread's message queue
 * goes idle. It hands their views out through the event listener it installs on the HomeView. Web
 * containers register through a shared callback and then receive pause, stop, low-memory, state,
 * activity-result, permission and new-intent calls through the webContainers list. start() runs a
 * two-stage RxJava load (membership, privilege, identity and search hints first, then campaign and
 * reminder data) and feeds the merged SectionRepository to a privacy-notice callback that shows at
 * most one campaign or reminder dialog. onInit must run before start and the other entry points
 * that use homeApi, readingView or the child presenters, and onDestroy nulls homeView so later
 * asynchronous results that check it are dropped.
 */
package home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonElement;
import com.solvilix.api.notification.NotificationApiV3;
import com.solvilix.base.http.cellular.MobileNetworkOptUtil;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.app.sdk.home.user.api.model.AppPrivilege;
import com.solvilix.biz.app.sdk.home.user.api.model.BigMemberUserPrivilege;
import com.solvilix.biz.app.sdk.home.user.content.ProfileContent;
import com.solvilix.biz.app.sdk.home.user.content.SettingsContentBuilder;
import com.solvilix.biz.app.sdk.home.user.content.UserContentBuilder;
import com.solvilix.biz.app.sdk.home.user.privacy.PrivacySettingsActivity;
import com.solvilix.biz.app.sdk.recommend.PersonalSettingApi;
import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.market.applet.sdk.UserAppletList;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.biz.teenager.TeenagerLockActivity;
import com.solvilix.biz.web.container.BayWebViewContainer;
import com.solvilix.news.common.api.ReadV3Api;
import com.solvilix.news.common.config.NewsConfig;
import com.solvilix.news.common.config.NewsConfigStore;
import com.solvilix.news.common.config.ReadingSettings;
import com.solvilix.news.common.model.CampaignInfo;
import com.solvilix.news.common.model.SearchRecommendation;
import com.solvilix.news.common.model.UserIdentity;
import com.solvilix.news.common.readingmodel.api.HomeDisplayTag;
import com.solvilix.news.common.web.NewsBackListener;
import com.solvilix.news.databinding.DialogDeskGuideBinding;
import com.solvilix.news.feedback.FeedbackLauncher;
import com.solvilix.news.home.academy.AcademyView;
import com.solvilix.news.home.bean.HomeRemindDialogBean;
import com.solvilix.news.home.bean.RemindDialogType;
import com.solvilix.news.home.evvedor.wrapper.model.EvveDorModelImpl;
import com.solvilix.news.home.evvedor.wrapper.view.EvveDorViewImpl;
import com.solvilix.news.home.reading.model.ReadingModelImpl;
import com.solvilix.news.home.reading.view.ReadingViewImpl;
import com.solvilix.news.home.styles.HomePageStyle;
import com.solvilix.news.home.thiz.view.HomeView;
import com.solvilix.news.reading.desk.DeskActivity;
import com.solvilix.news.setting.NewsSettingsActivity;
import com.solvilix.news.teenager.TeenagerHomeActivity;

import actions.HomeLoadAction;
import actions.HomeResumeAction;
import app.article.ArticleState;
import base.BasePresenter;
import web.loader.ContainerCallback;
import evvedor.EvveDorPresenter;
import discovery.DiscoveryView;
import app.common.ui.ErrorUtils;
import app.analytics2.EventReporter;
import rx.functions.Func1;
import rx.functions.Func2;
import homeevent.EmptyStateEvent;
import homeevent.HomeEnterEvent;
import homeevent.SaveProcessEvent;
import homeevent.ShowHomeTabEvent;
import events.TabSwitchEvent;
import events.TagSelectedEvent;
import immersive.ImmersiveConfigsView;
import immersive.ImmersiveView;
import loading.LoadingEvent;
import log.Logger;
import mine.LegacyMineListener;
import mine.MineView;
import app.home.model.HomeModel;
import content.MineModule;
import app.payment.ValuePair;
import popup.PopupBase;
import app.widget.util.UserFlagPrefs;
import app.privacy.PrivacyManager;
import profile.MineGridFactory;
import profile.VipCardHolder;
import app.home.HomeTagPresenter;
import app.schedule.MainThreadSchedulers;
import app.teenager.TeenagerGuard;
import tracking.TrackHelper;
import app.media.progress.ProgressViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Model and view come from BasePresenter through getModel and getView; the reading and
 * desk-wrapper tabs are driven by their own presenters, which this class creates, attaches and
 * detaches itself.
 */
public class HomePresenterImpl extends BasePresenter<HomeModel, HomeView> implements HomePresenter {

    // request code of the teenager unlock screen opened for the discovery tab
    private static final int UNLOCK_REQUEST = 515;

    /**
     * Host screen, used as the Context for every intent, dialog and builder; the constructor casts
     * it to FragmentActivity, so any other Activity type fails at construction.
     */
    private final Activity activity;
    /**
     * Cached from getModel in onInit and null before that; only fetchCampaignInfo checks it for
     * null, so the other loaders require onInit to have run.
     */
    private HomeModel homeApi;
    private HomeView homeView;
    /**
     * Child presenter behind tab 0; it also receives new intents, activity results and saved state
     * from this class.
     */
    private HomeTagPresenter readingPresenter;
    /**
     * Child presenter behind tab 1; onResume and loadData skip it while it is still null before
     * onInit.
     */
    private EvveDorPresenter evveDorPresenter;
    private EvveDorViewImpl evveDorView;
    private ReadingViewImpl readingView;
    /**
     * Built inside the idle handler queued by initDrawer, so it stays null until the main queue
     * first goes idle and becomes null again in onDestroy; every use except the idle handler
     * queued by initWebTabs checks for null.
     */
    private MineView sideMenu;
    /**
     * Last index passed to onPageSelected, -1 until the first selection; switchTab and
     * onActivityResult then fall back to homeView.getCurrentItem().
     */
    private int currentTab = -1;

    /**
     * Created synchronously in initDrawer, before the side menu exists, so membership loads can
     * set its privilege even when they finish before the drawer is built.
     */
    private VipCardHolder privilegeBanner;
    private AcademyView academyPresenter;
    private DiscoveryView extraTabPresenter;
    /**
     * View returned for any tab id outside 0 to 3; it is empty until the drawer's idle handler
     * adds the side menu view into it.
     */
    private ViewGroup fallbackContainer;
    /**
     * False until the first loadData call finishes, so the user plan popup is loaded only from the
     * second loadData call onward.
     */
    private boolean hasResumed;

    /**
     * Filled by the ContainerCallback given to both web tabs; each forwarding method loops over it
     * in the order the containers became ready.
     */
    private final List<BayWebViewContainer> webContainers = new ArrayList<>();

    /**
     * Activity-scoped ViewModel, so other components obtained from the same activity see the same
     * instance; onPageSelected writes the selected page index into it.
     */
    private final ProgressViewModel viewModel;

    /**
     * Null until the ImmersiveConfigsView listener registered in onInit delivers configs;
     * applyStyle does nothing while it is null.
     */
    @Nullable private ReadV3Api.HomeImmersiveConfigs immersiveConfigs;
    /**
     * Last style pushed to the views; applyStyle compares by reference and skips the push when the
     * chosen style is the same object.
     */
    private HomePageStyle currentStyle;

    public HomePresenterImpl(Activity context) {
        activity = context;
        // The provider is keyed to the activity, so the ViewModel outlives configuration changes
        // with it rather than with this presenter.
        viewModel = new ViewModelProvider((FragmentActivity) context).get(ProgressViewModel.class);
    }

    /**
     * Creates the academy and discovery views with one shared back listener and one shared
     * container callback, then queues a one-shot idle task that shows the side menu.
     */
    private void initWebTabs() {

        NewsBackListener.OnBackListener onBackListener = new NewsBackListener.OnBackListener() {
            @Override
            public void onBack() {
                // Back presses inside either web tab are routed to whatever ImmersiveView listener
                // is registered, with a null argument; nothing happens when none is registered.
                ImmersiveView immersiveView = getListener(ImmersiveView.class);
                if (immersiveView != null) {
                    immersiveView.call(null);
                }
            }
        };

        ContainerCallback containerCallback = new ContainerCallback() {
            @Override
            public void onContainerReady(BayWebViewContainer container) {
                // A container that reports itself here starts receiving every forwarded lifecycle
                // call from that point on; calls forwarded earlier, such as onCreate, never reach
                // it.
                webContainers.add(container);
            }
        };

        academyPresenter = new AcademyView(activity, onBackListener, containerCallback);
        extraTabPresenter = new DiscoveryView(activity, onBackListener, containerCallback);

        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // sideMenu is assigned by the idle handler queued earlier in initDrawer; returning
                // false removes this handler after its single run.
                sideMenu.show();
                return false;
            }
        });
    }

    private MineModule createUserContent() {
        // The item groups are added in this fixed builder order before build() turns them into one
        // module.
        return new UserContentBuilder(activity)
            .init()
            .withPrimaryItems()
            .withSecondaryItems()
            .withExtraItems()
            .build();
    }

    private MineModule createSettingsContent() {
        // Feedback opens the feedback screen; privacy opens the privacy settings screen, handing
        // it the teenager-home intent together with the true flag; the extra item is hidden.
        return new SettingsContentBuilder(activity)
            .init()
            .setFeedbackListener(new LegacyMineListener() {
                @Override
                public void onClicked() {
                    activity.startActivity(FeedbackLauncher.createIntent(activity));
                }
            })
            .setPrivacyListener(new LegacyMineListener() {
                @Override
                public void onClicked() {
                    Intent intent = TeenagerHomeActivity.createIntent(activity);
                    activity.startActivity(PrivacySettingsActivity.createIntent(activity, true, intent));
                }
            })
            .setExtraItemVisible(false)
            .build();
    }

    private MineModule createProfileMenu() {
        // The load listener decides the profile level each time the content loads: 0 in teenager
        // mode or when the privilege request fails, 2 when it succeeds; no other level is set
        // here.
        return new ProfileContent.Builder(activity).setListener(new ProfileContent.OnLoadListener() {
            @Override
            public void onLoad(final ProfileContent content) {
                if (TeenagerGuard.isTeenagerModeEnabled(activity)) {
                    // In teenager mode the level is set without any network request.
                    content.setLevel(0);
                    return;
                }

                // The request runs on the io scheduler and the handler runs on the main thread, so
                // setLevel is always called on the main thread.
                addSubscription(
                    getModel()
                        .fetchBigMemberPrivilege(activity)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(
                            SBRespController.create(
                                activity,
                                new SBRespHandler<BigMemberUserPrivilege>() {
                                    @Override
                                    public void onSuccess(
                                        BigMemberUserPrivilege bigMemberPrivilege
                                    ) {
                                        content.setLevel(2);
                                    }

                                    @Override
                                    public void onFailure(Throwable throwable) {
                                        content.setLevel(0);
                                    }
                                }
                            )
                        )
                );
            }
        })
            .build();
    }

    @Override
    protected void onInit() {
        // This order matters. The reading and desk wrapper views must exist before
        // bindEventListener can hand them out. initDrawer must run before initWebTabs so the
        // drawer's idle handler runs first.
        homeApi = getModel();
        homeView = getView(HomeView.class);
        initReading();
        initEvveDor();
        initDrawer();
        initWebTabs();
        bindEventListener();
        EventReporter.reportCrash(this);
        addListener((ImmersiveConfigsView) configs -> applyImmersiveConfigs(configs));
    }

    @Override
    protected void onDestroy() {
        webContainers.clear();
        if (academyPresenter != null) {
            academyPresenter.onDestroy();
        }
        if (extraTabPresenter != null) {
            extraTabPresenter.onDestroy();
        }
        EventReporter.reportLog(this);

        // Once homeView is null, asynchronous handlers that check it skip their view updates,
        // while handlers without that check still expect it to be set.
        homeView.detach();
        homeView = null;

        // Both child presenters are detached without null checks, so onDestroy assumes onInit ran.
        readingPresenter.detach();
        evveDorPresenter.detach();
        if (sideMenu != null) {
            sideMenu.destroy();
            sideMenu = null;
        }
        EventReporter.reportLog(this);
    }

    /**
     * Forwards the pause to each registered web container.
     */
    @Override
    public void onPause() {
        for (BayWebViewContainer container : webContainers) {
            container.pause();
        }
    }

    /**
     * Passes 1 to setReminderCount and refreshes the tab-1 presenter each time the host resumes.
     */
    @Override
    public void onResume() {
        if (homeView != null && evveDorPresenter != null) {
            // homeView is null after onDestroy, and evveDorPresenter is null before onInit, so
            // both are checked.
            homeView.setReminderCount(1);
            evveDorPresenter.refreshView();
        }
    }

    @Override
    public void onStart() {
        MobileNetworkOptUtil.updateAb(activity);
    }

    /**
     * Asks the containers in registration order and stops at the first that consumes the press;
     * false leaves the press to the host.
     */
    @Override
    public boolean handleBackPressed() {
        for (BayWebViewContainer container : webContainers) {
            if (container.handleBackPressed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resumes the academy view and starts the discovery view whenever the host is shown,
     * regardless of which tab is selected.
     */
    @Override
    public void onShow() {
        if (academyPresenter != null) {
            academyPresenter.onResume();
        }
        if (extraTabPresenter != null) {
            extraTabPresenter.onStart();
        }
    }

    /**
     * Forwards creation arguments only to containers already registered at this point.
     */
    @Override
    public void onCreate(Intent intent, Bundle bundle) {
        for (BayWebViewContainer container : webContainers) {
            container.create(intent, bundle);
        }
    }

    /**
     * Wires the tab-1 presenter in a fixed order: model, then view, then attach, then manager,
     * then create, so create runs with everything attached.
     */
    private void initEvveDor() {
        evveDorPresenter = new EvveDorPresenter();
        evveDorPresenter.setModel(createModel(EvveDorModelImpl.class));
        evveDorView = createView(EvveDorViewImpl.class);
        evveDorPresenter.attachView(evveDorView);
        evveDorPresenter.initManager(getManager());
        evveDorPresenter.create();
    }

    /**
     * Same wiring order as initEvveDor for the tab-0 presenter; readingView is kept so getTabView
     * and the style code can use it.
     */
    private void initReading() {
        readingPresenter = new HomeTagPresenter();
        readingPresenter.setModel(createModel(ReadingModelImpl.class));
        readingView = createView(ReadingViewImpl.class);
        readingPresenter.attachView(readingView);
        readingPresenter.initManager(getManager());
        readingPresenter.create();
    }

    /**
     * The banner and fallback container exist immediately, while the heavier side menu is built
     * later on the main thread when the queue is idle.
     */
    private void initDrawer() {
        privilegeBanner = new VipCardHolder(activity);
        fallbackContainer = new FrameLayout(activity);
        // Runs once, because queueIdle returns false; setDeferShow(true) builds the menu without
        // showing it, leaving the show to the idle task from initWebTabs.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                sideMenu =
                    new MineView.Builder(activity)
                        .setDeferShow(true)
                        .setSettingsListener(new LegacyMineListener() {
                            @Override
                            public void onClicked() {
                                activity.startActivity(new Intent(activity, NewsSettingsActivity.class));
                            }
                        })
                        .addModule(createProfileMenu())
                        .addModule(privilegeBanner)
                        .addModule(createUserContent())
                        .addModule(MineGridFactory.create(activity))
                        .addModule(createSettingsContent())
                        .build();

                // Once added here, the side menu fills the fallback container, which getTabView
                // returns for every tab id outside 0 to 3.
                fallbackContainer.addView(
                    sideMenu.getView(),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                );

                return false;
            }
        });
    }

    private void logInfo(String message) {
        Logger.debug("HomePresenterImpl", message);
    }

    /**
     * Emits one CampaignInfo or null. Each of the two sources turns its own error into null, so
     * one failing source never stops the zip from emitting.
     */
    private rx.Observable<CampaignInfo> fetchCampaignInfo() {
        final HomeModel api = homeApi;
        if (api == null) {
            // Without a model, a single null is emitted, which later leaves the campaign slot of
            // the remind bundle empty.
            return rx.Observable.just(null);
        }

        return rx.Observable.zip(api.fetchCampaign().onErrorResumeNext(new Func1<Throwable, rx.Observable<CampaignInfo>>() {
            @Override
            public rx.Observable<CampaignInfo> call(Throwable throwable) {
                return rx.Observable.just(null);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()), api.fetchOperationCampaign().onErrorResumeNext(new Func1<Throwable, rx.Observable<CampaignInfo>>() {
            @Override
            public rx.Observable<CampaignInfo> call(Throwable throwable) {
                return rx.Observable.just(null);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()), new Func2<CampaignInfo, CampaignInfo, CampaignInfo>() {
            @Override
            public CampaignInfo call(CampaignInfo campaign, CampaignInfo operation) {
                // Both results reach pickCampaign together, because zip waits for one item from
                // each source.
                return pickCampaign(campaign, operation);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * Returns the higher-priority campaign and marks its origin. Example: priorities 5 and 7 pick
     * the operation campaign with fromOperation true; 5 and 5 pick the regular campaign, since a
     * tie goes to it; a single non-null value wins by default; two nulls give null.
     */
    private static CampaignInfo pickCampaign(CampaignInfo campaign, CampaignInfo operation) {
        if (campaign != null && operation != null) {
            if (operation.priority > campaign.priority) {
                operation.fromOperation = true;
                return operation;
            }
            campaign.fromOperation = false;
            return campaign;
        }
        if (campaign != null) {
            campaign.fromOperation = false;
            return campaign;
        }
        if (operation != null) {
            operation.fromOperation = true;
            return operation;
        }
        return null;
    }

    /**
     * Unlike the campaign sources, these three requests have no error fallback, so an error from
     * any of them ends the whole zip with that error; homeApi must already be set.
     */
    private rx.Observable<SectionRepository> combineRemindData() {
        return rx.Observable.zip(
            fetchCampaignInfo(),
            homeApi.fetchHomeRemindDialog().subscribeOn(rx.schedulers.Schedulers.io()),
            homeApi.fetchRenewInfo().subscribeOn(rx.schedulers.Schedulers.io()),
            homeApi.fetchLegacyUpgradePopup().subscribeOn(rx.schedulers.Schedulers.io()),
            (campaignInfo, upgradeInfo, expiringInfo, legacyUpgrade) ->
                buildRemindBundle(campaignInfo, upgradeInfo, expiringInfo, legacyUpgrade)
        );
    }

    /**
     * Packs the four reminder results into one bundle; a null legacy-upgrade flag counts as false.
     */
    private static SectionRepository buildRemindBundle(
        CampaignInfo campaignInfo,
        HomeRemindDialogBean upgradeInfo,
        HomeRemindDialogBean expiringInfo,
        Boolean legacyUpgrade
    ) {
        SectionRepository bundle = new SectionRepository();
        bundle.campaign = campaignInfo;
        bundle.upgradeInfo = upgradeInfo;
        bundle.expiringInfo = expiringInfo;
        bundle.legacyUpgrade = legacyUpgrade != null && legacyUpgrade;
        return bundle;
    }

    /**
     * A separate request from the remind flow that only toggles the legacy-update indicator; a
     * null answer hides it.
     */
    private void checkLegacyUpgrade() {
        addSubscription(
            homeApi.fetchLegacyUpgradePopup()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(
                    SBRespController.create(
                        activity,
                        new SBRespHandler<Boolean>() {
                            @Override
                            public void onSuccess(Boolean show) {
                                if (homeView != null) {
                                    homeView.setLegacyUpdateVisible(show != null && show);
                                }
                            }
                        }
                    )
                )
        );
    }

    /**
     * The reminder choice happens inside the privacy-notice callback, so nothing further is shown
     * here when the bundle is null or homeView is gone.
     */
    private void showRemindDialog(final SectionRepository bundle) {
        if (bundle == null) {
            return;
        }

        if (homeView != null) {
            PrivacyManager.PrivacyNoticeCallback callback = new PrivacyManager.PrivacyNoticeCallback() {
                @Override
                public void onShown() {}

                @Override
                public void onSkip() {
                    // The legacy upgrade takes precedence and is handled only once per stored
                    // flag: the first time, the flag is set and loading is hidden, and later calls
                    // fall through to the other branches.
                    if (
                        bundle.legacyUpgrade && !UserFlagPrefs.getFlag(activity, "legacy_upgrade_dialog_")
                    ) {
                        UserFlagPrefs.setFlag(activity, "legacy_upgrade_dialog_");
                        homeView.hideLoading();
                    } else if (TeenagerGuard.isTeenagerModeEnabled(activity)) {
                        homeView.showError();
                    } else {
                        CampaignInfo campaign = bundle.campaign;
                        HomeRemindDialogBean upgradeInfo = bundle.upgradeInfo;
                        HomeRemindDialogBean expiringInfo = bundle.expiringInfo;
                        // the candidate with the highest priority wins, earlier ones on ties
                        int maxPriority = -1;
                        Object targetObject = null;
                        if (campaign != null && campaign.priority > maxPriority) {
                            targetObject = campaign;
                            maxPriority = campaign.priority;
                        }
                        if (upgradeInfo != null && upgradeInfo.getPriority() > maxPriority) {
                            targetObject = upgradeInfo;
                            maxPriority = upgradeInfo.getPriority();
                        }
                        if (expiringInfo != null && expiringInfo.getPriority() > maxPriority) {
                            targetObject = expiringInfo;
                            maxPriority = expiringInfo.getPriority();
                        }

                        // When the expiring reminder was already notified today, no reminder
                        // dialog is shown, even when the upgrade reminder has the top priority.
                        final boolean changeDialog = expiringInfo != null && expiringInfo.getNotifiedToday();

                        if (targetObject instanceof CampaignInfo) {
                            // Operation campaigns show their cover image and regular ones their
                            // item image; the click is posted as soon as the dialog is shown.
                            homeView.showRecommendDialog(
                                campaign.fromOperation ? campaign.coverUrl : campaign.itemImageUrl,
                                campaign.redirectUrl,
                                campaign.title,
                                campaign.userType
                            );
                            postCampaignClick(campaign.id, campaign.fromOperation);
                        } else {
                            // When no campaign wins, showError is called first and a reminder
                            // dialog follows only if one was chosen and changeDialog is false.
                            homeView.showError();
                            if (targetObject != null && !changeDialog) {
                                homeView.showRemindDialog((HomeRemindDialogBean) targetObject);
                            }
                        }
                    }
                }

                @Override
                public void onContinue() {
                    homeView.showError();
                }

                @Override
                public void onAgree() {}
            };

            PrivacyManager.showPolicyUpdateIfNeeded(activity, callback);
        }
    }

    /**
     * Picks the operation or the regular campaign endpoint to match the campaign's origin; success
     * is ignored and failures are only logged.
     */
    private void postCampaignClick(final String campaignId, final boolean campaignMode) {
        rx.Observable<JsonElement> observable = campaignMode
            ? homeApi.postOperationCampaign(campaignId)
            : homeApi.postCampaign(campaignId);

        addSubscription(
            observable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(
                    new com.solvilix.base.http.SBRespHandler<JsonElement>() {
                        @Override
                        public void onFailure(RespException exception) {
                            Logger.error("Campaign", exception.getMessage());
                        }
                    }
                )
        );
    }

    /**
     * Sends the campaign id taken from the reminder action; the response is not used and failures
     * go to the handler's default handling.
     */
    private void upgradeLittleToBig(String campaignId) {
        addSubscription(
            homeApi.fetchCampaignStatus(campaignId).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(
                    new com.solvilix.base.http.SBRespHandler<Object>() {
                        @Override
                        public void onFailure(RespException exception) {
                            super.onFailure(exception);
                        }
                    }
                )
        );
    }

    /**
     * Sends the string passed in from onRemindAction as the user type; the response is discarded.
     */
    private void renewMembership(String userType) {
        addSubscription(
            homeApi.fetchUserStatus(userType).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(
                    new com.solvilix.base.http.SBRespHandler<Object>() {}
                )
        );
    }

    /**
     * Both requests run on io in parallel; zip emits one bundle holding both results, with the
     * other bundle fields unset.
     */
    private rx.Observable<SectionRepository> fetchMembershipPrivilege() {
        return rx.Observable.zip(
            homeApi.fetchMembership().subscribeOn(rx.schedulers.Schedulers.io()),
            homeApi.fetchAppPrivilege().subscribeOn(rx.schedulers.Schedulers.io()),
            new Func2<Membership, AppPrivilege, SectionRepository>() {
                @Override
                public SectionRepository call(Membership membership, AppPrivilege appPrivilege) {
                    return buildMembershipBundle(membership, appPrivilege);
                }
            }
        );
    }

    private static SectionRepository buildMembershipBundle(
        Membership membership,
        AppPrivilege appPrivilege
    ) {
        SectionRepository bundle = new SectionRepository();
        bundle.membership = membership;
        bundle.appPrivilege = appPrivilege;
        return bundle;
    }

    /**
     * Of the fetched pair only the privilege is used, to update the side menu banner; it runs when
     * a ValuePair event arrives.
     */
    private void refreshMembership() {
        addSubscription(
            fetchMembershipPrivilege()
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(
                    new com.solvilix.base.http.SBRespHandler<SectionRepository>() {
                        @Override
                        public void onSuccess(SectionRepository bundle) {
                            if (bundle.appPrivilege != null && privilegeBanner != null) {
                                privilegeBanner.setPrivilege(bundle.appPrivilege);
                            }
                        }
                    }
                )
        );
    }

    /**
     * The unread total goes to both the toolbar and the side menu; the side menu is skipped while
     * it has not been built yet.
     */
    private void fetchUnreadMessages() {
        addSubscription(
            getModel().fetchUnreadMessageInfo()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(
                    new com.solvilix.base.http.SBRespHandler<NotificationApiV3.UnreadMessagesInfo>() {
                        @Override
                        public void onSuccess(NotificationApiV3.UnreadMessagesInfo info) {
                            if (homeView != null) {
                                homeView.setToolbarTab(info.total);
                            }
                            if (sideMenu != null) {
                                sideMenu.onStateChanged(info.total);
                            }
                        }
                    }
                )
        );
    }

    /**
     * Reloads only the identity shown in the home view; a result arriving after onDestroy is
     * dropped by the null check.
     */
    private void refreshUserIdentity() {
        addSubscription(
            homeApi.fetchUserIdentity().subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(
                    new com.solvilix.base.http.SBRespHandler<UserIdentity>() {
                        @Override
                        public void onSuccess(UserIdentity userIdentity) {
                            if (homeView != null) {
                                homeView.showUserIdentity(userIdentity);
                            }
                        }
                    }
                )
        );
    }

    /**
     * Tab 3 while the teenager lock is on opens the unlock screen for result and moves the view
     * back to the previous tab: currentTab, or the view's current item if no page was selected
     * yet. onActivityResult completes the switch on unlock.
     */
    private void switchTab(int tabId, boolean successful) {
        if (tabId == 3 && TeenagerGuard.isTeenagerLocked(activity)) {
            int fallbackTab = currentTab;
            activity.startActivityForResult(
                TeenagerGuard.createUnlockIntent(
                    activity,
                    activity.getString(com.solvilix.news.R.string.teenager_unlock_discovery_hint)
                ),
                UNLOCK_REQUEST
            );
            if (fallbackTab < 0) {
                fallbackTab = homeView.getCurrentItem();
            }
            homeView.setNotificationCount(fallbackTab);
        } else {
            homeView.setReminderCount(tabId);
        }
    }

    /**
     * Moves the first-stage fields into the reminder bundle so a single object carries both; the
     * reminder fields of target are left as they are.
     */
    private static SectionRepository copyBundle(SectionRepository source, SectionRepository target) {
        target.userIdentity = source.userIdentity;
        target.recommendations = source.recommendations;
        target.membership = source.membership;
        target.appPrivilege = source.appPrivilege;
        return target;
    }

    /**
     * The second stage starts only after the first emits, so an error in the first stage skips the
     * reminder requests entirely.
     */
    private void loadHomeData() {
        addSubscription(
            rx.Observable.zip(
                fetchMembershipPrivilege(),
                homeApi.fetchUserIdentity().subscribeOn(rx.schedulers.Schedulers.io()),
                homeApi.fetchSearchRecommendations().subscribeOn(rx.schedulers.Schedulers.io()),
                rx.Observable.just(HomePageStyle.debug()),
                (membershipReference, identityReference, recommendations, pageStyle) -> {
                    // The membership bundle is reused as the carrier for identity and search hints
                    // instead of a new object.
                    membershipReference.userIdentity = identityReference;
                    membershipReference.recommendations = recommendations;
                    return membershipReference;
                }
            )
                .observeOn(MainThreadSchedulers.mainThread())
                .flatMap(
                    new Func1<SectionRepository, rx.Observable<SectionRepository>>() {
                        @Override
                        public rx.Observable<SectionRepository> call(SectionRepository membership) {
                            // Each first-stage result triggers a fresh combineRemindData request,
                            // merged into the reminder bundle by copyBundle.
                            return combineRemindData().map(new Func1<SectionRepository, SectionRepository>() {
                                @Override
                                public SectionRepository call(SectionRepository reminder) {
                                    return copyBundle(membership, reminder);
                                }
                            });
                        }
                    }
                )
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(
                    new com.solvilix.base.http.SBRespHandler<SectionRepository>() {
                        @Override
                        public void onSuccess(SectionRepository data) {
                            showRemindDialog(data);
                            if (homeView != null) {
                                homeView.showUserIdentity(data.userIdentity);
                                homeView.showSearchRecommendations(data.recommendations);
                            }
                            if (data.appPrivilege != null && privilegeBanner != null) {
                                privilegeBanner.setPrivilege(data.appPrivilege);
                            }
                            TrackHelper.getInstance()
                                .trackHomePagePv(
                                    data.membership != null && data.membership.isValid(),
                                    ThemeUtils.isNightMode()
                                );
                        }
                    }
                )
        );
    }

    /**
     * Stores the configs and reapplies the style; the null return exists only to satisfy the
     * listener's Void result.
     */
    private Void applyImmersiveConfigs(ReadV3Api.HomeImmersiveConfigs configs) {
        this.immersiveConfigs = configs;
        applyImmersiveStyle();
        return null;
    }

    /**
     * Immersive styling applies only while tab 0 is shown, using the reading view's current tag.
     */
    private void applyImmersiveStyle() {
        if (homeView == null || readingView == null || homeView.getCurrentItem() != 0) {
            return;
        }
        applyStyle(readingView.getCurrentTag());
    }

    /**
     * A tag's own style wins; without one, the common config gives the night or day style.
     * Example: no tag in day mode picks config.getDay(), and when that is the object already
     * applied nothing is pushed.
     */
    private void applyStyle(@Nullable HomeDisplayTag tag) {
        if (homeView == null || readingView == null || immersiveConfigs == null) {
            return;
        }
        HomePageStyle style = tag == null ? null : tag.style;
        if (style == null) {
            ReadV3Api.HomeImmersiveConfig config = immersiveConfigs.getComm();
            if (ThemeUtils.isNightMode()) {
                style = config.getNight();
            } else {
                style = config.getDay();
            }
        }
        if (style == currentStyle) {
            return;
        }
        homeView.applyStyle(style);
        readingView.applyStyle(style);
        currentStyle = style;
    }

    /**
     * Installs the single listener through which the home view asks for tab views and reports
     * page, tab and reminder events.
     */
    private void bindEventListener() {
        homeView.setEventListener(new EventListener() {
            @Override
            public void onEnterHome() {
                EventReporter.reportEvent(new HomeEnterEvent());
            }

            @Override
            public void refreshSearchRecommendations() {
                // Only the search box hints are fetched again; a failure leaves the old ones.
                addSubscription(
                    homeApi.fetchSearchRecommendations()
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(
                            new com.solvilix.base.http.SBRespHandler<List<SearchRecommendation>>() {
                                @Override
                                public void onSuccess(List<SearchRecommendation> recommendations) {
                                    if (homeView != null) {
                                        homeView.showSearchRecommendations(recommendations);
                                    }
                                }
                            }
                        )
                );
            }

            @Override
            public void onTabSwitch(final int tabId, boolean successful) {
                switchTab(tabId, successful);
            }

            @Override
            public void onRemindShown(
                String momment,
                String goal,
                final int code,
                final RemindDialogType dialogType
            ) {
                TrackHelper.getInstance().trackMembershipUpgradeReminderClick(code, dialogType);
            }

            @Override
            public View getTabView(int tabId) {
                if (tabId == 0) {
                    return readingView == null ? null : readingView.getView();
                } else if (tabId == 1) {
                    return evveDorView == null ? null : evveDorView.getView();
                } else if (tabId == 2) {
                    return academyPresenter == null ? null : academyPresenter.getView();
                } else if (tabId == 3) {
                    return extraTabPresenter == null ? null : extraTabPresenter.getView();
                } else {
                    return fallbackContainer;
                }
            }

            @Override
            public void onRemindAction(String momment, RemindDialogType dialogType) {
                // Only the two listed dialog types trigger a request, each with the string as its
                // argument; other types are ignored.
                if (dialogType == RemindDialogType.LITTLE_TO_BIG_MEMBER) {
                    upgradeLittleToBig(momment);
                } else if (dialogType == RemindDialogType.RENEW) {
                    renewMembership(momment);
                }
            }

            @Override
            public void onPageSelected(int index) {
                viewModel.setTotal(index);
                // readingView is used without a null check, so page events must not arrive before
                // onInit.
                EventReporter.reportEvent(
                    new TagSelectedEvent(
                        readingView.getCurrentItem(),
                        index,
                        readingView.getCurrentTag()
                    )
                );

                // Selecting tab 1 attaches the activity to the tab-1 presenter before it decides
                // on the plan popup.
                if (index == 1 && evveDorView != null) {
                    attachActivity();
                    evveDorPresenter.showPlanPopupIfNeeded();
                }

                // The side menu is shown on page 4 and hidden when leaving page 4; it is skipped
                // while it is not built yet.
                if (index == 4 && sideMenu != null) {
                    sideMenu.show();
                } else if (currentTab == 4 && sideMenu != null) {
                    sideMenu.hide();
                }

                if (index == 2) {
                    academyPresenter.onShow();
                } else if (currentTab == 2) {
                    academyPresenter.onPause();
                }

                if (index == 3) {
                    extraTabPresenter.onResume();
                } else if (currentTab == 3) {
                    extraTabPresenter.onPause();
                }

                currentTab = index;

            }
        });
    }

    /**
     * Forwards the stop to each registered web container.
     */
    @Override
    public void onStop() {
        for (BayWebViewContainer container : webContainers) {
            container.stop();
        }
    }

    @Override
    public void onNewIntent(final Intent intent) {
        if (readingPresenter != null) {
            readingPresenter.onNewIntent(intent);
        }
        for (BayWebViewContainer container : webContainers) {
            container.onNewIntent(intent);
        }
    }

    /**
     * Any PopupBase event shows the loading state; this handler, unlike the LoadingEvent one, does
     * not check homeView.
     */
    public void onEventMainThread(PopupBase event) {
        homeView.showLoading();
    }

    public void onEventMainThread(LoadingEvent event) {
        if (homeView != null) {
            homeView.showLoading();
        }
    }

    /**
     * Enables the shared article state and reloads the privilege banner.
     */
    public void onEventMainThread(ValuePair valuePair) {
        ArticleState.INSTANCE.setEnabled(true);
        refreshMembership();
    }

    public void onEventMainThread(ShowHomeTabEvent event) {
        if (homeView == null) {
            return;
        }
        // Passes 0 to setReminderCount whenever this event arrives while the view exists.
        homeView.setReminderCount(0);
    }

    public void onEventMainThread(TabSwitchEvent event) {
        if (homeView == null) {
            return;
        }
        // Passes 0 only when the view's current item is not already 0.
        if (homeView.getCurrentItem() != 0) {
            homeView.setReminderCount(0);
        }
    }

    public void onEventMainThread(final TagSelectedEvent event) {
        if (homeView == null) {
            return;
        }
        // Outside tab 0 the tag is dropped, so applyStyle falls back to the common day or night
        // style.
        HomeDisplayTag tag = homeView.getCurrentItem() == 0
            ? event.tag
            : null;
        applyStyle(tag);
    }

    public void onEventMainThread(EmptyStateEvent event) {
        // Shows the empty state; like the PopupBase handler, it needs homeView to be set.
        homeView.showEmpty();
    }

    /**
     * Saves fetched reading settings to the config store; on failure a toast appears only when the
     * error yields a non-empty message and the view still exists.
     */
    @Override
    public void loadReadingSettings() {
        addSubscription(homeApi.fetchReadingSettings()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(activity, new SBRespHandler<ReadingSettings>() {
                    @Override
                    public void onSuccess(ReadingSettings readingSettings) {
                        NewsConfigStore.saveReadingSettings(activity, readingSettings);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (homeView == null) {
                            return;
                        }
                        String message = ErrorUtils.getErrorMessage(e);
                        if (!TextUtils.isEmpty(message)) {
                            homeView.showToast(message);
                        }
                    }
                })));
    }

    @Override
    public void refreshNewsConfig() {
        loadNewsConfig();
    }

    @Override
    public void attachActivity() {
        evveDorPresenter.attachActivity(activity);
    }

    /**
     * Shows the desk guide (daily plan, study review, today's words) once: a tap anywhere closes
     * it, and the "desk_daily_plan_" flag the activity checks is set as it shows.
     */
    public void showDailyPlanGuide() {
        // A translucent, title-less theme lets the guide layout overlay the screen.
        final android.app.Dialog dialog = new android.app.Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        DialogDeskGuideBinding binding = DialogDeskGuideBinding.inflate(activity.getLayoutInflater());
        binding.getRoot().setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(binding.getRoot());
        dialog.show();
        // The flag is set right after show, so the guide counts as seen even when it is dismissed
        // at once.
        UserFlagPrefs.setFlag(activity, "desk_daily_plan_");
    }

    /**
     * Opens the desk screen.
     */
    public void openDesk() {
        activity.startActivity(DeskActivity.newIntent(activity));
    }

    /**
     * Calls destroy on each container but keeps them in the list.
     */
    @Override
    public void destroyContainers() {
        for (BayWebViewContainer container : webContainers) {
            container.destroy();
        }
    }

    @Override
    public void onActivityResult(
        int requestCode,
        final int resultCode,
        final Intent data
    ) {
        // An unlock result either completes the switch to tab 3 or moves back to the previous tab,
        // using the same fallback as switchTab.
        if (requestCode == UNLOCK_REQUEST) {
            if (TeenagerLockActivity.isUnlocked(resultCode)) {
                homeView.setReminderCount(3);
            } else {
                int tabId = currentTab;
                if (tabId < 0) {
                    tabId = homeView.getCurrentItem();
                }
                homeView.setNotificationCount(tabId);
            }
        }

        // Every result, including the unlock one, is then forwarded to the reading presenter and
        // each container, so their request codes must not collide with UNLOCK_REQUEST.
        if (readingPresenter != null) {
            readingPresenter.onActivityResult(requestCode, resultCode, data);
        }
        for (BayWebViewContainer container : webContainers) {
            container.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveState(Bundle bundle) {
        if (readingPresenter != null) {
            readingPresenter.onSaveState(bundle);
        }

        for (BayWebViewContainer container : webContainers) {
            container.saveState(bundle);
        }
    }

    @Override
    public void start() {
        readingPresenter.start(activity);
        loadHomeData();
    }

    @Override
    public void onLowMemory() {
        for (BayWebViewContainer container : webContainers) {
            container.lowMemory();
        }
    }

    @Override
    public void handlePermissionResult(
        final int requestCode,
        final String[] permissions,
        final int[] grantResults
    ) {
        for (BayWebViewContainer container : webContainers) {
            container.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void loadData() {
        fetchUnreadMessages();
        refreshUserIdentity();
        checkLegacyUpgrade();
        readingPresenter.onHide();

        if (sideMenu != null) {
            sideMenu.refresh();
        }

        for (BayWebViewContainer container : webContainers) {
            container.resume();
        }

        HomeLoadAction action = getListener(HomeLoadAction.class);
        if (action != null) {
            action.call(null);
        }

        // Skipped on the first call because hasResumed is set only afterwards; later calls reload
        // the user plan popup.
        if (hasResumed && evveDorPresenter != null) {
            evveDorPresenter.loadUserPlanPopup();
        }
        hasResumed = true;

        HomeResumeAction resumeAction = getListener(HomeResumeAction.class);
        if (resumeAction != null) {
            resumeAction.call(null);
        }
    }

    @Override
    public void onCreateState(Bundle bundle) {
        if (readingPresenter != null) {
            readingPresenter.onCreateState(bundle);
        }

        for (BayWebViewContainer container : webContainers) {
            container.restoreState(bundle);
        }
    }

    /**
     * An empty isbn updates the desk book locally without a request; otherwise the settings are
     * posted first and the desk book is updated only after success.
     */
    private void saveProcess(String source, String title, String isbn) {
        if (TextUtils.isEmpty(isbn)) {
            evveDorPresenter.updateDeskBook(source, title, isbn);
        } else {
            addSubscription(
                getModel().postSettings(source, title, isbn)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(MainThreadSchedulers.mainThread())
                    .subscribe(
                        SBRespController.create(
                            null,
                            new SBRespHandler<JsonElement>() {
                                @Override
                                public void onSuccess(JsonElement jsonElement) {
                                    logInfo("save process success");
                                    evveDorPresenter.updateDeskBook(source, title, isbn);
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    logInfo("save process failed");
                                }
                            }
                        )
                    )
            );
        }
    }

    /**
     * Zips personal settings and applets into the stored config, finds the first applet coded
     * roots, and when none exists or it is UNUSED, requests a trial before the config is saved.
     */
    private void loadNewsConfig() {
        addSubscription(
            rx.Observable.zip(
                homeApi.fetchPersonalSetting().subscribeOn(rx.schedulers.Schedulers.io()),
                homeApi.fetchUserApplets().subscribeOn(rx.schedulers.Schedulers.io()),
                new Func2<
                    PersonalSettingApi.PersonalSetting,
                    UserAppletList,
                    rx.Observable<NewsConfig>
                >() {
                    @Override
                    public rx.Observable<NewsConfig> call(
                        PersonalSettingApi.PersonalSetting personalSetting,
                        UserAppletList userAppletList
                    ) {
                        final NewsConfig newsConfig = NewsConfigStore.loadNewsConfig(
                            activity
                        );
                        newsConfig.recommendOption = personalSetting.recommendOption;
                        newsConfig.userAppletList = userAppletList;
                        // Reset first so a root applet kept in the stored config cannot survive
                        // when the fresh list lacks one.
                        newsConfig.userRootApplet = null;
                        if (userAppletList != null && userAppletList.objects != null) {
                            for (UserApplet userApplet : userAppletList.objects) {
                                if (
                                    TextUtils.equals(
                                        userApplet.codeName,
                                        "roots"
                                    )
                                ) {
                                    newsConfig.userRootApplet = userApplet;
                                    Logger.debug(
                                        "Applet",
                                        "user root status:" + userApplet.status
                                    );
                                    // Only the first roots applet is taken.
                                    break;
                                }
                            }
                        }
                        if (
                            newsConfig.userRootApplet == null ||
                            TextUtils.equals(
                                newsConfig.userRootApplet.status,
                                "UNUSED"
                            )
                        ) {
                            Logger.debug("Applet", "trial root api start!");
                            return homeApi.trialRoot()
                                .flatMap(
                                    new Func1<JsonElement, rx.Observable<NewsConfig>>() {
                                        @Override
                                        public rx.Observable<NewsConfig> call(
                                            JsonElement unused
                                        ) {
                                            // A null trial response leaves the root applet as it
                                            // was; a non-null one marks it IN_TRIAL, creating a
                                            // roots entry when there was none.
                                            if (unused != null) {
                                                UserApplet userApplet =
                                                    newsConfig.userRootApplet;
                                                if (userApplet == null) {
                                                    userApplet = new UserApplet();
                                                    userApplet.codeName =
                                                        "roots";
                                                    newsConfig.userRootApplet =
                                                        userApplet;
                                                }
                                                userApplet.status =
                                                    "IN_TRIAL";
                                            }
                                            return rx.Observable.just(newsConfig);
                                        }
                                    }
                                );
                        }
                        return rx.Observable.just(newsConfig);
                    }
                }
            )
                .flatMap(
                    new Func1<rx.Observable<NewsConfig>, rx.Observable<NewsConfig>>() {
                        @Override
                        public rx.Observable<NewsConfig> call(
                            rx.Observable<NewsConfig> newsConfig
                        ) {
                            return newsConfig;
                        }
                    }
                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(
                    SBRespController.create(
                        activity,
                        new SBRespHandler<NewsConfig>() {
                            @Override
                            public void onSuccess(NewsConfig newsConfig) {
                                // The applet list goes to the model and the whole config to the
                                // store, only on success.
                                homeApi.saveUserApplets(newsConfig.userAppletList);
                                NewsConfigStore.saveNewsConfig(activity, newsConfig);
                            }
                        }
                    )
                )
        );
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SaveProcessEvent event) {
        // A null event is ignored; the three fields are passed on as source, title and isbn.
        if (event == null) {
            return;
        }
        saveProcess(event.first, event.second, event.third);
    }
}
