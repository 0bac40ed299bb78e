/*
 * Keeps one service, built on first use on the plain (not v3) SBClient. fetchOrFinishStage reads
 * how many stages of a training the user has finished. It then passes the SBResponse envelope
 * through the inherited handleResponse, so subscribers receive ElevatorStage.
 */
package com.solvilix.api.elevator;

import android.content.Context;

import com.solvilix.api.elevator.model.ElevatorStage;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;

import base.BaseService;
import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;
import rx.functions.Func1;

/**
 * The user's progress in an elevator (stage) training.
 */
public class ElevatorApiService extends BaseService {

    private static ElevatorApiService instance;
    private final Api api;

    /** The route of {@link ElevatorApi} this service calls. */
    interface Api {
        /**
         * The training id fills {id} in the path. For example, id "42" requests
         * api/v2/elevator/trainings/42/finished_stages_num/.
         */
        @GET("api/v2/elevator/trainings/{id}/finished_stages_num/")
        Observable<SBResponse<ElevatorStage>> fetchElevatorFinishStage(@Path("id") String trainingId);
    }

    /**
     * The method is synchronized on the class, so every call takes the lock, and two threads
     * cannot build two instances.
     */
    public static synchronized ElevatorApiService getInstance(Context context) {
        if (instance == null) {
            instance = new ElevatorApiService(SBClient.getInstance(context).getClient().create(Api.class));
        }
        return instance;
    }

    private ElevatorApiService(Api api) {
        this.api = api;
    }

    /** The stages of the training the user has finished. */
    public Observable<ElevatorStage> fetchOrFinishStage(String trainingId) {
        // flatMap replaces each envelope with the Observable that handleResponse returns for it,
        // so the stream carries ElevatorStage and not SBResponse.
        return api.fetchElevatorFinishStage(trainingId).flatMap(new Func1<SBResponse<ElevatorStage>, Observable<ElevatorStage>>() {
            @Override
            public Observable<ElevatorStage> call(SBResponse<ElevatorStage> response) {
                return handleResponse(response);
            }
        });
    }
}
