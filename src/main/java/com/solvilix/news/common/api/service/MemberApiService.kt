/*
 * Wraps the member API: it fetches the upgrade hint and upgrade info and reports which upgrade
 * popup was shown. Each call goes straight to an API interface created from the shared V3 client.
 * The single instance is created lazily, once, under synchronization.
 */
package com.solvilix.news.common.api.service

import com.solvilix.base.android.AppHolder
import com.solvilix.base.http.SBClient
import com.solvilix.news.common.api.MemberApi
import com.solvilix.news.home.bean.HomeRemindDialogBean
import rx.Observable

class MemberApiService private constructor(private val api: MemberApi) {

    fun fetchBigMemberUpgradeHint() =
        api.fetchBigMemberUpgradeHint()

    /**
     * The popup id is sent as a one-entry map under the key "popup_id".
     */
    fun postShownUpgradePopups(popUpId: String) =
        api.postShownUpgradePopups(mutableMapOf("popup_id" to popUpId))

    fun fetchBigMemberUpgradeInfo(): Observable<HomeRemindDialogBean> {
        return api.fetchBigMemberUpgradeInfo()
    }

    companion object {
        @JvmStatic
        val instance: MemberApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val sbClient = SBClient.getInstanceV3(AppHolder.getApp())
            val api = sbClient.client.create(MemberApi::class.java)
            MemberApiService(api)
        }
    }
}
