/*
 * Drives a tabbed home screen. It binds the wrapper view and builds three child presenter/view
 * pairs for the plan, book (desk) and news tabs, then answers the wrapper's tab-view lookups from
 * those views. Each network call runs on the io scheduler and delivers its result on the main
 * thread. Every handler checks wrapperView first, because releasePresenters clears it and late
 * results must then be dropped. initPresenters must run before attachActivity, and attachActivity
 * does its one-time loading only on the first call after each init.
 */
package evvedor;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.JsonElement;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.news.common.model.SubscriptionOverview;
import com.solvilix.news.common.model.UserStatsTotalInfo;
import com.solvilix.news.common.model.WeeklyReportConfig;
import com.solvilix.news.home.evvedor.desk.model.DeskModelImpl;
import com.solvilix.news.home.evvedor.desk.view.DeskViewImpl;
import com.solvilix.news.home.evvedor.news.view.NewsViewImpl;
import com.solvilix.news.home.evvedor.plan.model.PlanModelImpl;
import com.solvilix.news.home.evvedor.plan.view.PlanViewImpl;
import com.solvilix.news.home.evvedor.wrapper.view.EvveDorView;
import com.solvilix.news.home.evvedor.wrapper.view.WeeklyReportCard;
import com.solvilix.news.readplan.model.UserReadPlan;

import app.news.api.SubscriptionModel;

import app.desk.DeskPresenter;

import app.readplan.home.ReadPlanHomePresenter;

import app.mvp2.MvpView;

import mvp.MvpPresenter;

import base.BasePresenter;

import listener.TabEventListener;

import actions.RefreshAction;

import news.webrefresh.WebPullRefresher;

import presenter.ViewPresenter;

import app.common.ui.ErrorUtils;

import app.schedule.MainThreadSchedulers;

import rx.Observable;

import rx.schedulers.Schedulers;

public class EvveDorPresenter extends BasePresenter<SubscriptionModel, EvveDorView> implements MvpPresenter {

    /**
     * Set to false in initPresenters and to true by the first attachActivity. Later attachActivity
     * calls skip the child data loading and the subscription view creation.
     */
    private boolean attached;
    /**
     * Bound in initPresenters and set to null in releasePresenters. Every async callback tests it,
     * so responses that arrive after release change nothing.
     */
    private EvveDorView wrapperView;
    private MvpView planView;
    private DeskViewImpl deskView;
    private NewsViewImpl newsView;
    /**
     * Created only inside attachActivity, so a lookup of the "subscription" tab returns null until
     * the first attach.
     */
    private WebPullRefresher subscriptionView;

    private ViewPresenter newsPresenter;
    private DeskPresenter deskPresenter;
    private ReadPlanHomePresenter planPresenter;

    /**
     * Fetches the subscription overview and toggles the unread dot from its unread flag. A null
     * result or a released wrapper leaves the dot untouched. It is called only from the first
     * attachActivity, after subscriptionView exists.
     */
    private void loadSubscriptionOverview() {

        addSubscription(getModel().fetchSubscriptionOverview()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(null, new SBRespHandler<SubscriptionOverview>() {
                    @Override
                    public void onSuccess(SubscriptionOverview data) {
                        if (wrapperView != null && data != null) {
                            wrapperView.setSubscriptionDotVisible(data.getHasUnreadUpdates());

                        }
                    }
                })));
    }

    private void loadUserStats() {
        // zip emits only after both the stats request and the report-config request have produced
        // a value, and buildStats merges the pair into one card model.
        Observable<WeeklyReportCard.WeeklyReportData> obs = Observable.zip(
                getModel().fetchUserStats(null),
                getModel().fetchWeeklyReportConfig(),
                EvveDorPresenter::buildStats);

        // Runs on every attachActivity call, not just the first, so the weekly report card is
        // refreshed each time an activity attaches.
        addSubscription(obs.subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(null, new SBRespHandler<WeeklyReportCard.WeeklyReportData>() {
                    @Override
                    public void onSuccess(WeeklyReportCard.WeeklyReportData data) {
                        if (wrapperView != null) {
                            wrapperView.showWeeklyReport(data);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // The toast appears only when there is a live wrapper and a non-empty
                        // error message; otherwise the failure is silent.
                        if (wrapperView == null || error == null) {
                            return;
                        }
                        String msg = error.getMessage();
                        if (!TextUtils.isEmpty(msg)) {
                            wrapperView.showToast(msg);
                        }
                    }
                })));
    }

    /**
     * stats is dereferenced directly and must not be null. A null config is allowed and gives
     * empty strings for the four config-derived fields, while the counts still come from stats.
     */
    private static WeeklyReportCard.WeeklyReportData buildStats(UserStatsTotalInfo stats, WeeklyReportConfig config) {
        WeeklyReportCard.WeeklyReportData data = new WeeklyReportCard.WeeklyReportData();
        data.articleCount = stats.numAccumulatedArticlesFinished;
        data.wordCount = stats.numAccumulatedWordsEncountered;
        data.newWordCount = stats.newWordsNum;
        data.reportText = config == null ? "" : config.getDisplayText();
        data.url = config == null ? "" : config.getRedirectUrl();
        data.marqueeText = config == null ? "" : config.getPeriod();
        data.imageUrl = config == null ? "" : config.getIconUrl();
        return data;
    }

    /**
     * Reports that the subscription tab was viewed; it is triggered through the listener's
     * onSubscriptionTabViewed. The response body is ignored apart from the default handler
     * behaviour.
     */
    private void markSubscriptionTabViewed() {
        addSubscription(getModel().postSubscriptionTabViewed()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(null, new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        super.onSuccess(data);
                    }
                })));
    }

    /**
     * Sends the given tab id through fetchSubscriptionTab whenever the wrapper reports a tab
     * event; the result gets only default handling.
     */
    private void postTabEvent(String tabId) {
        addSubscription(getModel().fetchSubscriptionTab(tabId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(null, new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        super.onSuccess(data);
                    }
                })));
    }

    @Override
    protected void initPresenters() {
        // Clearing the flag here means a presenter that is initialised again repeats the one-time
        // loading on its next attachActivity.
        attached = false;
        wrapperView = bindView(EvveDorView.class);
        // Maps tab ids to their content views. An unknown id, or a tab whose view has not been
        // created yet, yields null; for example, "subscription" before the first attach.
        wrapperView.setEventListener(new TabEventListener() {
            @Override
            public View getTabView(String tabId) {
                if (TextUtils.equals(tabId, "plan")) {
                    return planView != null ? planView.getView() : null;
                }
                if (TextUtils.equals(tabId, "book")) {
                    return deskView != null ? deskView.getView() : null;
                }
                if (TextUtils.equals(tabId, "news")) {
                    return newsView != null ? newsView.getView() : null;
                }
                if (TextUtils.equals(tabId, "subscription")) {
                    return subscriptionView != null ? subscriptionView.getContentView() : null;
                }
                return null;
            }

            @Override
            public void onSubscriptionTabViewed() {
                markSubscriptionTabViewed();
            }

            @Override
            public void onTabEvent(String tabId) {
                postTabEvent(tabId);
            }
        });

        // Each child follows the same order: model, view creation, attachView, initManager with
        // this presenter's manager, then onStart. The news presenter is the only one given no
        // model.
        planPresenter = new ReadPlanHomePresenter();
        planPresenter.setModel(createModel(PlanModelImpl.class));
        planView = createView(PlanViewImpl.class);
        planPresenter.attachView(planView);
        planPresenter.initManager(getManager());
        planPresenter.onStart();

        deskPresenter = new DeskPresenter();
        deskPresenter.setModel(createModel(DeskModelImpl.class));
        deskView = createView(DeskViewImpl.class);
        deskPresenter.attachView(deskView);
        deskPresenter.initManager(getManager());
        deskPresenter.onStart();

        newsPresenter = new ViewPresenter();
        newsView = createView(NewsViewImpl.class);
        newsPresenter.attachView(newsView);
        newsPresenter.initManager(getManager());
        newsPresenter.onStart();

        // The refresh callback only switches the wrapper to the book tab. It returns null because
        // the action's result type is Void.
        registerCallback(new RefreshAction() {
            @Override
            public Void call(Void x) {
                if (wrapperView != null) wrapperView.selectBookTab();
                return null;
            }
        });
    }

    @Override
    protected void releasePresenters() {
        // deskPresenter and planPresenter are used without null checks, so this must follow
        // initPresenters. wrapperView is cleared last so that pending callbacks stop touching the
        // view.
        deskPresenter.detach();
        planPresenter.detach();
        if (newsPresenter != null) {
            newsPresenter.detach();
        }
        wrapperView = null;
    }

    /**
     * Fetches the read-plan popup and shows it when data arrives. An HTTP 404 counts as "no popup"
     * and is not logged; any other failure is logged with its code.
     */
    public void loadUserPlanPopup() {
        addSubscription(getModel().fetchUserPlanPopup()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(null, new SBRespHandler<UserReadPlan>() {
                    @Override
                    public void onSuccess(UserReadPlan data) {
                        if (data == null || wrapperView == null) {
                            return;
                        }
                        wrapperView.showUserPlanPopup(data);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        int code = ErrorUtils.getHttpCode(error);
                        if (code != 404) {
                            Log.e("EvveDor", "fetchUserPlanPopup failed, httpCode=" + code, error);
                        }
                    }
                })));
    }

    /**
     * Shows the reminder dialog unless the plan view reports hasMore. If planView is null the
     * dialog is still shown; only a released wrapper suppresses it.
     */
    public void showPlanPopupIfNeeded() {
        if (wrapperView == null) {
            return;
        }
        if (planView != null && planView.hasMore()) {
            return;
        }
        wrapperView.showReminderDialog();
    }

    /**
     * Forwards the record article to the desk view, which exists only after initPresenters.
     */
    public void updateDeskBook(String title, String digest, String type) {
        deskView.setRecordArticle(title, digest, type);
    }

    public void refreshView() {
        if (wrapperView == null) {
            return;
        }
        wrapperView.collapseAppBar();
    }

    /**
     * loadUserStats runs before the attached check, so a second call only reloads stats. The plan,
     * desk and news loading and the subscription view run once per init.
     */
    public void attachActivity(Activity ctx) {
        loadUserStats();
        if (attached) {
            return;
        }
        attached = true;
        planPresenter.loadData(ctx);
        deskPresenter.initData(ctx);
        if (newsPresenter != null) {
            newsPresenter.onContextChanged(ctx);
        }
        // The subscription view is created before loadSubscriptionOverview, so the tab view exists
        // by the time the overview result can arrive.
        subscriptionView = new WebPullRefresher(ctx);
        loadSubscriptionOverview();
    }
}
