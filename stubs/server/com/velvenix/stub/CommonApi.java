package com.velvenix.stub;

import com.alibaba.fastjson.JSONObject;

/**
 * The stand-in server's common and login endpoints.
 */
class CommonApi {

    static void register(AppServer server) {
        server.register("Common.getConfig", req -> req.data().getJSONObject("config"));
        server.register("Main.getBaseInfo", req -> {
            JSONObject u = req.requireUser();
            JSONObject info = new JSONObject(true);
            for (String key : u.keySet()) {
                if (!"token".equals(key)) {
                    info.put(key, u.get(key));
                }
            }
            return info;
        });
    }
}
