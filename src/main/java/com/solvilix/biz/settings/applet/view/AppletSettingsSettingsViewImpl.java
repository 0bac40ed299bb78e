/*
 * Drives the applet settings screen. It finds its views directly in the activity's content and
 * renders a Data snapshot by setting the switch, showing or hiding the recharge row and updating
 * the definition choice. Clicks are forwarded to the presenter. When asked, it starts the applet
 * entry, detail or recharge screens through the AppletSdk service. The activity's layout must
 * already be set before construction, because every view is looked up by id in the constructor.
 */
package com.solvilix.biz.settings.applet.view;

import android.app.Activity;
import android.content.Intent;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;

import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.market.applet.sdk.AppletSdk;
import com.solvilix.biz.settings.applet.presenter.AppletSettingsPresenter;

public class AppletSettingsSettingsViewImpl extends SBMvpView<AppletSettingsPresenter> implements View.OnClickListener, IAppletSettingsView {

    private View enDefinitionContainer;
    private View cnEnDefinitionContainer;
    private View enDefinitionChecked;
    private View cnEnDefinitionChecked;
    private View rechargeContainer;
    private SwitchCompat switchView;

    public AppletSettingsSettingsViewImpl(Activity context) {
        super(context);
        // Views come from the activity, not from an inflated root, so each id must exist in the
        // activity's current layout. Otherwise the lookup returns null and the setOnClickListener
        // calls that follow would throw.
        switchView = (SwitchCompat) context.findViewById(com.solvilix.R.id.applet_setting_switch);
        // The listener is on the switch's container, so a tap anywhere on that row reaches
        // onClick.
        context.findViewById(com.solvilix.R.id.applet_setting_switch_container).setOnClickListener(this);
        enDefinitionChecked = context.findViewById(com.solvilix.R.id.en_definition_checked);
        cnEnDefinitionChecked = context.findViewById(com.solvilix.R.id.cn_en_definition_checked);
        enDefinitionContainer = context.findViewById(com.solvilix.R.id.en_definition_container);
        cnEnDefinitionContainer = context.findViewById(com.solvilix.R.id.cn_en_definition_container);
        enDefinitionContainer.setOnClickListener(this);
        cnEnDefinitionContainer.setOnClickListener(this);
        rechargeContainer = context.findViewById(com.solvilix.R.id.recharge_container);
        rechargeContainer = context.findViewById(com.solvilix.R.id.recharge_container);
        rechargeContainer.setOnClickListener(this);
    }

    @Override
    public void bindData(Data data) {
        switchView.setChecked(data.isSwitchOpened);
        // GONE rather than INVISIBLE, so a hidden recharge row takes no layout space.
        rechargeContainer.setVisibility(data.isRechargeVisiable ? View.VISIBLE : View.GONE);
        updateDefinitionStatus(data.definitionStatus);
    }

    // 1: no definition choice, 2: English definition checked, 3: Chinese-English definition checked
    private void updateDefinitionStatus(int status) {
        // Any other status changes no visibility, so the views keep whatever the previous bind
        // set.
        if (status == 1) {
            enDefinitionContainer.setVisibility(View.GONE);
            cnEnDefinitionContainer.setVisibility(View.GONE);
        } else if (status == 3) {
            enDefinitionContainer.setVisibility(View.VISIBLE);
            cnEnDefinitionContainer.setVisibility(View.VISIBLE);
            enDefinitionChecked.setVisibility(View.GONE);
            cnEnDefinitionChecked.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            enDefinitionContainer.setVisibility(View.VISIBLE);
            cnEnDefinitionContainer.setVisibility(View.VISIBLE);
            enDefinitionChecked.setVisibility(View.VISIBLE);
            cnEnDefinitionChecked.setVisibility(View.GONE);
        }
    }

    @Override
    public void startAppletEntry() {
        // The SDK service is looked up on each call, and each of the three start methods passes
        // true to its intent factory.
        Intent intent = ServiceManager.getInstance().getService(AppletSdk.class).createEntryIntent(getActivity(), true);
        getActivity().startActivity(intent);
    }

    @Override
    public void startAppletDetail() {
        Intent intent = ServiceManager.getInstance().getService(AppletSdk.class).createDetailIntent(getActivity(), true);
        getActivity().startActivity(intent);
    }

    @Override
    public void startAppletRecharge() {
        Intent intent = ServiceManager.getInstance().getService(AppletSdk.class).createRechargeIntent(getActivity(), true);
        getActivity().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The tapped row is not passed on: both definition rows call the same presenter method.
        if (v.getId() == com.solvilix.R.id.en_definition_container) {
            getPresenter().onDefinitionClick();
        } else if (v.getId() == com.solvilix.R.id.cn_en_definition_container) {
            getPresenter().onDefinitionClick();
        } else if (v.getId() == com.solvilix.R.id.recharge_container) {
            getPresenter().onRechargeClick();
        } else if (v.getId() == com.solvilix.R.id.applet_setting_switch_container) {
            // Passes the state the switch would take after the tap, e.g. false when it is checked.
            // The switch is not flipped here; bindData is what sets it.
            getPresenter().onSwitchClick(!switchView.isChecked());
        }
    }
}
