/*
 * Gives purchase screens LiveData for coins, coupons and order state, fed by PurchaseRepository
 * through RxJava streams. The factory passes the repository into the constructor. Each request's
 * subscription is registered with addSubscription. purchase posts Loading and then Success or
 * Error from the order call. loadUserDiscountInfo waits for the account and coupon fetches
 * together and posts both results.
 */
package com.solvilix.news.reading.puchase2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.schedule.MainThreadSchedulers
import app.state2.Result2
import app.state2.SubscriptionViewModel

import com.google.gson.JsonElement
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.account.user.sdk.coins.UserAccount
import com.solvilix.news.common.model.ProductOrderInfo
import com.solvilix.news.common.readingmodel.api.CouponsRes

import rx.Observable
import rx.schedulers.Schedulers

class PurchaseViewModel(private val repository: PurchaseRepository) : SubscriptionViewModel() {

    companion object ViewModelFactory {
        /**
         * The returned factory builds a PurchaseViewModel whatever modelClass is asked for.
         */
        fun createFactory(repository: PurchaseRepository): ViewModelProvider.Factory {
            return RepositoryViewModelFactory(repository)
        }

        private class RepositoryViewModelFactory(
            private val repository: PurchaseRepository
        ): ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return PurchaseViewModel(repository) as T
            }
        }
    }

    /**
     * Written only inside this class; observers get the read-only coinBalance view.
     */
    private val mutableCoinBalance = MutableLiveData<Int>()
    val coinBalance: LiveData<Int> = mutableCoinBalance

    private val mutableCoupons = MutableLiveData<CouponsRes>()
    val coupons: LiveData<CouponsRes> = mutableCoupons

    val balance = MutableLiveData<Double>()

    private val mutablePurchaseState = MutableLiveData<Result2<JsonElement>>()
    val purchaseState: LiveData<Result2<JsonElement>> = mutablePurchaseState

    /**
     * The promo code is passed to the repository as orderId.
     */
    fun requestCoupon(promoCode: String?) {
        val subscription = repository.fetchPurchaseInfo(orderId = promoCode)
            .subscribe()
        addSubscription(subscription)
    }

    fun purchase(productOrderInfo: ProductOrderInfo) {
        // Posted before the order request starts, so observers see Loading before any result.
        this.mutablePurchaseState.postValue(Result2.Loading)

        val subscription = repository.createOrder(productOrderInfo = productOrderInfo)
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(null, object : SBRespHandler<JsonElement>() {
                override fun onSuccess(data: JsonElement) {
                    this@PurchaseViewModel.mutablePurchaseState.postValue(Result2.Success(data))
                }

                override fun onFailure(throwable: Throwable) {
                    this@PurchaseViewModel.mutablePurchaseState.postValue(Result2.Error(throwable))
                }
            }))
        addSubscription(subscription)
    }

    fun loadUserDiscountInfo() {
        // zip calls the combiner only when both fetches have emitted, pairing their values in
        // order, so coupons and coin balance are posted together.
        val subscription = Observable.zip(
            repository.fetchUserAccount(),
            repository.fetchCoupons(),
            { userAccount: UserAccount?, couponsRes: CouponsRes? ->
                this.mutableCoupons.postValue(couponsRes)
                // A null account posts a balance of 0.
                this.mutableCoinBalance.postValue(userAccount?.balance ?: 0)
            }
        )
            .subscribeOn(Schedulers.io())
            .subscribe()
        addSubscription(subscription)
    }
}
