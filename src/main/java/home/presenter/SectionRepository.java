package home.presenter;

import com.solvilix.biz.app.sdk.home.user.api.model.AppPrivilege;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.news.common.model.CampaignInfo;
import com.solvilix.news.common.model.SearchRecommendation;
import com.solvilix.news.common.model.UserIdentity;
import com.solvilix.news.home.bean.HomeRemindDialogBean;

import java.util.List;

/**
 * What the home screen loads in one pass: the campaign and remind dialogs, the membership side
 * (membership, app privilege) and the user's identity and search recommendations.
 */
class SectionRepository {
    CampaignInfo campaign;
    HomeRemindDialogBean upgradeInfo;
    HomeRemindDialogBean expiringInfo;
    boolean legacyUpgrade;

    Membership membership;
    AppPrivilege appPrivilege;
    UserIdentity userIdentity;
    List<SearchRecommendation> recommendations;
}
