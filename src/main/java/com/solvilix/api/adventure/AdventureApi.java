/*
 * Declares one Retrofit GET for a user campaign.
 */
package com.solvilix.api.adventure;

import com.solvilix.biz.advert.campaign.UserCampaign;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Adventure 相关 API
 */
public interface AdventureApi {

  /**
   * Each argument becomes a query parameter, and the body binds straight to UserCampaign rather
   * than to an SBResponse.
   */
  @GET("adventure/user_campaign/") Observable<UserCampaign> fetchUserCampaign(
      @Query("code") String campaignCode, @Query("app_type") String appType, @Query("platform") String platform);
}
