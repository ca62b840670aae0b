/*
 * Sends the two screen-time requests as JSON POSTs. The public methods build a body and hand it to
 * post, which queues the exchange on one background thread and answers through ApiCallback, whose
 * deliver methods move the result to the UI thread. With a single thread, requests run one at a
 * time in the order they were made.
 */
package com.obbedex.services.api;

import com.cbdpx.fx.R;
import com.obbedex.services.api.envelope.ConsumeLimitEnvelope;
import com.obbedex.services.api.envelope.ScreenTimeEnvelope;
import com.obbedex.services.core.ServiceCore;
import com.obbedex.services.util.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Calls the screen-time service (its address is the setting screen_time_service_url) with JSON
 * over HTTP, off the main thread. Code 0 is a success; any other code is the service's error; no
 * answer is reported as code 0.
 */
public class ApiClient {

    private static final ApiClient instance = new ApiClient();
    /**
     * Tests wait for every earlier request by submitting an empty task to this executor.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ApiClient getInstance() {
        return instance;
    }

    public void uploadScreenTime(String token, String param, long timeMillis, ApiCallback<ScreenTimeEnvelope> callback) {
        try {
            JSONObject body = new JSONObject().put("token", token).put("param", param).put("time", timeMillis);
            post("/screen-time", body, callback, ScreenTimeEnvelope::new);
        } catch (JSONException e) {
            // When the body cannot be built, no request is sent and the failure carries code 0.
            callback.deliverFailure(0, e.toString());
        }
    }

    public void checkConsumeLimit(String token, String cpItemId, int price, ApiCallback<ConsumeLimitEnvelope> callback) {
        try {
            JSONObject body = new JSONObject().put("token", token).put("cpItemId", cpItemId).put("price", price);
            post("/consume-limit", body, callback, ConsumeLimitEnvelope::new);
        } catch (JSONException e) {
            callback.deliverFailure(0, e.toString());
        }
    }

    private <T> void post(final String path, final JSONObject body, final ApiCallback<T> callback,
                          final Function<JSONObject, T> envelope) {
        // The address is resolved on the calling thread before queueing, so ServiceCore.init must
        // already have run.
        final String address = ServiceCore.getApplication().getString(R.string.screen_time_service_url) + path;
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                // Connecting and reading each wait at most ten seconds. A timeout lands in the
                // catch below as code 0.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                JSONObject answer;
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                    answer = new JSONObject(bytes.toString("UTF-8"));
                }
                // A missing or non-numeric code becomes -1. For example, an empty object {} gives
                // failure(-1, "") because optString falls back to an empty string, and
                // {"code":3,"message":"x"} gives failure(3, "x").
                int code = answer.optInt("code", -1);
                if (code == 0) {
                    // The envelope is built inside the try, so an answer whose data it cannot read
                    // is reported as a failure with code 0 instead of being thrown.
                    callback.deliverSuccess(envelope.apply(answer));
                } else {
                    callback.deliverFailure(code, answer.optString("message"));
                }
            } catch (Exception e) {
                // An error HTTP status makes getInputStream throw, so that case also ends here
                // with code 0.
                callback.deliverFailure(0, e.toString());
            }
        });
    }
}
