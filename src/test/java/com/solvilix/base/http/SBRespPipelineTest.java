/*
 * Sends the ping call through a Retrofit client that SBClient builds for a MockWebServer, and
 * checks where each response ends up. Recorder captures the onSuccess data, the onFailure
 * exception and, when a subclass sets it, an auth-failure flag. The tests cover a 200 body, a 400
 * with a JSON msg, a 502 with an HTML body, a 401, and a server that has been shut down. The last
 * test uses the v3 SBRespController with a local handler and a handler registered through HostEnv,
 * and records which on401 runs. Each assertion reads the handler straight after subscribe, so
 * every call is expected to finish before subscribe returns.
 */
package com.solvilix.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.NetworkRespException;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.resp.v3.HostEnv;
import com.solvilix.base.http.resp.v3.sb.SBRespController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.http.GET;
import rx.Observable;

/**
 * The SB response pipeline: an API call made through SBClient, its result handed to
 * SBRespHandler (values, failures, 401) and to SBRespController with the HostEnv handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class SBRespPipelineTest {

    /**
     * One GET endpoint whose body Gson parses into a JsonElement, delivered as an RxJava
     * Observable.
     */
    interface PingApi {
        @GET("api/v2/ping/")
        Observable<JsonElement> ping();
    }

    private MockWebServer server;
    private PingApi api;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        // A new server and client are built for every test, with the base URL at the server root,
        // so "api/v2/ping/" resolves under it.
        api = SBClient.getInstance(context, server.url("/").toString()).getClient().create(PingApi.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // HostEnv keeps its handler list across tests, so clearing it stops one test's host
        // handler from seeing a later test's 401s.
        HostEnv.getSBRespHandlerList().clear();
    }

    /**
     * authFailed is set only by a subclass that overrides onAuthenticationFailure.
     */
    private static class Recorder<T> extends SBRespHandler<T> {
        T data;
        RespException failure;
        boolean authFailed;

        @Override
        public void onSuccess(T d) {
            data = d;
        }

        @Override
        public void onFailure(RespException e) {
            failure = e;
        }
    }

    @Test
    public void successGoesToOnSuccessWithTheParsedBody() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"user_id\": 7}"));
        Recorder<JsonElement> handler = new Recorder<>();
        api.ping().subscribe(handler);
        assertEquals(7, handler.data.getAsJsonObject().get("user_id").getAsInt());
        assertNull(handler.failure);
        // takeRequest with a timeout returns the request the server recorded. A non-empty
        // User-Agent shows the client added that header.
        assertTrue(server.takeRequest(1, TimeUnit.SECONDS).getHeader("User-Agent").length() > 0);
    }

    @Test
    public void httpErrorCarriesStatusAndServerMessage() {
        server.enqueue(new MockResponse().setResponseCode(400).setBody("{\"msg\": \"book already on the desk\"}"));
        Recorder<JsonElement> handler = new Recorder<>();
        api.ping().subscribe(handler);
        assertTrue(handler.failure instanceof HttpRespException);
        // HttpRespException carries the HTTP status, and its message comes from the msg field of
        // the error body.
        assertEquals(400, ((HttpRespException) handler.failure).getHttpCode());
        assertEquals("book already on the desk", handler.failure.getMessage());
    }

    @Test
    public void errorBodyThatIsNoJsonFallsBackToTheHttpMessage() {
        server.enqueue(new MockResponse().setResponseCode(502).setBody("<html>bad gateway</html>"));
        Recorder<JsonElement> handler = new Recorder<>();
        api.ping().subscribe(handler);
        assertEquals(502, ((HttpRespException) handler.failure).getHttpCode());
        // When the error body is not JSON, the message falls back to one that contains the status,
        // here "502".
        assertTrue(handler.failure.getMessage().contains("502"));
    }

    @Test
    public void unauthorizedGoesToOnAuthenticationFailureWhenOverridden() {
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{}"));
        Recorder<JsonElement> handler = new Recorder<JsonElement>() {
            @Override
            public void onAuthenticationFailure() {
                authFailed = true;
            }
        };
        api.ping().subscribe(handler);
        // When onAuthenticationFailure is overridden, a 401 goes there and onFailure is not
        // called.
        assertTrue(handler.authFailed);
        assertNull(handler.failure);
    }

    @Test
    public void noAnswerIsANetworkFailure() throws Exception {
        // With the server shut down before the call, no connection is made, and the failure is a
        // NetworkRespException rather than an HttpRespException.
        server.shutdown();
        Recorder<JsonElement> handler = new Recorder<>();
        api.ping().subscribe(handler);
        assertTrue(handler.failure instanceof NetworkRespException);
    }

    @Test
    public void controllerStopsA401AtTheFirstHandlerThatConsumesIt() {
        final List<String> calls = new ArrayList<>();
        // This host handler returns true from on401, which marks the 401 as consumed.
        HostEnv.addSBRespHandler(RuntimeEnvironment.getApplication(),
                new com.solvilix.base.http.resp.v3.sb.SBRespHandler<JsonElement>() {
                    @Override
                    public boolean on401(com.solvilix.base.http.resp.v3.RespException err) {
                        calls.add("host");
                        return true;
                    }
                });
        // Two 401 responses are queued, one for each ping below.
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"msg\": \"login expired\"}"));
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"msg\": \"login expired\"}"));

        // On the first ping the local handler consumes the 401, so the host handler never runs.
        // That leaves one entry, holding the msg from the body.
        api.ping().subscribe(SBRespController.create(null,
                new com.solvilix.base.http.resp.v3.sb.SBRespHandler<JsonElement>() {
                    @Override
                    public boolean on401(com.solvilix.base.http.resp.v3.RespException err) {
                        calls.add("local:" + err.getErrorBody().getMessage());
                        return true;
                    }
                }));
        assertEquals(1, calls.size());
        assertEquals("local:login expired", calls.get(0));

        // A local handler that does not consume it lets the host handler see it.
        api.ping().subscribe(SBRespController.create(null,
                new com.solvilix.base.http.resp.v3.sb.SBRespHandler<JsonElement>() {
                }));
        // The second ping's local handler keeps the default on401. Per this assertion the default
        // does not consume the 401, so the host handler runs. The size check shows it ran only
        // once.
        assertEquals("host", calls.get(1));
        assertFalse(calls.size() > 2);
    }
}
