/*
 * Wraps the remote calls for one product's purchase flow. Each call is returned as an Rx
 * Observable that does nothing until it is subscribed. The context supplies the package name and
 * the account lookup, and productId scopes the coupon request.
 */
package com.solvilix.news.reading.puchase2

import account.CoinsAccountService
import android.content.Context
import com.google.gson.JsonElement
import com.solvilix.biz.account.user.sdk.coins.UserAccount
import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.news.common.model.ProductOrderInfo
import com.solvilix.news.common.readingmodel.api.CouponsRes
import router.Router
import rx.Observable
import rx.schedulers.Schedulers

class PurchaseRepository(
    private val context: Context,
    private val productId: String
) {

    /**
     * Issues the service's cancelOrder request for this order id, which may be null, and emits the
     * raw JSON response.
     */
    fun fetchPurchaseInfo(orderId: String?): Observable<JsonElement> {
        return ReadV3ApiService.instance
            .cancelOrder(orderId)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Sends the order info together with the app's package name through getOrderInfo.
     */
    fun createOrder(productOrderInfo: ProductOrderInfo): Observable<JsonElement> {
        return ReadV3ApiService.instance
            .getOrderInfo(productOrderInfo, context.packageName)
            .subscribeOn(Schedulers.io())
    }

    /**
     * All calls subscribe on Schedulers.io(). Subscribers choose their own observe thread.
     */
    fun fetchUserAccount(): Observable<UserAccount> {
        // The !! throws immediately if no CoinsAccountService is registered with the router,
        // before any Observable is returned.
        return Router.getInstance()
            .getService(CoinsAccountService::class.java)!!
            .fetchUserAccount(context)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Queries coupons for this repository's productId, passing a fixed 3 as the second argument.
     */
    fun fetchCoupons(): Observable<CouponsRes> {
        return ReadV3ApiService.instance
            .getUserCoupons(productId, 3)
            .subscribeOn(Schedulers.io())
    }

}
