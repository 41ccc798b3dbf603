package com.galmenix.android.sdk.core.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.module.user.UserInfoHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's requests to the doctor server: "GET {host}/appapi/?service=HH.x&params", each with the
 * product id and, once logged in, the user's uuid and token. The answer
 * {"ret":200,"data":{"code":0,"msg":"","info":[{...}]}} reaches the callback on the main thread.
 */
public final class HHNet {

    /** The reply: success with info[0] (an empty object when none), or the failure's message. */
    public interface OnResult {
        void onResult(boolean success, String msg, JsonObject info);
    }

    /** The doctor server; AppInitializer reads it from the manifest's HH_SERVER_HOST. */
    public static String host = "";
    /**
     * One shared client for every request, so idle() counts them all; each connect and read waits
     * at most 10 seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    private final HttpUrl.Builder mUrl;

    private HHNet(Context context, String service) {
        // host needs an http or https scheme, or HttpUrl.parse returns null and every request
        // fails.
        HttpUrl url = HttpUrl.parse(host + "/appapi/");
        // Without the server's address (the SDK not initialised) every request fails.
        mUrl = url == null ? null : url.newBuilder().addQueryParameter("service", service)
                .addQueryParameter("productId", SdkConfig.getSdkProductId());
        // The uuid and token are added only with a context and a logged-in user; otherwise the
        // request carries neither.
        if (mUrl != null && context != null && UserInfoHelper.isLoggedIn(context)) {
            mUrl.addQueryParameter("uuid", String.valueOf(UserInfoHelper.getUserId(context)))
                    .addQueryParameter("token", UserInfoHelper.getToken(context));
        }
    }

    public static HHNet request(Context context, String service) {
        return new HHNet(context, service);
    }

    /** True when no request is open (the start and the tests wait on it). */
    public static boolean idle() {
        // Running plus queued calls of the shared client; a result may still be posted to the main
        // thread when this turns true.
        return CLIENT.dispatcher().runningCallsCount() + CLIENT.dispatcher().queuedCallsCount() == 0;
    }

    public HHNet param(String key, Object value) {
        if (mUrl != null) {
            // Setting a key again replaces its value rather than repeating it; a null value is
            // sent empty.
            mUrl.removeAllQueryParameters(key).addQueryParameter(key, value == null ? "" : String.valueOf(value));
        }
        return this;
    }

    public void send(final OnResult callback) {
        post(null, callback);
    }

    /** Sends the request with the body (an upload), or as a GET without one. */
    public void post(RequestBody body, final OnResult callback) {
        if (mUrl == null) {
            // Even this failure reaches the callback later on the main thread, never inside post
            // itself.
            deliver(callback, false, "SDK未初始化", null);
            return;
        }
        Request.Builder request = new Request.Builder().url(mUrl.build());
        if (body != null) {
            request.post(body);
        }
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, false, "网络连接失败", null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                try {
                    // Any other shape (not JSON, no data, no code or msg, info not an array of
                    // objects) throws and ends as a server error.
                    JsonObject data = new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data");
                    JsonArray info = data.getAsJsonArray("info");
                    // Only code 0 counts as success; the HTTP status and "ret" are not read.
                    boolean ok = data.get("code").getAsInt() == 0;
                    JsonObject first = info != null && info.size() > 0 ? info.get(0).getAsJsonObject() : new JsonObject();
                    deliver(callback, ok, data.get("msg").getAsString(), first);
                } catch (RuntimeException e) {
                    deliver(callback, false, "服务器错误", null);
                }
            }
        });
    }

    private static void deliver(OnResult callback, boolean ok, String msg, JsonObject info) {
        // Every result reaches the callback on the main thread, so callers may touch views there.
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(ok, msg, info));
    }
}
