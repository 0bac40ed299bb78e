/*
 * Retrofit interface for the user's time zone, all on one route. GET reads the stored zone. PUT
 * sends a UserTimeZoneEditBody and returns the zone as a UserTimeZone.
 */
package com.solvilix.api.timezone;

import com.solvilix.api.timezone.model.UserTimeZone;
import com.solvilix.api.timezone.model.UserTimeZoneEditBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import rx.Observable;

/**
 * The time zone the server keeps for the signed-in user.
 */
public interface TimeZoneV3Api {
    @GET("api/v2/user/timezone/")
    Observable<UserTimeZone> fetchUserTimeZone();

    @PUT("api/v2/user/timezone/")
    Observable<UserTimeZone> updateUserTimeZone(@Body UserTimeZoneEditBody body);
}
