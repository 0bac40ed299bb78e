package com.solvilix.biz.settings.applet.presenter;

/**
 * Handles the taps of the applet settings view: the definition rows, the recharge row and the
 * switch, which asks for the state it should change to.
 */
public interface AppletSettingsPresenter {

    void onDefinitionClick();

    void onRechargeClick();

    void onSwitchClick(boolean open);
}
