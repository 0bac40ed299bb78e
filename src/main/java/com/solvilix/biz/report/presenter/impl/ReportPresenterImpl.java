/*
 * Loads the report reasons from the server and posts the chosen one for the stored URL, both
 * through a Retrofit service built on the shared SBClient. attachView must come first: it stores
 * the view and registers this presenter as its listener, and every later result goes to that view.
 * Both requests run on the io scheduler and report back on the main thread, where success shows
 * the reasons or the submitted state and any error shows the failure state.
 */
package com.solvilix.biz.report.presenter.impl;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.report.model.ReportReason;
import com.solvilix.biz.report.presenter.ReportPresenter;
import com.solvilix.biz.report.view.ReportView;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportPresenterImpl implements ReportPresenter {

    private ReportView view;
    private String url;

    @Override
    public void attachView(ReportView view) {
        this.view = view;
        view.setEventListener(this);
    }

    @Override
    public void start() {
        view.showLoading();
    }

    /**
     * Builds the service from the application context on each call, so no client is held between
     * requests.
     */
    private static Api api() {
        Context context = AppContextHolder.getContext();
        return SBClient.getInstanceV3(context).getClient().create(Api.class);
    }

    @Override
    public void loadReport(String url) {
        this.url = url;
        api().fetchReasons().map(page -> page.objects)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reasons -> view.showReasons(reasons), e -> view.showFailure());
    }

    @Override
    public void submit(int reasonId) {
        Report report = new Report();
        report.url = url;
        report.reasonId = reasonId;
        api().report(report)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> view.showSubmitted(), e -> view.showFailure());
    }

    /**
     * The reply to the reasons request; only its objects list is passed on to the view.
     */
    static class Page {
        List<ReportReason> objects;
    }

    static class Report {
        String url;
        int reasonId;
    }

    interface Api {
        @GET("/report/reasons")
        Observable<Page> fetchReasons();

        @POST("/report/reports")
        Observable<JsonElement> report(@Body Report report);
    }
}
