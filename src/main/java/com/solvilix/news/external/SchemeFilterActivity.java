/*
 * Receives a view Intent carrying a URL and offers it to a list of URL handlers. If no handler
 * claims it, the activity opens the app-market page for this app's own package instead. The market
 * URL is resolved off the main thread and launched on it, and the activity finishes once that
 * stream completes or errors.
 */
package com.solvilix.news.external;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import app.news.url.BaseNewsUrlHandler;
import app.news.url.NewsNativeUrlHandler;
import app.schedule.MainThreadSchedulers;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.market.api.MarketApiService;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import tinting.MarketUtils;

public class SchemeFilterActivity extends BizActivity {

    private static Observable<String> resolveMarketUrl(Context context, String packageName) {
        if (MarketUtils.isAvailable()) {
            return MarketApiService.getInstance(context)
                    .getAppDetail(packageName, context.getPackageName(), "1")
                    .onErrorResumeNext(throwable -> fallbackMarketUrl(packageName, throwable));
        }
        return Observable.just("market://details?id=" + packageName);
    }

    /**
     * The throwable is ignored, so every failure maps to the same store URL.
     */
    private static Observable fallbackMarketUrl(String packageName, Throwable throwable) {
        return Observable.just("market://details?id=" + packageName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<BaseNewsUrlHandler> urlHandlers = new ArrayList<>();
        urlHandlers.add(new NewsNativeUrlHandler(this));
        String url = getIntent().getData().toString();
        // The first handler that returns true consumes the URL, and the method returns before any
        // market lookup starts.
        for (BaseNewsUrlHandler handler : urlHandlers) {
            if (handler.handleUrl(url)) {
                return;
            }
        }
        resolveMarketUrl(this, getPackageName())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // startActivity throws when no installed app can handle the URL; the catch
                        // turns that into a short toast instead of a crash.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(s));
                            startActivity(intent);
                        } catch (Throwable throwable) {
                            Toast.makeText(SchemeFilterActivity.this, "没有找到应用市场", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        finish();
                    }
                });
    }
}
