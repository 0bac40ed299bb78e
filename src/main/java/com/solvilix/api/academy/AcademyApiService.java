/*
 * Wraps the academy Retrofit interface in a single instance, built on first use on the v3
 * SBClient. Every call passes its response through the inherited handleResponse by flatMap, so
 * subscribers get the typed payload. getAcademy and getAcademyLearning send the same
 * fetchAcademyLearning request and give the same result.
 */
package com.solvilix.api.academy;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.video.sdk.Academy;

import java.util.Map;

import base.BaseService;
import rx.Observable;

/**
 * Course sections of the academy. Each call unwraps the server's envelope.
 */
public class AcademyApiService extends BaseService {

    private static volatile AcademyApiService sInstance;
    private final AcademyApi mApi;

    private AcademyApiService(AcademyApi api) {
        mApi = api;
    }

    public static AcademyApiService getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AcademyApiService.class) {
                // Checked again under the lock, because another thread may have built the instance
                // between the first check and taking the lock.
                if (sInstance == null) {
                    sInstance = new AcademyApiService(SBClient.getInstanceV3(context).getClient().create(AcademyApi.class));
                }
            }
        }
        return sInstance;
    }

    /**
     * Another name for getInstance that returns the same shared instance.
     */
    public static AcademyApiService from(Context context) {
        return getInstance(context);
    }

    public Observable<Academy> getAcademy(String sectionId) {
        return mApi.fetchAcademyLearning(sectionId).flatMap(this::handleResponse);
    }

    public Observable<Academy> getAcademyLearning(String sectionId) {
        return mApi.fetchAcademyLearning(sectionId).flatMap(this::handleResponse);
    }

    /**
     * Sends the score map as the body of uploadCourseComment for the section. The returned JSON is
     * then passed through handleResponse like the fetch calls.
     */
    public Observable<JsonElement> submitAcademyScore(String sectionId, Map<String, Integer> body) {
        return mApi.uploadCourseComment(sectionId, body).flatMap(this::handleResponse);
    }
}
