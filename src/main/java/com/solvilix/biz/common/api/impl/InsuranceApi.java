/*
 * Wraps the insurance endpoints of the SBClient.getInstanceV3 client behind a lazily made
 * singleton. List endpoints answer with a Page wrapper, and the public methods map each page to
 * its objects list. The single-insurance and give-up calls pass the server's answer through
 * unchanged. Nothing here picks threads or unwraps a BaseService envelope.
 */
package com.solvilix.biz.common.api.impl;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.model.ExamCategory;
import com.solvilix.biz.common.model.Insurance;
import com.solvilix.biz.common.model.InsuranceExam;

import java.util.Collections;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The study insurance service: exam categories, the sittings of a category, the user's insurances
 * (paged) and giving one up with a reason.
 */
public class InsuranceApi {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile InsuranceApi sInstance;
    private final Api api;

    private InsuranceApi(Api api) {
        this.api = api;
    }

    public static InsuranceApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (InsuranceApi.class) {
                if (sInstance == null) {
                    sInstance = new InsuranceApi(SBClient.getInstanceV3(context).getClient().create(Api.class));
                }
            }
        }
        return sInstance;
    }

    public Observable<List<ExamCategory>> fetchExamCategories() {
        // Emits the page's objects field as it is.
        return api.fetchExamCategories().map(res -> res.objects);
    }

    public Observable<List<InsuranceExam>> fetchInsuranceExams(String categoryId) {
        return api.fetchInsuranceExams(categoryId).map(res -> res.objects);
    }

    /**
     * The page number goes into the "page" query parameter, so page 2 requests
     * /insurance/user_insurances?page=2.
     */
    public Observable<List<Insurance>> fetchInsurances(int page) {
        // A page whose objects field is missing comes out as an empty list, so a caller that stops
        // on an empty page also stops here.
        return api.fetchInsurances(page).map(res -> res.objects == null ? Collections.<Insurance>emptyList() : res.objects);
    }

    public Observable<Insurance> fetchInsurance(String insuranceId) {
        // This endpoint answers with the insurance itself, not a Page, so no mapping is needed.
        return api.fetchInsurance(insuranceId);
    }

    public Observable<JsonElement> giveUpInsurance(String insuranceId, String reason) {
        // The PUT body carries only the reason; the server's reply is returned as raw JSON.
        GiveUp body = new GiveUp();
        body.reason = reason;
        return api.giveUpInsurance(insuranceId, body);
    }

    /**
     * Mirrors the server's page shape; the field name objects must match the JSON key for it to be
     * filled.
     */
    static class Page<T> {
        List<T> objects;
    }

    static class GiveUp {
        String reason;
    }

    interface Api {
        @GET("/insurance/exam_categories")
        Observable<Page<ExamCategory>> fetchExamCategories();

        @GET("/insurance/exam_categories/{category_id}/exams")
        Observable<Page<InsuranceExam>> fetchInsuranceExams(@Path("category_id") String categoryId);

        @GET("/insurance/user_insurances")
        Observable<Page<Insurance>> fetchInsurances(@Query("page") int page);

        @GET("/insurance/user_insurances/{id}")
        Observable<Insurance> fetchInsurance(@Path("id") String insuranceId);

        @PUT("/insurance/user_insurances/{id}/give_up")
        Observable<JsonElement> giveUpInsurance(@Path("id") String insuranceId, @Body GiveUp body);
    }
}
