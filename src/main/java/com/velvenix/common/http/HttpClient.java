/*
 * A lazily created singleton that owns one OkHttpClient, with 10-second connect and read timeouts,
 * and one Handler on the main looper. get starts an HttpRequest against the HOST's /appapi/ path.
 * HttpRequest sends it with getOkHttpClient and delivers the reply on the main thread with
 * getHandler.
 */
package com.velvenix.common.http;

import android.os.Handler;
import android.os.Looper;

import com.velvenix.common.CommonAppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * The app's HTTP client on OkHttp. A request is "GET {HOST}/appapi/?service={name}&params..." and
 * is tagged with its key, so cancel(tag) reaches it.
 */
public class HttpClient {

    private static HttpClient sInstance;
    private final OkHttpClient mOkHttpClient;
    private final Handler mHandler;

    private HttpClient() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static HttpClient getInstance() {
        // Checked twice, so the lock is taken only while no instance exists yet.
        if (sInstance == null) {
            synchronized (HttpClient.class) {
                if (sInstance == null) {
                    sInstance = new HttpClient();
                }
            }
        }
        return sInstance;
    }

    public HttpRequest get(String serviceName, String tag) {
        return new HttpRequest(this, CommonAppConfig.HOST + "/appapi/", serviceName, tag);
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    Handler getHandler() {
        return mHandler;
    }

    /**
     * Queued and running calls are both scanned, so a request is stopped whether or not it has
     * started; tags are matched with equals.
     */
    public void cancel(String tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
