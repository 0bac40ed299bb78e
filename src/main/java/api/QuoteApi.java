/*
 * Uses the same singleton shape as PrivilegeApi: a Retrofit interface created once from SBClient's
 * V3 client, whose two GET calls are passed through unchanged with no scheduler applied.
 */
package api;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.quote.http.QuoteSwitch;
import com.solvilix.biz.quote.sdk.Quote;

import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

/**
 * The daily quote: whether the user wants it shown, and the quote of a day.
 */
public class QuoteApi {

    interface Api {
        @GET("soup/quote/switch")
        Observable<QuoteSwitch> fetchQuoteSwitch();

        /**
         * The date goes into the path exactly as given. Nothing here checks its format, so a
         * malformed date only shows up in the server's reply.
         */
        @GET("soup/quotes/{date}")
        Observable<Quote> fetchDailyQuote(@Path("date") String date);
    }

    private static volatile QuoteApi sInstance;

    private final Api mApi;

    private QuoteApi(Context context) {
        mApi = SBClient.getInstanceV3(context).getClient().create(Api.class);
    }

    public static QuoteApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (QuoteApi.class) {
                if (sInstance == null) {
                    // Only the application context is kept. The first caller's context decides the
                    // client, and later contexts are ignored.
                    sInstance = new QuoteApi(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public Observable<QuoteSwitch> fetchQuoteSwitch() {
        return mApi.fetchQuoteSwitch();
    }

    /**
     * date is yyyy-MM-dd.
     */
    public Observable<Quote> fetchDailyQuote(String date) {
        return mApi.fetchDailyQuote(date);
    }
}
