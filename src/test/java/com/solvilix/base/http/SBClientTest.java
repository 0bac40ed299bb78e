/*
 * Builds SBClient against a MockWebServer and inspects the OkHttpClient behind its Retrofit
 * instance. One real call checks the shape of the traceparent header and that the client's DNS is
 * NetworkInitializer.getDns(). The event-listener factory is then asked for listeners on two calls
 * that are never executed. The app's own API host gets a timing listener, and the mock server's
 * host gets EventListener.NONE.
 */
package com.solvilix.base.http;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import network.strategy.MetricsEventListener;
import network.strategy.ProgressTreeStrategy;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The API client resolves hosts with the boot's DNS, sends a traceparent header with each request
 * and times the calls to the app's own API hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class SBClientTest {

    @Test
    public void requestsCarryATraceparentAndOwnApiCallsAreTimed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{}"));
            // getClient() returns the Retrofit instance, and callFactory() is the OkHttpClient it
            // was built with. The cast depends on that.
            OkHttpClient client = (OkHttpClient) SBClient.getInstance(app, server.url("/").toString())
                    .getClient().callFactory();
            try (Response response = client.newCall(new Request.Builder().url(server.url("/a")).build()).execute()) {
                assertTrue(response.isSuccessful());
            }
            // The pattern matches version 00, a 32-hex-digit trace id, a 16-hex-digit parent id
            // and flags 00 or 01.
            assertTrue(server.takeRequest().getHeader("traceparent").matches("00-[0-9a-f]{32}-[0-9a-f]{16}-0[01]"));
            assertSame(NetworkInitializer.getDns(), client.dns());

            // create only builds the listener for the call; the call is never executed, so no
            // request goes to that host.
            EventListener own = client.eventListenerFactory().create(
                    client.newCall(new Request.Builder().url("https://api-one.example/x").build()));
            assertTrue(own instanceof MetricsEventListener || own instanceof ProgressTreeStrategy);
            // The mock server's local host is not one of the app's API hosts, so no timing
            // listener is attached.
            assertSame(EventListener.NONE, client.eventListenerFactory().create(
                    client.newCall(new Request.Builder().url(server.url("/b")).build())));
        }
    }
}
