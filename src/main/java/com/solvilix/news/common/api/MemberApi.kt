/*
 * Declares RxJava 1 Retrofit calls for member upgrade popups. Two GETs fetch the popup and the
 * upgrade hint, and one POST records that a popup was shown, using a string map as the body.
 */
package com.solvilix.news.common.api

import com.solvilix.news.home.bean.HomeBigMemberUpgradeHintBean
import com.solvilix.news.home.bean.HomeRemindDialogBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import rx.Observable

/**
 * 会员相关api
 */
interface MemberApi {
    /**
     * 大满贯会员弹框
     */
    @GET("/bigmember/upgrade_popup")
    fun fetchBigMemberUpgradeInfo(): Observable<HomeRemindDialogBean>

    @GET("/bigmember/user/vip/upgrade_hint")
    fun fetchBigMemberUpgradeHint(): Observable<HomeBigMemberUpgradeHintBean>

    /**
     * 记录会员弹窗已展示
     */
    @POST("/bigmember/user_upgrade_popups")
    fun postShownUpgradePopups(@Body body: Map<String, String>): Observable<Any>
}
