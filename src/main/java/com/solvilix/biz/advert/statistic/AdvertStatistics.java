/*
 * Each track call builds one AdvertStatisticData with a fixed log name, the ad id and an action,
 * and posts it through StatisticApi on the IO scheduler. Nothing waits for the reply: the response
 * is dropped and a failure is only printed, so a lost report is not retried.
 */
package com.solvilix.biz.advert.statistic;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.advert.statistic.api.StatisticApi;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Reports what the user sees and taps of an advert (a campaign item) to the ad log.
 */
public class AdvertStatistics {

    private static final String LOG_NAME = "advert_statistic";

    private final StatisticApi api;

    public AdvertStatistics(Context context) {
        // Each instance creates its own StatisticApi from the v3 client.
        api = SBClient.getInstanceV3(context).getClient().create(StatisticApi.class);
    }

    public void trackExposure(String adId) {
        send(adId, "exposure");
    }

    public void trackClick(String adId) {
        send(adId, "click");
    }

    private void send(String adId, String action) {
        StatisticApi.AdvertStatisticData data = new StatisticApi.AdvertStatisticData();
        data.name = LOG_NAME;
        data.adId = adId;
        data.action = action;
        // The Subscription is not kept, so a report in flight cannot be cancelled.
        api.statistic(data).subscribeOn(Schedulers.io()).subscribe(new Subscriber<StatisticApi.AdvertStatisticResponseData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(StatisticApi.AdvertStatisticResponseData response) {
            }
        });
    }
}
