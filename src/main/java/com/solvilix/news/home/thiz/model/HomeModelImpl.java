/*
 * Wraps the home screen's remote calls as RxJava 1 Observables, with each method delegating to one
 * singleton or factory-built API client. Some methods turn a failure into an ordinary emission of
 * null or false, so subscribers never see onError. The rest pass errors through untouched. Search
 * recommendations are unwrapped from their page, memberships go through a mapper, and reminder
 * beans are tagged with a dialog type before they are emitted. Calls that need a Context use the
 * activity field inherited from SBMvpModel, except fetchBigMemberPrivilege, which takes the
 * caller's Context.
 */
package com.solvilix.news.home.thiz.model;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.api.notification.NotificationApiFactory;
import com.solvilix.api.notification.NotificationApiV3;
import com.solvilix.base.android.AppHolder;
import com.solvilix.biz.app.sdk.home.user.api.model.AppPrivilege;
import com.solvilix.biz.app.sdk.home.user.api.model.BigMemberUserPrivilege;
import com.solvilix.biz.app.sdk.recommend.PersonalSettingApi;
import com.solvilix.biz.app.sdk.recommend.PersonalSettingApiFactory;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.market.applet.sdk.UserAppletList;
import com.solvilix.biz.reading.api.service.RootService;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.news.common.api.service.KtNewsV3ApiService;
import com.solvilix.news.common.api.service.MemberApiService;
import com.solvilix.news.common.api.service.NewsApiService;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.config.ReadingSettings;
import com.solvilix.news.common.model.CampaignInfo;
import com.solvilix.news.common.model.SearchRecommendation;
import com.solvilix.news.common.model.UserIdentity;
import com.solvilix.news.common.readingmodel.api.MembershipRes;
import com.solvilix.news.common.readingmodel.api.Page;
import com.solvilix.news.home.bean.HomeRemindDialogBean;
import com.solvilix.news.home.bean.RemindDialogType;

import applet.AppletService;
import converter.ReadingMapper;
import rx.functions.Func1;
import logging.Logger;
import app.home.model.HomeModel;
import api.PrivilegeApi;
import router.Router;
import rx.Observable;

import java.util.List;

public class HomeModelImpl extends SBMvpModel implements HomeModel {

    public HomeModelImpl(Context ctx) {
        super(ctx);
    }

    /**
     * Error handler for fetchUserIdentity that ignores the throwable and emits a single null item,
     * which RxJava 1 allows. The stream therefore completes normally with a null result instead of
     * failing.
     */
    private static Observable nullOnError(Throwable throwable) {
        return Observable.just(null);
    }

    /**
     * Emits the page's objects list, or null when the page itself is null. This matters because
     * fetchSearchRecommendations feeds a null page here after an error, and dereferencing it would
     * throw NullPointerException.
     */
    private static Observable pageObjects(Page page) {
        return Observable.just((null == page) ? null : page.objects);
    }

    @Override
    public Observable<ReadingSettings> fetchReadingSettings() {
        return ReadV3ApiService.getInstance().getUserReadingSetting();
    }

    @Override
    public Observable<List<SearchRecommendation>> fetchSearchRecommendations() {
        // Any error becomes a null page, which pageObjects then turns into a null list.
        // Subscribers therefore get either a list or null, never an error.
        return ReadV3ApiService.getInstance().getSearchRecommendations(0)
                .onErrorResumeNext(Observable.just(null))
                .flatMap(HomeModelImpl::pageObjects);
    }

    /**
     * Error handler for fetchLegacyUpgradePopup that emits false, so a failed request reads the
     * same as a plain false answer.
     */
    private static Observable falseOnError(Throwable throwable) {
        return Observable.just(false);
    }


    /**
     * Maps the response with a new ReadingMapper on each call. Because fetchMembership has no
     * error handler, request errors and any exception thrown while mapping both reach the
     * subscriber.
     */
    private static Observable toMembership(MembershipRes res) {
        return Observable.just(new ReadingMapper().toMembership(res));
    }

    @Override
    public Observable<JsonElement> postSettings(String position, String themeId, String fontId) {
        // Sends position, theme id and font id together in one update request; errors are not
        // caught here.
        return ReadV3ApiService.getInstance().updateReadPosition(
                position,
                themeId,
                fontId
        );
    }

    @Override
    public void saveUserApplets(UserAppletList userAppletList) {
        // Stores the list through the AppletService looked up via Router. It passes the
        // application-wide context from AppHolder rather than the inherited activity.
        Router.getInstance().getService(AppletService.class).save(AppHolder.get(), userAppletList);
    }

    @Override
    public Observable<HomeRemindDialogBean> fetchHomeRemindDialog() {
        // Each bean is tagged LITTLE_TO_BIG_MEMBER before it is emitted, and any error becomes a
        // null emission. HomeViewImpl.showRemindDialog returns early on a null bean.
        return MemberApiService.getInstance()
                .fetchBigMemberUpgradeInfo()
                .map(new Func1<HomeRemindDialogBean, HomeRemindDialogBean>() {
                    @Override
                    public HomeRemindDialogBean call(HomeRemindDialogBean bean) {
                        // A null bean would throw here, and the onErrorReturn below would then
                        // turn that into a null emission as well.
                        bean.setType(RemindDialogType.LITTLE_TO_BIG_MEMBER);
                        return bean;
                    }
                })
                .onErrorReturn(new Func1<Throwable, HomeRemindDialogBean>() {
                    @Override
                    public HomeRemindDialogBean call(Throwable throwable) {
                        return null;
                    }
                });
    }

    @Override
    public Observable<AppPrivilege> fetchAppPrivilege() {
        // Failures are logged under the tag "UserFeature" and replaced by a null emission, so this
        // stream never ends in error.
        return PrivilegeApi
                .getInstance(activity).fetchAppPrivilege()
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends AppPrivilege>>() {
                    @Override
                    public Observable<? extends AppPrivilege> call(Throwable throwable) {
                        Logger.error("UserFeature", throwable);
                        return Observable.just(null);
                    }
                });
    }


    /**
     * This method and the three campaign calls after it return the NewsApiService streams
     * unchanged, so errors reach the subscriber.
     */
    @Override
    public Observable<CampaignInfo> fetchCampaign() {
        return NewsApiService.getInstance(activity)
                .fetchCampaign();
    }

    @Override
    public Observable<JsonElement> postCampaign(String campaignId) {
        return NewsApiService.getInstance(activity).postCampaign(campaignId);
    }


    @Override
    public Observable<CampaignInfo> fetchOperationCampaign() {
        return NewsApiService.getInstance(activity).fetchOperationCampaign();
    }

    @Override
    public Observable<JsonElement> postOperationCampaign(String campaignId) {
        return NewsApiService.getInstance(activity).postOperationCampaign(campaignId);
    }


    @Override
    public Observable<Boolean> fetchLegacyUpgradePopup() {
        // Delegates to falseOnError, so any failure is emitted as false.
        return ReadV3ApiService.getInstance().getLegacyUpgradePopup()
                .onErrorResumeNext(throwable -> falseOnError(throwable));
    }

    @Override
    public Observable<Membership> fetchMembership() {
        return ReadV3ApiService.getInstance().getMembership()
                .flatMap(res -> toMembership(res));
    }

    @Override
    public Observable<PersonalSettingApi.PersonalSetting> fetchPersonalSetting() {
        return PersonalSettingApiFactory.from(activity).fetchSetting();
    }

    @Override
    public Observable<NotificationApiV3.UnreadMessagesInfo> fetchUnreadMessageInfo() {
        return NotificationApiFactory.from(activity).fetchUnreadInfo();
    }

    @Override
    public Observable<UserAppletList> fetchUserApplets() {
        return Router.getInstance().getService(AppletService.class).fetch(activity);
    }

    @Override
    public Observable<UserIdentity> fetchUserIdentity() {
        // Delegates to nullOnError, so a failed identity request emits null.
        return ReadV3ApiService.getInstance().getUserIdentity().onErrorResumeNext(throwable -> nullOnError(throwable));
    }

    @Override
    public Observable<Object> fetchCampaignStatus(String popupKey) {
        // Posts popupKey to the shown-upgrade-popups request; errors pass through.
        return MemberApiService.getInstance().postShownUpgradePopups(popupKey);
    }

    @Override
    public Observable<Object> fetchUserStatus(String requestBody) {
        // Posts requestBody as renew info; errors pass through.
        return KtNewsV3ApiService.getInstance().postRenewInfo(requestBody);
    }

    @Override
    public Observable<HomeRemindDialogBean> fetchRenewInfo() {
        // Follows the same pattern as fetchHomeRemindDialog, but tags beans RENEW. Errors,
        // including a null bean failing in setType, become a null emission.
        return KtNewsV3ApiService.getInstance()
                .fetchRenewInfo()
                .map(new Func1<HomeRemindDialogBean, HomeRemindDialogBean>() {
                    @Override
                    public HomeRemindDialogBean call(HomeRemindDialogBean bean) {
                        bean.setType(RemindDialogType.RENEW);
                        return bean;
                    }
                })
                .onErrorReturn(new Func1<Throwable, HomeRemindDialogBean>() {
                    @Override
                    public HomeRemindDialogBean call(Throwable throwable) {
                        return null;
                    }
                });
    }

    @Override
    public Observable<JsonElement> trialRoot() {
        // Resumes with a null emission on any error, so a failed trial-root request completes with
        // null.
        return RootService.getInstance(activity).getTrialRoot().onErrorResumeNext(Observable.just(null));
    }

    @Override
    public Observable<BigMemberUserPrivilege> fetchBigMemberPrivilege(Context context) {
        // Uses the Context argument instead of the inherited activity field, and does not handle
        // errors.
        return PrivilegeApi.getInstance(context)
                .fetchBigMemberUserPrivilege();
    }
}
