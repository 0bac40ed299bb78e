/*
 * Wraps a Retrofit interface of the coins endpoints in a process-wide singleton: getInstance
 * builds the interface once from the V3 HTTP client, and each public method forwards to one
 * endpoint. The two POST calls first build their request objects. Callers receive the Retrofit
 * Observable untouched, with no schedulers or error handling added here. Buying is two calls:
 * createCoinsOrder places an order, then createOrderPayment pays for an existing order by its id.
 */
package com.solvilix.biz.payment.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.payment.api.model.CoinsCampaignItemPage;
import com.solvilix.biz.payment.api.model.CoinsCampaignPage;
import com.solvilix.biz.payment.api.model.CoinsItems;
import com.solvilix.biz.payment.api.model.CoinsOrder;
import com.solvilix.biz.payment.api.model.CoinsTransactions;
import com.solvilix.biz.payment.api.model.OrderPayment;
import com.solvilix.biz.payment.api.model.RequestCreateCoinsOrder;
import com.solvilix.biz.payment.api.model.RequestCreateOrderPayment;
import com.solvilix.biz.payment.api.model.UserCoins;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The coins (蓝贝钻) calls: the user's balance, the packages to charge, and a charge order with
 * its payment.
 */
public class CoinsApi {

    /**
     * Declared volatile so the double-checked lock in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile CoinsApi sInstance;
    private final Api api;

    private CoinsApi(Api api) {
        this.api = api;
    }

    /**
     * The unlocked check skips the lock once the instance exists. The second check inside the lock
     * stops two threads that both saw null from each building one. Only the first caller's context
     * is used; contexts passed later are ignored.
     */
    public static CoinsApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CoinsApi.class) {
                if (sInstance == null) {
                    sInstance = new CoinsApi(SBClient.getInstanceV3(context).getClient().create(Api.class));
                }
            }
        }
        return sInstance;
    }

    public Observable<UserCoins> fetchUserCoins() {
        return api.fetchUserCoins();
    }

    public Observable<CoinsItems> fetchCoinsItems() {
        return api.fetchCoinsItems();
    }

    public Observable<CoinsOrder> createCoinsOrder(String coinsItemId) {
        // Wraps the chosen package id in the JSON body of POST coins/orders.
        RequestCreateCoinsOrder request = new RequestCreateCoinsOrder();
        request.coinsItemId = coinsItemId;
        return api.createCoinsOrder(request);
    }

    /** channel is RequestCreateOrderPayment.CHANNEL_ALIPAY or CHANNEL_WECHAT. */
    public Observable<OrderPayment> createOrderPayment(String orderId, String channel, RequestCreateOrderPayment.Body body) {
        // The order id goes into the URL path, while channel and the channel-specific body travel
        // together in the JSON request.
        RequestCreateOrderPayment request = new RequestCreateOrderPayment();
        request.channel = channel;
        request.body = body;
        return api.createOrderPayment(orderId, request);
    }

    /** One page (1-based) of the user's coins transactions, newest first. */
    public Observable<CoinsTransactions> fetchTransactions(int page) {
        return api.fetchTransactions(page);
    }

    /** The campaigns shown on the coins home. */
    public Observable<CoinsCampaignPage> fetchCampaigns() {
        return api.fetchCampaigns();
    }

    /** One page of a campaign's items for this app (appType may be null). */
    public Observable<CoinsCampaignItemPage> fetchCampaignItems(String campaignCode, String appType, int page, int ipp) {
        // Retrofit omits a null @Query value, so a null appType sends no app_type parameter at
        // all; page and ipp are always sent.
        return api.fetchCampaignItems(campaignCode, appType, page, ipp);
    }

    /**
     * Retrofit builds the implementation from these annotations, and each path is resolved against
     * the V3 client's base URL.
     */
    interface Api {
        @GET("coins/campaigns")
        Observable<CoinsCampaignPage> fetchCampaigns();

        @GET("coins/campaigns/{code}/items")
        Observable<CoinsCampaignItemPage> fetchCampaignItems(@Path("code") String campaignCode, @Query("app_type") String appType,
                                                             @Query("page") int page, @Query("ipp") int ipp);

        @GET("coins/transactions")
        Observable<CoinsTransactions> fetchTransactions(@Query("page") int page);

        @GET("coins/user_coins")
        Observable<UserCoins> fetchUserCoins();

        @GET("coins/coins_items")
        Observable<CoinsItems> fetchCoinsItems();

        @POST("coins/orders")
        Observable<CoinsOrder> createCoinsOrder(@Body RequestCreateCoinsOrder request);

        @POST("coins/orders/{order_id}/payment")
        Observable<OrderPayment> createOrderPayment(@Path("order_id") String orderId, @Body RequestCreateOrderPayment request);
    }
}
