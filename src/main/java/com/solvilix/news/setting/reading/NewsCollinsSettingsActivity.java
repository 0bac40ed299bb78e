/*
 * The settings screen for the "collins" applet and its definition language. On every start it
 * fetches the dictionary setting and the user's applet list together, caches both locally, picks
 * the applet whose codeName is "collins", and redraws the switch, the recharge row and the
 * definition checkmarks. Tapping the switch row or a definition option sends one request, shows a
 * progress dialog, and redraws from the server's response. Every subscription is bound to DESTROY,
 * so no callback touches views after the activity is destroyed.
 */
package com.solvilix.news.setting.reading;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.lib.service.ServiceLocator;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.api.client.BdcSettingApi;
import com.solvilix.biz.common.model.BdcSetting;
import com.solvilix.biz.common.utils.BdcSettingUtils;
import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.market.applet.sdk.UserAppletList;
import com.solvilix.news.R;
import com.solvilix.news.common.api.client.SettingApi;
import com.solvilix.ui.cview.indicator.IndicatorWrapper;
import com.solvilix.ui.cview.indicator.OnTryAgainListener;
import com.trello.rxlifecycle.ActivityEvent;

import applet.AppletService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class NewsCollinsSettingsActivity extends BizActivity {

    private IndicatorWrapper loadingIndicator;
    private View rechargeContainer;
    /**
     * Stays null until a load finds the "collins" applet, and is replaced by each successful
     * toggle response; toggleApplet does nothing while it is null.
     */
    private UserApplet applet;
    private View definitionRoot;
    private ImageView enDefinitionChecked;
    private ImageView cnDefinitionChecked;
    private SwitchCompat appletSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_collins_settings);

        loadingIndicator = IndicatorWrapper.attach(findViewById(R.id.root));
        // Retry repeats the whole combined load.
        loadingIndicator.setOnTryAgainListener(new OnTryAgainListener() {
            @Override
            public void onTryAgain() {
                loadSettings();
            }
        });

        // The whole container row triggers the toggle; the switch itself only displays the state.
        findViewById(R.id.layout_applet_setting_switch_container).setOnClickListener(
                new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        toggleApplet();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
        );
        appletSwitch = (SwitchCompat) findViewById(R.id.applet_setting_switch);

        rechargeContainer = findViewById(R.id.layout_recharge_container);
        rechargeContainer.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                openRecharge();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        definitionRoot = findViewById(R.id.layout_applet_setting_definition_root);
        findViewById(R.id.layout_applet_setting_en_definition).setOnClickListener(
                new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        setDefinitionMode(true);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
        );
        findViewById(R.id.layout_applet_setting_cn_en_definition).setOnClickListener(
                new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        setDefinitionMode(false);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
        );

        enDefinitionChecked = (ImageView) findViewById(R.id.iv_applet_setting_en_definition_checked);
        cnDefinitionChecked = (ImageView) findViewById(R.id.iv_applet_setting_cn_en_definition_checked);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart refreshes the screen each time it becomes visible again, for example
        // after returning from the recharge screen.
        loadSettings();
    }

    private void loadSettings() {
        loadingIndicator.showLoading();
        AppletService appletSDK = ServiceLocator.getInstance().getService(AppletService.class);
        // zip emits a bundle only after both requests succeed; if either request fails, the whole
        // load goes to onFailure.
        Observable.zip(
                BdcSettingApi.getInstance(this).fetchBdcSetting(),
                appletSDK.fetchUserApplets(this),
                new Func2<BdcSetting, UserAppletList, CollinsSettingsBundle>() {
                    @Override
                    public CollinsSettingsBundle call(BdcSetting setting, UserAppletList applets) {
                        CollinsSettingsBundle result = new CollinsSettingsBundle();
                        result.setting = setting;
                        result.applets = applets;
                        return result;
                    }
                }
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<CollinsSettingsBundle>() {
            @Override
            public void onSuccess(CollinsSettingsBundle result) {
                loadingIndicator.hideLoading();

                // Saving comes before the search because updateAppletView reads the definition
                // setting back from BdcSettingUtils.load rather than from result.
                BdcSettingUtils.save(NewsCollinsSettingsActivity.this, result.setting);
                appletSDK.saveUserApplets(NewsCollinsSettingsActivity.this, result.applets);

                // The first applet named "collins" wins. If none matches, the field and the views
                // keep their earlier state, although the loading indicator is already hidden.
                for (UserApplet applet : result.applets.objects) {
                    if (TextUtils.equals(applet.codeName, "collins")) {
                        NewsCollinsSettingsActivity.this.applet = applet;
                        updateAppletView(applet);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(RespException e) {
                loadingIndicator.showFailure();
                // The message is toasted only when handleCommonException returns false.
                if(!handleCommonException(e)) {
                    showToast(e.getMessage());
                }
            }
        });
    }

    private void updateAppletView(UserApplet applet) {
        // The switch is on for any status except UNUSED and DISABLED. Definitions appear only for
        // IN_TRIAL or IN_USE, and the recharge row only for SUSPENDED. For example, SUSPENDED
        // gives a checked switch, hidden definitions and a visible recharge row.
        boolean isOpen = !TextUtils.equals(applet.status, "UNUSED") &&
                !TextUtils.equals(applet.status, "DISABLED");
        boolean isSuspended = TextUtils.equals(applet.status, "SUSPENDED");
        boolean isOpenOrSuspended = TextUtils.equals(applet.status, "IN_TRIAL") ||
                TextUtils.equals(applet.status, "IN_USE");

        definitionRoot.setVisibility(isOpenOrSuspended ? View.VISIBLE : View.GONE);
        rechargeContainer.setVisibility(isSuspended ? View.VISIBLE : View.GONE);
        appletSwitch.setChecked(isOpen);

        // Uses the locally cached setting, not a new request.
        updateDefinitionView(BdcSettingUtils.load(this));
    }

    private void updateDefinitionView(BdcSetting setting) {
        // Exactly one checkmark is visible: the Chinese-English one when cnDefinitionStatus is
        // true, the English one otherwise.
        if (setting.cnDefinitionStatus) {
            cnDefinitionChecked.setVisibility(View.VISIBLE);
            enDefinitionChecked.setVisibility(View.GONE);
        } else {
            cnDefinitionChecked.setVisibility(View.GONE);
            enDefinitionChecked.setVisibility(View.VISIBLE);
        }
    }

    private void toggleApplet() {
        if (applet == null)
            return;

        // The requested state is the opposite of the current switch. The switch is changed only
        // from the server's reply in onSuccess, so a failed request leaves it as it was.
        final boolean isOpenApplet = !appletSwitch.isChecked();

        showProgressDialog();

        ServiceLocator.getInstance().getService(AppletService.class)
                .setAppletEnabled(this, applet.id, isOpenApplet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserApplet>() {
                    @Override
                    public void onSuccess(UserApplet result) {
                        dismissProgressDialog();
                        applet = result;
                        updateAppletView(applet);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        dismissProgressDialog();
                        if(!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    private void setDefinitionMode(boolean isEnDefinition) {
        showProgressDialog();
        // The flag is inverted for the API: choosing English (true) sends
        // cnDefinitionStatus=false, and choosing Chinese-English sends true.
        SettingApi.getInstance(this)
                .updateCnDefinitionStatus(!isEnDefinition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<BdcSetting>() {

                    @Override
                    public void onSuccess(BdcSetting newSettings) {
                        dismissProgressDialog();
                        // The returned setting is cached before the redraw, so later
                        // updateAppletView calls read the new mode.
                        BdcSettingUtils.save(NewsCollinsSettingsActivity.this, newSettings);
                        updateDefinitionView(newSettings);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        dismissProgressDialog();
                        if(!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    private void openRecharge() {
        // Launches whatever intent the applet service builds for the "collins" applet.
        startActivity(ServiceLocator.getInstance().getService(AppletService.class).createAppletIntent(this, "collins"));
    }

    /**
     * Holds both zipped results so they reach one onSuccess call.
     */
    private static class CollinsSettingsBundle {
        BdcSetting setting;
        UserAppletList applets;
    }
}
