/*
 * Handles the page-open result of a phone bind started by ShanYanService.startBindAuth and settles
 * that request's 5-second timeout. A successful open only stops the timer. A failed open reports
 * code 2 to the bind callback, unless the timeout has already failed the request.
 */
package com.solvilix.biz.shanyan;

import android.content.Context;

import app.login.ui.AuthUiCallback;
import app.login.ui.AuthUiConfigurator;

class BindAuthCallback extends ShanYanService.OpenLoginAuthCallback {

    final AuthUiConfigurator configurator;
    final AuthUiCallback callback;

    BindAuthCallback(Context context, AuthUiConfigurator configurator, AuthUiCallback callback) {
        super(context);
        this.configurator = configurator;
        this.callback = callback;
    }

    @Override
    protected void onAuthPageOpened() {
        ShanYanService.timeoutManager.completeRequest(configurator, new ShanYanService.TimeoutCallback() {
            @Override
            public void execute() {
                // The login listener reports the outcome once the page is open.
            }
        });
    }

    @Override
    protected void onFailure() {
        ShanYanService.timeoutManager.completeRequest(configurator, new ShanYanService.TimeoutCallback() {
            @Override
            public void execute() {
                callback.onFailure(configurator, 2, "绑定失败");
            }
        });
    }
}
