/*
 * Declares the data operations a home-screen presenter relies on as signatures only, so threading,
 * caching and error handling belong to whichever class implements it. Each read or write comes
 * back as an rx stream, letting callers choose schedulers and combine several requests.
 */
package app.home.model;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.api.notification.NotificationApiV3;
import com.solvilix.biz.app.sdk.home.user.api.model.AppPrivilege;
import com.solvilix.biz.app.sdk.home.user.api.model.BigMemberUserPrivilege;
import com.solvilix.biz.app.sdk.recommend.PersonalSettingApi;
import com.solvilix.biz.market.applet.sdk.UserAppletList;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.news.common.config.ReadingSettings;
import com.solvilix.news.common.model.CampaignInfo;
import com.solvilix.news.common.model.SearchRecommendation;
import com.solvilix.news.common.model.UserIdentity;
import com.solvilix.news.home.bean.HomeRemindDialogBean;
import com.solvilix.tools.mvp.model.IMvpModel;

import java.util.List;

import rx.Observable;

/**
 * Model for the home screen; the fetch and post calls return a Observable wrapping their result, while
 * saveUserApplets is the only plain call.
 */
public interface HomeModel extends IMvpModel {

    Observable<NotificationApiV3.UnreadMessagesInfo> fetchUnreadMessageInfo();

    Observable<UserAppletList> fetchUserApplets();

    /**
     * Returns nothing, so callers receive no completion or error signal from saving.
     */
    void saveUserApplets(UserAppletList data);

    Observable<UserIdentity> fetchUserIdentity();

    Observable<AppPrivilege> fetchAppPrivilege();

    Observable<Membership> fetchMembership();

    Observable<CampaignInfo> fetchCampaign();

    Observable<CampaignInfo> fetchOperationCampaign();

    Observable<HomeRemindDialogBean> fetchHomeRemindDialog();

    Observable<ReadingSettings> fetchReadingSettings();

    Observable<PersonalSettingApi.PersonalSetting> fetchPersonalSetting();

    Observable<List<SearchRecommendation>> fetchSearchRecommendations();

    Observable<HomeRemindDialogBean> fetchRenewInfo();

    /**
     * The only method that needs an Android Context from its caller.
     */
    Observable<BigMemberUserPrivilege> fetchBigMemberPrivilege(Context context);

    /**
     * Emits an unparsed gson JsonElement, leaving interpretation of the response to the caller.
     */
    Observable<JsonElement> trialRoot();

    /**
     * Emits a plain Object, so callers must check and cast the value themselves.
     */
    Observable<Object> fetchCampaignStatus(String id);

    Observable<JsonElement> postCampaign(String id);

    Observable<JsonElement> postOperationCampaign(String id);

    Observable<Object> fetchUserStatus(String id);

    /**
     * The three strings are positional, so passing them out of position, theme, font order still
     * compiles.
     */
    Observable<JsonElement> postSettings(String position, String themeId, String fontId);

    /**
     * Result is a Observable of Boolean.
     */
    Observable<Boolean> fetchLegacyUpgradePopup();
}
