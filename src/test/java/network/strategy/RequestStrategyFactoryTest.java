/*
 * Checks that the event listener factory from RequestStrategyFactory chooses by host: a call to
 * the api-one host gets a MetricsEventListener, and a call to an unrelated CDN host gets
 * EventListener.NONE. The calls are only created and never executed, so no network is used.
 */
package network.strategy;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;

/**
 * OkHttp metrics: calls to the app's own API hosts get a metrics listener, other calls none.
 */
public class RequestStrategyFactoryTest {

    @Test
    public void onlyOwnApiCallsAreMeasured() {
        EventListener.Factory factory = new RequestStrategyFactory().eventListenerFactory("strategy_period");
        OkHttpClient client = new OkHttpClient();

        Call own = client.newCall(new Request.Builder().url("https://api-one.example/reading/books").build());
        Call other = client.newCall(new Request.Builder().url("https://cdn.other.example/a.png").build());

        assertTrue(factory.create(own) instanceof MetricsEventListener);
        assertSame(EventListener.NONE, factory.create(other));
    }
}
