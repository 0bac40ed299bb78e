/*
 * Adapts ShanYanService to the ScoreLevelCalculator contract so the account layer can run one-key
 * login and phone binding. Each flow builds a view whose listener turns per-view results into
 * ProviderCallback or PhoneCallback calls. It then hands the view to the service, which owns the
 * timeout and the SDK callbacks. ShanYanService.init registers this provider, and the code checks
 * follow the service's numbering.
 */
package com.solvilix.biz.shanyan;

import android.content.Context;

import login.ScoreLevelCalculator;
import app.login.phone.PhoneChangeListener;
import app.login.phone.PhoneChangeView;
import app.login.bind.BindPhoneListener;
import app.login.bind.BindPhoneView;
import app.login.ui.AuthUiConfigurator;

public class ShanYanLoginProvider implements ScoreLevelCalculator {

    @Override
    public void oneKeyLogin(Context showingContext, boolean checkPrivacyProtocol,
                            ProviderCallback callback) {
        // This overload always passes true for checkAuthPageList, which sets whether the privacy
        // text is shown.
        oneKeyLogin(showingContext, true, checkPrivacyProtocol, callback);
    }

    @Override
    public void oneKeyLogin(Context showingContext,
                            boolean checkAuthPageList,
                            boolean checkPrivacyProtocol,
                            ProviderCallback callback) {
        BindPhoneView configurator = new BindPhoneView(showingContext, new BindPhoneListener() {
            @Override
            public void onFailure(AuthUiConfigurator receiver, int code, String reason) {
                callback.onFailure(code, reason);
            }

            @Override
            public void onSuccess(AuthUiConfigurator receiver, String tokenValue) {
                callback.onSuccess(tokenValue);
            }

            @Override
            public void onCancel(AuthUiConfigurator receiver) {
                callback.onCancel();
            }

            @Override
            public void onSwitchLogin(AuthUiConfigurator receiver) {
                // Switching login method reports completion first. cancelBind then sends code 3 to
                // this same listener, so the caller also receives onFailure(3, ...), and the auth
                // page closes.
                callback.onComplete();
                ShanYanService.cancelBind(receiver);
            }
        });
        // checkAuthPageList sets whether the privacy text is shown, and checkPrivacyProtocol sets
        // whether its box starts ticked.
        configurator.setShowPrivacy(checkAuthPageList);
        configurator.setPrivacyChecked(checkPrivacyProtocol);
        ShanYanService.startBindAuth(configurator);
    }

    @Override
    public void bindPhone(Context showingContext, String fullNumber, PhoneCallback callback) {
        PhoneChangeView view = new PhoneChangeView(showingContext, new PhoneChangeListener() {
            @Override
            public void onFailure(PhoneChangeView sender, int code, String reason) {
                callback.onFailure(code, reason);
            }

            @Override
            public void onSuccess(PhoneChangeView sender, String tokenValue) {
                callback.onSuccess(tokenValue);
            }

            @Override
            public void onChangePhone(PhoneChangeView sender) {
                // Here the order is reversed: cancelVerify delivers onFailure(3, ...) and closes
                // the page before onComplete.
                ShanYanService.cancelVerify(sender);
                callback.onComplete();
            }

            @Override
            public void onCancel(PhoneChangeView sender) {
                callback.onCancel();
            }
        });
        view.setChangeText(fullNumber);
        ShanYanService.startVerifyAuth(view);
    }

    @Override
    public void preLogin() {
        ShanYanService.preLogin();
    }

    @Override
    public boolean isEnabled() {
        // This is true only after the SDK's init callback reported success, not merely after init
        // was called.
        return ShanYanService.isAuthSucceeded();
    }

    @Override
    public void finishAuthPage() {
        ShanYanService.finishAuthPage();
    }

    @Override
    public boolean isSuccessCode(int code) {
        return code == 1;
    }

    @Override
    public boolean isCancelCode(int code) {
        // Code 3 is the user-cancel code that ShanYanService passes to listeners.
        return code == 3;
    }

    @Override
    public String getAppName() {
        // Returns the value stored from init's third argument, or null before init.
        return ShanYanService.getAppName();
    }
}
