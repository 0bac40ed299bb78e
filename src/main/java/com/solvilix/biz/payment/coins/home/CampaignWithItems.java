package com.solvilix.biz.payment.coins.home;

import com.solvilix.biz.payment.api.model.CoinsCampaign;
import com.solvilix.biz.payment.api.model.CoinsCampaignItemPage;

/**
 * A campaign with the first page of its items.
 */
class CampaignWithItems {

    final CoinsCampaign campaign;
    final CoinsCampaignItemPage items;

    CampaignWithItems(CoinsCampaign campaign, CoinsCampaignItemPage items) {
        this.campaign = campaign;
        this.items = items;
    }
}
