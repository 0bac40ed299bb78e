/*
 * Exposes the desk screen's data operations as Observables by handing each call straight to a
 * shared API service instance and returning its result unchanged. The class adds no caching, retry
 * or threading of its own. The context is only passed up to the base model class.
 */
package com.solvilix.news.home.evvedor.desk.model;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.news.common.api.service.ReadPlanApiService;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.model.UserDeskStats;
import com.solvilix.news.common.readingmodel.api.DeskBooksRes;

import news.desk.model.DeskModel;

import java.util.List;

import rx.Observable;

public class DeskModelImpl extends SBMvpModel implements DeskModel {

    public DeskModelImpl(Context context) {
        super(context);
    }

    @Override
    public Observable<JsonElement> deleteDeskBooks(List<String> bookIds) {
        return ReadV3ApiService.getInstance().removeBooks(bookIds);
    }

    @Override
    public Observable<JsonElement> addDeskBook(String bookId) {
        return ReadPlanApiService.getInstance(activity)
                .postUserDeskPlans(bookId, 1);
    }

    @Override
    public Observable<DeskBooksRes> fetchDeskBooks(int page, int level, int category) {
        return ReadV3ApiService.getInstance().getDeskBooks(page, level, category);
    }

    @Override
    public Observable<UserDeskStats> fetchUserDeskStats() {
        return ReadV3ApiService.getInstance().getUserDeskStats();
    }

    @Override
    public Observable<DeskBooksRes> getViewedBooks(int page, int limit) {
        return ReadV3ApiService.getInstance().getViewedBooks(page, limit);
    }
}
