/*
 * Shows the user's coin balance in a header, the campaigns with their items in a list, and
 * shortcuts to charging, check-in and two web pages. Each onStart, and each retry from the failure
 * indicator, runs loadCoins. loadCoins combines the balance request with a chain that fetches the
 * campaigns and then each campaign's items one after another. It joins the results into a HomeData
 * and updates the header and adapter on the main thread. CampaignHelper, which is shared with the
 * adapter, reports exposures through its listener to the advert statistics tracker, which also
 * records campaign item clicks. Menu selections and header clicks are also sent to an analytics
 * helper.
 */
package com.solvilix.biz.payment.coins.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.R;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.lib.service.ServiceLocator;
import com.solvilix.biz.advert.statistic.AdvertStatistics;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.payment.ChargeActivity;
import com.solvilix.biz.payment.CoinsHistoryRecordActivity;
import com.solvilix.biz.payment.api.CoinsApi;
import com.solvilix.biz.payment.api.model.CoinsCampaign;
import com.solvilix.biz.payment.api.model.CoinsCampaignItem;
import com.solvilix.biz.payment.api.model.CoinsCampaignItemPage;
import com.solvilix.biz.payment.api.model.CoinsCampaignPage;
import com.solvilix.biz.payment.api.model.UserCoins;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.ui.cview.indicator.IndicatorWrapper;
import com.solvilix.ui.cview.indicator.OnTryAgainListener;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import rx.functions.Func1;
import rx.functions.Func2;
import rx.Observable;

public class CoinsHomeActivity extends BizActivity {

    private LoadingRecyclerView recyclerView;
    private HeaderHolder header;
    private CoinsHomeAdapter adapter;
    private IndicatorWrapper statusIndicator;

    /**
     * Shared with the adapter, its listener turns exposure events into exposure tracking, and it
     * is released in onDestroy.
     */
    private CampaignHelper campaignHelper;

    private AdvertStatistics advertStatistic;

    /**
     * Read from the launching intent and passed to every campaign-item request, it is null when
     * the extra was not supplied.
     */
    private String campaignAppType;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.biz_activity_coins);

        campaignAppType = getIntent().getStringExtra("KEY_CAMPAIGN_APP_TYPE");

        advertStatistic = new AdvertStatistics(this);

        campaignHelper = new CampaignHelper();
        campaignHelper.setListener(new CampaignHelper.Listener() {
            @Override
            public void onExposed(String adId) {
                advertStatistic.trackExposure(adId);
            }
        });

        recyclerView = findViewById(R.id.coins_home_recycler_view);
        adapter = new CoinsHomeAdapter(this, campaignHelper);
        adapter.setListener(new CoinsHomeAdapter.Listener() {
            @Override
            public void onUrlClick(String url) {
                openWebPage(url);
            }

            @Override
            public void onCampaignItemClick(CoinsCampaignItem item) {
                // The click is recorded by item id before the item's URL is opened.
                advertStatistic.trackClick(item.id);
                openWebPage(item.url);
            }

            // Plain row clicks do nothing, and only URL and campaign-item clicks navigate.
            @Override
            public void onItemClick(int adapterPos) {
            }
        });
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off, so reloads come only from onStart and from the failure
        // indicator's retry.
        recyclerView.setRefreshEnabled(false);
        header = new HeaderHolder();
        // The header is built once and kept, and each load only updates its count.
        recyclerView.addHeaderView(header.getHeaderView());
        // The footer is inflated with no parent, so no container supplies its layout parameters,
        // and the list then attaches it as a footer.
        View footer = LayoutInflater.from(this).inflate(R.layout.biz_layout_coins_home_footer, null);
        ((TextView) footer.findViewById(R.id.tv_coins_home_footer_hint)).setTypeface(FontUtils.getTypeface(this, "NotoSans-Regular.otf"));
        recyclerView.addFooterView(footer);

        // Wraps the root view so that loading, failure and hidden states can be shown over the
        // content.
        statusIndicator = IndicatorWrapper.wrap(findViewById(R.id.coins_home_root));
        statusIndicator.setOnTryAgainListener(new OnTryAgainListener() {
            @Override
            public void onTryAgain() {
                loadCoins();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the helper that is shared with the adapter when the screen is destroyed.
        campaignHelper.release();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart instead of onCreate refreshes the balance each time the screen
        // becomes visible again, for example after returning from the charge page.
        loadCoins();
    }

    private void loadCoins() {
        // The indicator stays in the loading state until onSuccess hides it or onFailure replaces
        // it.
        statusIndicator.showLoading();
        // Combine the user's balance with every campaign and its first page of items
        Observable.zip(
                CoinsApi.getInstance(this).fetchUserCoins(),
                CoinsApi.getInstance(this).fetchCampaigns()
                        .flatMap(new Func1<CoinsCampaignPage, Observable<CoinsCampaign>>() {
                            @Override
                            public Observable<CoinsCampaign> call(CoinsCampaignPage page) {
                                // Splits the campaign page into single campaigns so each one gets
                                // its own item request.
                                return Observable.from(page.objects);
                            }
                        })
                        .concatMap(new Func1<CoinsCampaign, Observable<CampaignWithItems>>() {
                            // concatMap runs the item requests one at a time and keeps the
                            // campaign order. With campaigns A, B and C it makes three requests in
                            // that order, and toList emits one list [A, B, C] after all three
                            // complete. An empty campaign page yields an empty list.
                            @Override
                            public Observable<CampaignWithItems> call(CoinsCampaign campaign) {
                                return CoinsApi.getInstance(CoinsHomeActivity.this)
                                        .fetchCampaignItems(campaign.code, campaignAppType, 1, 10)
                                        .map(new Func1<CoinsCampaignItemPage, CampaignWithItems>() {
                                            @Override
                                            public CampaignWithItems call(CoinsCampaignItemPage page) {
                                                // Keeps each item page together with the campaign it
                                                // was requested for.
                                                return new CampaignWithItems(campaign, page);
                                            }
                                        });
                            }
                        }).toList(),
                new Func2<UserCoins, List<CampaignWithItems>, HomeData>() {
                    // zip emits once, after the balance and the whole campaign list have both
                    // arrived. An error in either source, including any single item request, ends
                    // the whole load with an error.
                    @Override
                    public HomeData call(UserCoins coins, List<CampaignWithItems> campaigns) {
                        HomeData home = new HomeData();
                        home.coins = coins;
                        home.campaigns = campaigns;
                        return home;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<HomeData>() {
                    // Runs on the main thread because the chain observes there, and the DESTROY
                    // binding stops delivery after the activity is destroyed.
                    @Override
                    public void onSuccess(HomeData data) {
                        statusIndicator.hideIndicator();
                        // The balance goes into the header, while the campaigns replace the
                        // adapter's whole data set.
                        header.setCount(data.coins.balance);
                        adapter.setData(data.campaigns);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // Retrying from this indicator calls loadCoins again.
                        statusIndicator.showFailureIndicator();
                        // A toast with the error message appears only when the common handler
                        // returns false for this exception.
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.biz_actionbar_coins_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The detail item opens the transaction history and is consumed, and the analytics call
        // runs on both paths so every selection is tracked.
        if (item.getItemId() == R.id.coins_detail) {
            startActivity(new Intent(this, CoinsHistoryRecordActivity.class));
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean ret = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return ret;
    }

    private void openWebPage(String url) {
        // Every web page opens with DefaultWebViewListener attached, whether the URL comes from a
        // campaign or from a fixed header link.
        Intent intent = new WebIntentBuilder(CoinsHomeActivity.this)
                .url(url)
                .listener(DefaultWebViewListener.class)
                .build();
        startActivity(intent);
    }

    /**
     * Carries the zipped result so that both responses reach onSuccess as one value.
     */
    private class HomeData {
        UserCoins coins;
        List<CampaignWithItems> campaigns;
    }

    /**
     * Builds the header once by inflating it, setting its fonts and wiring the charge, check-in,
     * plan and WeChat shortcuts.
     */
    private class HeaderHolder {
        private View headerView;
        private TextView countView;
        private TextView chargeView;

        HeaderHolder() {
            headerView = LayoutInflater.from(CoinsHomeActivity.this).inflate(R.layout.biz_layout_coins_home_header, null);
            countView = headerView.findViewById(R.id.coins_home_count);
            countView.setTypeface(FontUtils.getTypeface(CoinsHomeActivity.this, "Roboto-Bold.otf"));
            chargeView = headerView.findViewById(R.id.tv_coins_home_charge);
            chargeView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    startActivity(ChargeActivity.newIntent(CoinsHomeActivity.this));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            chargeView.setTypeface(FontUtils.getTypeface(CoinsHomeActivity.this, "NotoSans-Medium.otf"));
            headerView.findViewById(R.id.layout_coins_home_charge_checkin).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The check-in intent comes from a CheckinService looked up through
                    // ServiceLocator at click time, so this class never names the check-in screen
                    // directly.
                    Intent intent = ServiceLocator.getInstance().get(CheckinService.class).createCheckinIntent(CoinsHomeActivity.this);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            headerView.findViewById(R.id.layout_coins_home_charge_plan).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Fixed pages go through openWebPage, the same path that campaign links take.
                    openWebPage("https://web.learning-app.example/web/coins/join-plans");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            headerView.findViewById(R.id.layout_coins_home_charge_wechat).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    openWebPage("https://www.learning-app.example/web/coins/wechat-official-account");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ((TextView) headerView.findViewById(R.id.tv_coins_home_charge_checkin)).setTypeface(FontUtils.getTypeface(CoinsHomeActivity.this, "NotoSans-Bold.otf"));
            ((TextView) headerView.findViewById(R.id.tv_coins_home_charge_checkin_desc)).setTypeface(FontUtils.getTypeface(CoinsHomeActivity.this, "NotoSans-Regular.otf"));
            ((TextView) headerView.findViewById(R.id.tv_coins_home_charge_plan)).setTypeface(FontUtils.getTypeface(CoinsHomeActivity.this, "NotoSans-Bold.otf"));
            ((TextView) headerView.findViewById(R.id.tv_coins_home_charge_plan_desc)).setTypeface(FontUtils.getTypeface(CoinsHomeActivity.this, "NotoSans-Regular.otf"));
            ((TextView) headerView.findViewById(R.id.tv_coins_home_charge_wechat)).setTypeface(FontUtils.getTypeface(CoinsHomeActivity.this, "NotoSans-Bold.otf"));
            ((TextView) headerView.findViewById(R.id.tv_coins_home_charge_wechat_desc)).setTypeface(FontUtils.getTypeface(CoinsHomeActivity.this, "NotoSans-Regular.otf"));
        }

        View getHeaderView() {
            return headerView;
        }

        /**
         * Shows the balance as a plain integer string with no grouping or units, so 1250 appears
         * as 1250.
         */
        void setCount(int count) {
            countView.setText(String.valueOf(count));
        }
    }
}
