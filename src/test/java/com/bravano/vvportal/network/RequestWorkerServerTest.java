package com.bravano.vvportal.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import com.android.volley.VolleyError;
import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.preference.AppPreference;
import com.bravano.vvportal.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLException;

@RunWith(RobolectricTestRunner.class)
public class RequestWorkerServerTest {
    private final StandInServer server = new StandInServer();

    static class Recorder implements VVPRequestCallback {
        /**
         * These fields are volatile so the polling loop sees what the callback wrote.
         */
        volatile String response;
        volatile Map<String, String> params;
        volatile Throwable error;
        volatile boolean failed;

        @Override
        public void onResponse(String response, Map<String, String> headers) {
            this.response = response;
            // The callback's second argument is kept as params; the tests expect it to equal the
            // request parameters.
            this.params = headers;
        }

        @Override
        public void onError(Throwable t) {
            error = t;
            failed = true;
        }

        /**
         * Finishes on an answer or an error. A null answer with no error keeps the loop waiting.
         */
        boolean done() {
            return response != null || failed;
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        // Every test points the app at the local server before any request is made.
        AppPreference.putServerAddress(server.host());
        VVPApplication.instance.requestSSL = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // Volley delivers on the main looper
    private static void await(BooleanSupplier done) throws InterruptedException {
        // After ten seconds the loop stops, and the assert fails instead of the test hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idling runs the queued deliveries. Without it, the callback never fires while this
            // thread waits.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }

    @Test
    public void volleyCallReachesServerAndHandsAnswerAndParams() throws Exception {
        Recorder cb = new Recorder();
        RequestWorker.getBookInfo(false, 5, "demo", "book1", 1, null, cb);
        await(cb::done);

        // The expected params are rebuilt with the builder. Its argument order differs from
        // getBookInfo: the 5 moves to the end.
        Map<String, String> sent = RequestParamWorker.getBookInfoParam(false, "demo", "book1", 1, 5);
        assertEquals("/data/getBookInfo", server.requests.get(0).path);
        assertEquals(sent, server.requests.get(0).params);
        assertEquals(sent, cb.params);
        assertEquals(1, new JSONObject(cb.response).getJSONObject("data").getJSONObject("book").getInt("id"));
    }

    @Test
    public void rxCallGoesThroughNetworkTool() throws Exception {
        // The card holds '&' and '=', so the test shows they survive the trip to the server and
        // back.
        String card = "{\"cardId\":7,\"front\":\"cat & dog\",\"back\":\"=?\"}";
        RequestWorker.saveCardCollect(7, 3, 1, 2, card).blockingGet();
        Pair<String, Map<String, String>> v = RequestWorker.getCardCollect(3).blockingGet();

        assertEquals(RequestParamWorker.saveCardCollect(7, 3, 1, 2, card), server.requests.get(0).params);
        assertEquals(RequestParamWorker.getCardCollect(3), v.second);
        JSONObject saved = new JSONObject(v.first).getJSONArray("data").getJSONObject(0);
        assertEquals("cat & dog", saved.getString("front"));
    }

    @Test
    public void closedPortReachesOnError() throws Exception {
        // Port 0 picks a free port. Closing the socket leaves a port nothing listens on, so the
        // connection is refused.
        ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        socket.close();
        AppPreference.putServerAddress("127.0.0.1:" + socket.getLocalPort());
        Recorder closed = new Recorder();
        RequestWorker.login(null, "user", "pwd", closed);
        await(closed::done);
        assertNull(closed.response);
        assertTrue(closed.error instanceof VolleyError);
        // The Rx path reports the refusal as an IOException, not a VolleyError.
        RequestWorker.getCardCollect(3).test().await().assertError(IOException.class);
    }

    @Test
    public void sslFailureIsReportedAndNothingIsResentOverHttp() throws Exception {
        // With SSL required against this server, the call must fail. The SSL flags stay unchanged,
        // and no request reaches the server.
        VVPApplication.instance.requestSSL = true;
        Recorder cb = new Recorder();
        RequestWorker.getCode("tag", "13800000000", 5, cb);
        await(cb::done);

        assertNull(cb.response);
        assertTrue(cb.error.getCause() instanceof SSLException);
        assertTrue(VVPApplication.instance.requestSSL);
        assertFalse(AppPreference.isRequestNotSSL());
        assertTrue(server.requests.isEmpty());
    }
}
