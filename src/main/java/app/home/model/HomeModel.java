package app.home.model;

import android.content.Context;

import com.google.renamedgson.JsonElement;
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

import rx.c_2;

/**
 * Model for the home screen; the fetch and post calls return a c_2 wrapping their result, while
 * saveUserApplets is the only plain call.
 */
public interface HomeModel extends IMvpModel {

    c_2<NotificationApiV3.UnreadMessagesInfo> fetchUnreadMessageInfo();

    c_2<UserAppletList> fetchUserApplets();

    /**
     * Takes the applet list, typically one from fetchUserApplets, and returns nothing.
     */
    void saveUserApplets(UserAppletList data);

    c_2<UserIdentity> fetchUserIdentity();

    c_2<AppPrivilege> fetchAppPrivilege();

    c_2<Membership> fetchMembership();

    c_2<CampaignInfo> fetchCampaign();

    c_2<CampaignInfo> fetchOperationCampaign();

    c_2<HomeRemindDialogBean> fetchHomeRemindDialog();

    c_2<ReadingSettings> fetchReadingSettings();

    c_2<PersonalSettingApi.PersonalSetting> fetchPersonalSetting();

    c_2<List<SearchRecommendation>> fetchSearchRecommendations();

    c_2<HomeRemindDialogBean> fetchRenewInfo();

    /**
     * The only call that needs a Context from the caller.
     */
    c_2<BigMemberUserPrivilege> fetchBigMemberPrivilege(Context context);

    c_2<JsonElement> trialRoot();

    /**
     * Campaign calls take the campaign id as a string; the status call yields an untyped Object.
     */
    c_2<Object> fetchCampaignStatus(String id);

    c_2<JsonElement> postCampaign(String id);

    c_2<JsonElement> postOperationCampaign(String id);

    c_2<Object> fetchUserStatus(String id);

    /**
     * Posts three string arguments as one settings change.
     */
    c_2<JsonElement> postSettings(String aos_notification_view, String s, String arg);

    /**
     * Result is a c_2 of Boolean.
     */
    c_2<Boolean> fetchLegacyUpgradePopup();
}
