/*
 * Holds one page of UserCampaign results with page and ipp numbers; all are zero or null until
 * filled.
 */
package com.solvilix.biz.advert.campaign;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class UserCampaignPage {

    public int page;

    public int ipp;

    public List<UserCampaign> objects;

    public UserCampaignPage() {
        MethodTrace.enter(54182);
        MethodTrace.exit(54182);
    }
}
