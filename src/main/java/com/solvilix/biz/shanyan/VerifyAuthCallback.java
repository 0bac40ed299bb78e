/*
 * Counterpart of the bind callback for phone verification started by
 * ShanYanService.startVerifyAuth. Opening the page only stops the request's timeout. A failed open
 * reports code 2 to the PhoneChangeListener, but only if the timeout has not already failed the
 * same view.
 */
package com.solvilix.biz.shanyan;

import android.content.Context;

import app.login.phone.PhoneChangeListener;
import app.login.phone.PhoneChangeView;

class VerifyAuthCallback extends ShanYanService.OpenLoginAuthCallback {

    final PhoneChangeView view;
    final PhoneChangeListener listener;

    VerifyAuthCallback(Context context, PhoneChangeView view, PhoneChangeListener listener) {
        super(context);
        this.view = view;
        this.listener = listener;
    }

    @Override
    protected void onAuthPageOpened() {
        ShanYanService.timeoutManager.completeRequest(view, new ShanYanService.TimeoutCallback() {
            @Override
            public void execute() {
                // The login listener reports the outcome once the page is open.
            }
        });
    }

    @Override
    protected void onFailure() {
        ShanYanService.timeoutManager.completeRequest(view, new ShanYanService.TimeoutCallback() {
            @Override
            public void execute() {
                listener.onFailure(view, 2, "验证失败");
            }
        });
    }
}
