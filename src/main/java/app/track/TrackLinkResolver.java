/*
 * Resolves a tracking link to its destination by requesting it through TrackApi and reading the
 * raw response, shared through a lazily built singleton.
 */
package app.track;

import android.content.Context;

import app.base.BaseRepository;

import rx.functions.Func1;

import com.solvilix.api.track.TrackApi;
import com.solvilix.base.http.SBClient;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;

public class TrackLinkResolver extends BaseRepository {

  private TrackApi trackApi;

  public TrackLinkResolver(TrackApi trackApi) {
    this.trackApi = trackApi;
  }

  private static TrackLinkResolver instance;

  /**
   * Synchronized so that concurrent first calls build a single instance; once it exists, the
   * context argument is ignored.
   */
  public static synchronized TrackLinkResolver getInstance(Context context) {
    if (instance == null) {
      instance = new TrackLinkResolver(
          SBClient.getInstance(context).getClient().create(TrackApi.class));
    }
    return instance;
  }

  /**
   * No request is made until the returned Observable is subscribed.
   */
  public Observable<String> resolveTrackLink(String trackLink) {
    return trackApi.track(trackLink).map(new Func1<Response<ResponseBody>, String>() {
      @Override
      public String call(Response<ResponseBody> bResponse) {
        // A 302 with a non-null "location" value yields that value; any other response yields the
        // URL of the request that got it.
        if (bResponse.raw().code() == 302
            && bResponse.raw().header("location") != null) {
          return bResponse.raw().header("location");
        } else {
          // When the HTTP client follows redirects itself, this is the final request, so its URL
          // is the landing address.
          return bResponse.raw().request().url().toString();
        }
      }
    });
  }
}
