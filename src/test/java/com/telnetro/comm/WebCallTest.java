/*
 * Tests the generic call layer under the API. WebCallFuture delivers a result or an error to its
 * callback and to listeners, whenever they join, and tracks the call's age. SimpleRequestBuilder
 * places parameters and headers and gives each request its own retry policy. OkHttpStack sends
 * through the OkHttpClient it is given, and JsonRequest runs the parser and the error transformer
 * on answers. Only the stack test talks to a live ApiServer, started on a free port.
 */
package com.telnetro.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.squareup.okhttp.OkHttpClient;
import com.telnetro.chattable.comm.JsonResponseException;
import com.telnetro.chattable.comm.Restaurant;
import com.telnetro.chattable.comm.ResponseParsers;
import com.telnetro.chattable.comm.UserCheckIns;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.CookieHandler;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import apistandin.ApiServer;

/** The call plumbing under every API job: listeners of a call, its age, and how requests are built and answered. */
@RunWith(RobolectricTestRunner.class)
public class WebCallTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Keeps results and errors in one list in arrival order, so a test sees what a recorder
     * received and how many times.
     */
    static class Recorder implements WebCallback<String> {
        final List<Object> got = new ArrayList<>();

        @Override
        public void onResponse(String result) {
            got.add(result);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            got.add(error);
        }
    }

    @Test
    public void listenersAddedLateStillGetTheAnswerRemovedOnesDoNotAndCallsExpire() throws Exception {
        WebCallFuture<String> call = new WebCallFuture<>();
        Recorder callback = new Recorder(), early = new Recorder(), removed = new Recorder(), late = new Recorder();
        call.setCallback(callback);
        call.addListener(early).addListener(removed);
        // Removed before any answer arrives, so it must never hear one.
        call.removeListener(removed);
        assertTrue(early.got.isEmpty());
        call.onResponse("menu");
        // Added after the answer arrived, so the stored result is handed to it at once.
        call.addListener(late);
        for (Recorder recorder : new Recorder[]{callback, early, late}) {
            assertEquals(Collections.singletonList("menu"), recorder.got);
        }
        assertTrue(removed.got.isEmpty());
        // After a result, the call is neither pending nor in error.
        assertFalse(call.isPending() || call.hasError());

        WebCallFuture<String> failing = new WebCallFuture<>();
        Recorder before = new Recorder(), after = new Recorder();
        failing.addListener(before);
        VolleyError error = new TimeoutError();
        failing.onErrorResponse(error);
        failing.addListener(after);
        assertEquals(Collections.singletonList(error), before.got);
        assertEquals(Collections.singletonList(error), after.got);
        assertTrue(failing.hasError() && !failing.isPending());

        // a call ages from its request; one never sent counts as expired
        assertTrue(failing.isExpired(60000));
        call.setRequest(new SimpleRequestBuilder<String>(context, Request.Method.GET, "http://127.0.0.1/").build());
        // Just sent, so it is not expired under a 60 s limit. After a 30 ms sleep, the same call
        // is past a 10 ms limit.
        assertFalse(call.isExpired(60000));
        Thread.sleep(30);
        assertTrue(call.isExpired(10));
    }

    @Test
    public void getParametersGoInTheUrlOthersInTheFormBody() throws Exception {
        Request<String> get = new SimpleRequestBuilder<String>(context, Request.Method.GET, "http://127.0.0.1:8765/user/checkins")
                .addQueryParam("token", "tok anna&co").addQueryParam("latitude", null).build();
        // The space is encoded as %20 and the ampersand as %26, so the value cannot split into a
        // second parameter.
        assertEquals("http://127.0.0.1:8765/user/checkins?token=tok%20anna%26co", get.getUrl());
        assertEquals("application/json", get.getHeaders().get("Accept"));

        Request<String> post = new SimpleRequestBuilder<String>(context, Request.Method.POST, "http://127.0.0.1:8765/checkins")
                .addQueryParam("token", "tok-anna").addQueryParam("restaurant_id", "1").addQueryParam("latitude", null).build();
        assertEquals("http://127.0.0.1:8765/checkins", post.getUrl());
        // The order of parameters in the body is not fixed, so the pairs are compared as sets; the
        // null latitude is again left out.
        assertEquals(new HashSet<>(Arrays.asList("token=tok-anna", "restaurant_id=1")), new HashSet<>(Arrays.asList(new String(post.getBody(), "UTF-8").split("&"))));
        assertTrue(post.getBodyContentType().startsWith("application/x-www-form-urlencoded"));

        // a timeout grows only its own request's timeout
        try {
            // retry grows the timeout of get's policy, or throws TimeoutError when no retries are
            // left, which is ignored here.
            get.getRetryPolicy().retry(new TimeoutError());
        } catch (TimeoutError noRetriesLeft) {
        }
        // post still has its 5000 ms timeout, so the two requests do not share a retry policy.
        assertEquals(5000, post.getTimeoutMs());
    }

    @Test
    public void theStackConnectsThroughItsOkHttpClient() throws Exception {
        // Port 0 lets the server pick a free port, which is read back with getPort.
        ApiServer server = ApiServer.start(0);
        List<URI> asked = new ArrayList<>();
        OkHttpClient client = new OkHttpClient();
        // The cookie handler records every URI it is asked about and adds no cookies, which shows
        // whether a request went through this client.
        client.setCookieHandler(new CookieHandler() {
            @Override public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) {
                asked.add(uri);
                return Collections.emptyMap();
            }
            @Override public void put(URI uri, Map<String, List<String>> headers) { }
        });
        try {
            String url = "http://127.0.0.1:" + server.getPort() + "/restaurants";
            // executeRequest is called with no extra headers, and the status code of the response
            // it returns is checked.
            assertEquals(200, new OkHttpStack(client).executeRequest(new SimpleRequestBuilder<String>(context, Request.Method.GET, url).build(),
                    Collections.emptyMap()).getStatusCode());
            // Exactly one lookup, for the request URL, shows that the stack used this client and
            // sent a single request.
            assertEquals(Collections.singletonList(URI.create(url)), asked);
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            server.stop();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void answersAreParsedAndErrorsTransformed() throws Exception {
        SimpleRequestBuilder<Restaurant> builder = new SimpleRequestBuilder<>(context, Request.Method.GET, "http://127.0.0.1/restaurants/4");
        VolleyError transformed = new ServerError();
        // The transformer swaps in its own error only when it gets the same context and the error
        // has a network response; otherwise it returns the error it was given.
        builder.setErrorTransformer((c, error) -> c == context && error.networkResponse != null ? transformed : error);
        JsonRequest<Restaurant> request = (JsonRequest<Restaurant>) builder.setParser(ResponseParsers.getRestaurantParser()).build();

        assertEquals(4, request.parseNetworkResponse(new NetworkResponse("{\"data\": {\"id\": 4}}".getBytes())).result.id);
        Response<Restaurant> missing = request.parseNetworkResponse(new NetworkResponse("{\"data\": {}}".getBytes()));
        // A missing id becomes an unsuccessful Response whose ParseError wraps the
        // JsonResponseException.
        assertTrue(!missing.isSuccess() && missing.error instanceof ParseError && missing.error.getCause() instanceof JsonResponseException);
        // An error with a network response, even an empty one, goes through the transformer set on
        // the builder.
        assertSame(transformed, request.parseNetworkError(new ServerError(new NetworkResponse(new byte[0]))));

        JsonRequest<UserCheckIns> checkIns = (JsonRequest<UserCheckIns>) new SimpleRequestBuilder<UserCheckIns>(context, Request.Method.GET,
                "http://127.0.0.1/user/checkins").setParser(ResponseParsers.getUserCheckInsParser()).build();
        Response<UserCheckIns> malformed = checkIns.parseNetworkResponse(new NetworkResponse("<html>".getBytes()));
        // Malformed text gives a ParseError wrapping the JSONException.
        assertTrue(malformed.error instanceof ParseError && malformed.error.getCause() instanceof JSONException);
        VolleyError untouched = new TimeoutError();
        // No transformer was set on this builder, so the error comes back as the same object.
        assertSame(untouched, checkIns.parseNetworkError(untouched));
    }
}
