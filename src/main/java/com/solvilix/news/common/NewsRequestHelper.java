/*
 * Logs the user out once in response to an auth failure and shows a message. The busy flag allows
 * one logout at a time; calls made while one is in flight are dropped, message included. The
 * logout runs on the IO scheduler and its result is handled on the main thread, where both
 * outcomes show the message and clear busy.
 */
package com.solvilix.news.common;

import android.content.Context;
import android.widget.Toast;

import account.AccountRouter;
import api.AccountApi;
import app.common.ui.ErrorUtils;
import report.ErrorReporter;
import app.schedule.MainThreadSchedulers;

import com.google.gson.JsonElement;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;

import rx.schedulers.Schedulers;

public class NewsRequestHelper {
    private boolean busy = false;
    private Context context;
    public NewsRequestHelper(Context context){
        this.context = context;
    }

    public void showMessageOnce(final String message){
        if(busy) return;
        busy = true;
        AccountApi api = AccountApi.getInstance(context);
            api.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(context, new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                       // After a successful logout, the login screen is opened.
                       Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                       busy = false;
                       AccountRouter.startLogin(mContext);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                        busy = false;
                        // A failed logout is reported, but the login screen is not opened.
                        ErrorReporter.report(ErrorUtils.getErrorMessage(error));
                    }
                }));
    }
}
