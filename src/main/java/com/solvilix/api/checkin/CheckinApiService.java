/*
 * Gets today's check-in from the CheckinService that the Router returns on each call. It maps that
 * service's status string onto the Checkin model, so callers work with Checkin and not
 * CheckinStatus. The single instance is built under a class lock and holds only the application
 * context.
 */
package com.solvilix.api.checkin;

import android.content.Context;

import com.solvilix.api.checkin.model.Checkin;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;

import router.Router;
import rx.Observable;
import rx.functions.Func1;

/**
 * Today's check-in of the user, as the check-in module (CheckinService in the Router) reports it.
 */
public class CheckinApiService {

    private static CheckinApiService instance;
    private final Context context;

    public static synchronized CheckinApiService getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context means the singleton never holds an activity that a
            // caller passed in.
            instance = new CheckinApiService(context.getApplicationContext());
        }
        return instance;
    }

    private CheckinApiService(Context context) {
        this.context = context;
    }

    public Observable<Checkin> fetchCheckinStatus() {
        return Router.getInstance().getService(CheckinService.class).getCheckinStatus(context)
                .map(new Func1<CheckinStatus, Checkin>() {
                    @Override
                    public Checkin call(CheckinStatus status) {
                        Checkin checkin = new Checkin();
                        // Only the exact status "HAVE_CHECKIN" counts as checked. Any other value,
                        // including null, gives false, because equals is called on the constant.
                        checkin.checked = "HAVE_CHECKIN".equals(status.status);
                        return checkin;
                    }
                });
    }
}
