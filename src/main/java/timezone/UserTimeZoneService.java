/*
 * Wraps a TimeZoneV3Api to read and update the user's timezone. Each method returns the API's
 * Observable without subscribing, so the caller decides when and on which thread the request runs.
 * getInstance lazily builds one shared instance from SBClient's V3 client, and the public
 * constructor lets a caller supply its own api instead.
 */
package timezone;

import android.content.Context;

import com.solvilix.api.timezone.TimeZoneV3Api;
import com.solvilix.api.timezone.model.UserTimeZone;
import com.solvilix.api.timezone.model.UserTimeZoneEditBody;
import com.solvilix.base.http.SBClient;

import rx.Observable;

public class UserTimeZoneService {
  private static volatile UserTimeZoneService instance;
  private TimeZoneV3Api service;

  public UserTimeZoneService(TimeZoneV3Api api) {
    this.service = api;
  }

  /**
   * The method is synchronized and also double-checks inside a class lock on the volatile field.
   * Only the first caller's Context is used to build the client, and later calls ignore theirs.
   */
  public static synchronized UserTimeZoneService getInstance(Context context) {
    if (instance == null) {
      synchronized (UserTimeZoneService.class) {
        if (instance == null) {
          TimeZoneV3Api service = SBClient.getInstanceV3(context).getClient().create(TimeZoneV3Api.class);
          instance = new UserTimeZoneService(service);
        }
      }
    }
    return instance;
  }

  public Observable<UserTimeZone> getUserTimeZone() {
    return service.fetchUserTimeZone();
  }

  public Observable<UserTimeZone> updateUserTimeZone(String timezone) {
    // The body carries only the timezone string, sent exactly as given without normalization.
    UserTimeZoneEditBody body = new UserTimeZoneEditBody();
    body.timezone = timezone;
    return service.updateUserTimeZone(body);
  }
}
