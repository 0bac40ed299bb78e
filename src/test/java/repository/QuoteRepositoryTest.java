/*
 * Tests QuoteRepository against the local API server. POST requests seed a quote and its image for
 * a date. getQuoteDataObservable is then subscribed through await, which pumps the main looper
 * until a value arrives. The first test asks twice for today's quote and expects the same image
 * path both times. The second asks for a date with nothing seeded and expects null.
 */
package repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.quote.sdk.DailyQuoteData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import server.ApiServer;

/** The daily quote of the splash: fetched with its image and kept on disk; a day without a quote gives none. */
@RunWith(RobolectricTestRunner.class)
public class QuoteRepositoryTest {
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * Seeds the server by POSTing JSON to the given path. A non-2xx answer fails the test at once.
     */
    private static void post(String path, String json) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url + path)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build()).execute()) {
            assertTrue(response.isSuccessful());
        }
    }

    /** The quote is delivered on the main thread, so the main looper is run until it arrives. */
    private static DailyQuoteData await(Observable<DailyQuoteData> quote) throws InterruptedException {
        // Atomic holders are used because the subscriber callback writes the value and the polling
        // loop reads it. The separate done flag tells a delivered null apart from no delivery at
        // all.
        AtomicReference<DailyQuoteData> result = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        quote.subscribe(data -> {
            result.set(data);
            done.set(true);
        });
        // Up to 500 rounds of 10 ms, about 5 seconds. The assertion below fails the test if
        // nothing has arrived by then.
        for (int i = 0; i < 500 && !done.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.get());
        return result.get();
    }

    @Test
    public void todaysQuoteIsFetchedWithItsImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This string is both the path key the quote is seeded under and the date the fetched
        // quote must report.
        String today = QuoteRepository.dateFormat(0);
        // The image is seeded first, because the quote's origin_img_urls points at this path on
        // the same server.
        post("soup/images/q1", "{\"image\":\"quote picture\"}");
        post("soup/quotes/" + today, "{\"id\":\"q1\",\"author\":\"Rumi\",\"content\":\"Look inside yourself.\","
                + "\"translation\":\"看看自己的内心吧。\",\"origin_img_urls\":[\"" + url + "soup/images/q1\"]}");

        DailyQuoteData quote = await(QuoteRepository.getQuoteDataObservable(app, today));

        assertEquals("q1", quote.getId());
        assertEquals("Look inside yourself.", quote.getContent());
        assertEquals(today, quote.getDate());
        assertTrue(new File(quote.getAbsImagePath()).exists());
        assertTrue(quote.isValid());
        // A second fetch for the same date must give the same absolute image path as the first.
        DailyQuoteData again = await(QuoteRepository.getQuoteDataObservable(app, today));
        assertEquals(quote.getAbsImagePath(), again.getAbsImagePath());
    }

    @Test
    public void aDayWithoutAQuoteGivesNone() throws Exception {
        // No quote is seeded for this date, so a null is expected. done still becomes true, so
        // await returns null instead of failing its assertion.
        assertNull(await(QuoteRepository.getQuoteDataObservable(RuntimeEnvironment.getApplication(), "1999-12-31")));
    }
}
