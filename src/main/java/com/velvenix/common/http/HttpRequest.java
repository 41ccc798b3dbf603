/*
 * Builds one GET request's query string and sends it asynchronously. params appends each key-value
 * pair in call order. execute then adds the stored uid and token, tags the call for
 * HttpClient.cancel, and turns OkHttp's answer into at most one onSuccess or onError, posted to
 * the main thread.
 */
package com.velvenix.common.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;
import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.event.LoginInvalidEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * One request: its service name and params. The logged-in uid and token go with every request
 * that does not name its own. The reply reaches the callback on the main thread; a reply whose code
 * is 700 (the login is no longer valid) posts LoginInvalidEvent first.
 */
public class HttpRequest {

    private final HttpClient mClient;
    private final String mTag;
    private final HttpUrl.Builder mUrl;

    HttpRequest(HttpClient client, String url, String serviceName, String tag) {
        mClient = client;
        mTag = tag;
        mUrl = HttpUrl.get(url).newBuilder().addQueryParameter("service", serviceName);
    }

    public HttpRequest params(String key, Object value) {
        // Null becomes an empty value rather than being dropped; any other value goes through
        // String.valueOf, so 5 becomes "5".
        mUrl.addQueryParameter(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public void execute(final HttpCallback callback) {
        // The check uses a snapshot taken before anything is added, so a uid passed through params
        // is kept and the stored one is not added beside it.
        HttpUrl probe = mUrl.build();
        CommonAppConfig config = CommonAppConfig.getInstance();
        if (probe.queryParameter("uid") == null && config.getUid() != null) {
            mUrl.addQueryParameter("uid", config.getUid());
        }
        if (probe.queryParameter("token") == null && config.getToken() != null) {
            mUrl.addQueryParameter("token", config.getToken());
        }
        Request request = new Request.Builder().url(mUrl.build()).tag(mTag).build();
        mClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure caused by cancel is silent, so a cancelled caller gets no callback.
                if (!call.isCanceled()) {
                    deliverError(callback, new Response<JsonBean>(0, null, e));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // A missing body is treated as empty text; it then fails to parse and ends in
                // onError.
                String body = response.body() != null ? response.body().string() : "";
                if (call.isCanceled()) {
                    return;
                }
                JsonBean bean;
                try {
                    bean = parse(body);
                } catch (RuntimeException e) {
                    deliverError(callback, new Response<JsonBean>(response.code(), null, e));
                    return;
                }
                // A ret other than 200, or a reply without data, goes to onError with the parsed
                // bean, so a handler can still read ret and msg.
                if (bean.getRet() != 200 || bean.getData() == null) {
                    deliverError(callback, new Response<>(response.code(), bean, null));
                    return;
                }
                final Data data = bean.getData();
                mClient.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Code 700 posts the event and still calls onSuccess, so callers see the
                        // code too.
                        if (data.getCode() == 700) {
                            EventBus.getDefault().post(new LoginInvalidEvent());
                        }
                        if (callback != null) {
                            // Any data code, zero or not, arrives here; callers check it
                            // themselves.
                            callback.onSuccess(data.getCode(), data.getMsg(), data.getInfo());
                        }
                    }
                });
            }
        });
    }

    private void deliverError(final HttpCallback callback, final Response<JsonBean> response) {
        mClient.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(response);
                }
            }
        });
    }

    /**
     * Parses a reply; each element of data.info becomes its JSON text (a string element, itself).
     */
    static JsonBean parse(String body) {
        JSONObject obj = JSON.parseObject(body);
        JsonBean bean = new JsonBean();
        // getIntValue returns 0 for a missing ret, which then fails the 200 check in execute.
        bean.setRet(obj.getIntValue("ret"));
        bean.setMsg(obj.getString("msg"));
        JSONObject dataObj = obj.getJSONObject("data");
        if (dataObj != null) {
            Data data = new Data();
            data.setCode(dataObj.getIntValue("code"));
            data.setMsg(dataObj.getString("msg"));
            JSONArray arr = dataObj.getJSONArray("info");
            // A missing info array gives an empty array, never null, so callers can safely test
            // info.length.
            String[] info = new String[arr == null ? 0 : arr.size()];
            for (int i = 0; i < info.length; i++) {
                Object o = arr.get(i);
                // A non-string element is serialized again, e.g. the object {"a":1} becomes the
                // text {"a":1}, ready for JSON.parseObject.
                info[i] = o instanceof String ? (String) o : JSON.toJSONString(o);
            }
            data.setInfo(info);
            bean.setData(data);
        }
        return bean;
    }
}
