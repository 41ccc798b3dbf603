package com.velvenix.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's back end (the real server can't be had): a small HTTP server on this
 * machine's loopback address. Its state lives in memory, loaded from a JSON data file; every
 * endpoint computes its answer from that state and the request, and changes the state where the
 * call does. "GET /appapi/?service=Module.name&params..." answers
 * {"ret":200,"msg":"","data":{"code":0,"msg":"","info":[...]}}.
 * Each area registers its endpoints in its own *Api class.
 */
public class AppServer {

    /** One endpoint: returns the info array (a JSONArray), or one object that becomes info[0]. */
    public interface Api {
        Object handle(Req req);
    }

    /** An answer with a non-zero code: {"code":code,"msg":msg,"info":[]}. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final JSONObject mData;
    private final Map<String, Api> mApis = new HashMap<>();
    private HttpServer mServer;

    public AppServer(JSONObject data) {
        mData = data;
        CommonApi.register(this);
        PublisherApi.register(this);
        TaskApi.register(this);
        VipApi.register(this);
        AccountApi.register(this);
        PromotionApi.register(this);
        VideoApi.register(this);
        MessageApi.register(this);
    }

    public static JSONObject load(String file) throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
    }

    public void register(String service, Api api) {
        mApis.put(service, api);
    }

    public JSONObject data() {
        return mData;
    }

    /** Starts on 127.0.0.1:port (0 picks a free port). */
    public AppServer start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::serve);
        mServer.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        if (mServer != null) {
            mServer.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
        JSONObject reply = new JSONObject(true);
        String service = params.get("service");
        Api api = service == null ? null : mApis.get(service);
        if (api == null) {
            reply.put("ret", 404);
            reply.put("msg", "unknown service " + service);
        } else {
            JSONObject data = new JSONObject(true);
            try {
                Object info;
                Req req = new Req(this, service, params);
                req.body = readAll(exchange.getRequestBody());
                synchronized (mData) {
                    info = api.handle(req);
                }
                data.put("code", 0);
                data.put("msg", req.msg);
                JSONArray list = new JSONArray();
                if (info instanceof JSONArray) {
                    list = (JSONArray) info;
                } else if (info != null) {
                    list.add(info);
                }
                data.put("info", list);
            } catch (ApiError e) {
                data.put("code", e.code);
                data.put("msg", e.getMessage());
                data.put("info", new JSONArray());
            }
            reply.put("ret", 200);
            reply.put("msg", "");
            reply.put("data", data);
        }
        byte[] body = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                params.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** A request: its params, the server's state and the user it names. */
    public static class Req {
        public final AppServer server;
        public final String service;
        public final Map<String, String> params;
        /** The reply's msg when the call succeeds (toasted by some screens); an endpoint may set it. */
        public String msg = "";
        /** The request's body (a POST's bytes, an upload). */
        public byte[] body;

        Req(AppServer server, String service, Map<String, String> params) {
            this.server = server;
            this.service = service;
            this.params = params;
        }

        public JSONObject data() {
            return server.mData;
        }

        public String param(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public int intParam(String key, int def) {
            try {
                return Integer.parseInt(param(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The list under key in the state, made when missing. */
        public JSONArray list(String key) {
            JSONArray list = server.mData.getJSONArray(key);
            if (list == null) {
                list = new JSONArray();
                server.mData.put(key, list);
            }
            return list;
        }

        /** The user that the request's uid and token name, or null. */
        public JSONObject user() {
            for (Object o : list("users")) {
                JSONObject u = (JSONObject) o;
                if (u.getString("id").equals(param("uid")) && param("token").equals(u.getString("token"))) {
                    return u;
                }
            }
            return null;
        }

        /** The request's user; code 700 when the uid and token name none. */
        public JSONObject requireUser() {
            JSONObject u = user();
            if (u == null) {
                throw new ApiError(700, "登录信息过期,请重新登录");
            }
            return u;
        }

        /** The first element of the list under key whose field equals value, or null. */
        public JSONObject find(String key, String field, String value) {
            for (Object o : list(key)) {
                JSONObject item = (JSONObject) o;
                if (value.equals(item.getString(field))) {
                    return item;
                }
            }
            return null;
        }

        /** Page p (from 1) of list, size items a page. */
        public JSONArray page(JSONArray list, int size) {
            int p = Math.max(1, intParam("p", 1));
            JSONArray out = new JSONArray();
            for (int i = (p - 1) * size; i < list.size() && i < p * size; i++) {
                out.add(list.get(i));
            }
            return out;
        }
    }

    /** Runs the server on the port and data file given: AppServer PORT DATA.json */
    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(load(args[1])).start(Integer.parseInt(args[0]));
        System.out.println("app server on " + server.url());
    }
}
