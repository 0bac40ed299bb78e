/*
 * Deprecated endpoint that sends the Chinese-definition flag as a form field and returns the
 * updated BdcSetting.
 */
package com.solvilix.news.common.api;

import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.BdcSetting;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.PUT;

import rx.Observable;

@Deprecated
public interface BdcSettingsApi {

    /**
     * The boolean is form-encoded as true or false.
     */
    @FormUrlEncoded
    @PUT("/api/v1/bdc/setting/")
    Observable<SBResponse<BdcSetting>> updateDefinitionStatus(@Field("cn_definition_status") boolean cnDefinitionStatus);

}
