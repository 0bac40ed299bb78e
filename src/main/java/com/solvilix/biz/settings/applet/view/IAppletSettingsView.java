package com.solvilix.biz.settings.applet.view;

/**
 * The applet settings screen: shows the switch, recharge row and definition choice, and opens the
 * applet's entry, detail and recharge pages.
 */
public interface IAppletSettingsView {

    void bindData(Data data);

    void startAppletEntry();

    void startAppletDetail();

    void startAppletRecharge();

    class Data {
        public boolean isSwitchOpened;
        public boolean isRechargeVisiable;
        // 1: no definition choice, 2: English definition, 3: Chinese-English definition
        public int definitionStatus;
    }
}
