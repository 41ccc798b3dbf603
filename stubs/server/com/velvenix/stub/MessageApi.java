package com.velvenix.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The stand-in server's endpoints of the message lists, settings, the blocked list, a
 * user's home, the profile, follows, and a video with its comments (the comment window, which
 * also sends the user's own).
 * State: "users", "follows" [{uid, touid}], "blacks" [{uid, touid}], "videos" [{id, uid, thumbs,
 * comment_list: [{uid, content, addtime}]}], "zans" [{uid, touid, videoid, type, addtime}],
 * "notices_official" [{title, content, url, addtime}], "notices_system" [{touid, title, content,
 * addtime}], "settings" [{id, name, is_open, url}]; a user's "is_auth".
 */
class MessageApi {

    static final int PAGE = 20;

    static void register(AppServer server) {
        server.register("Message.commentLists", req -> {
            String me = req.requireUser().getString("id");
            JSONArray rows = new JSONArray();
            for (Object o : req.list("videos")) {
                JSONObject v = (JSONObject) o;
                JSONArray comments = v.getJSONArray("comment_list");
                if (!me.equals(v.getString("uid")) || comments == null) {
                    continue;
                }
                for (Object c : comments) {
                    JSONObject comment = (JSONObject) c;
                    if (!me.equals(comment.getString("uid"))) {
                        JSONObject row = videoRow(req, comment.getString("uid"), v);
                        row.put("content", comment.getString("content"));
                        row.put("addtime", comment.getString("addtime"));
                        rows.add(row);
                    }
                }
            }
            return req.page(rows, PAGE);
        });
        server.register("Message.praiseLists", req -> {
            String me = req.requireUser().getString("id");
            JSONArray rows = new JSONArray();
            for (Object o : req.list("zans")) {
                JSONObject zan = (JSONObject) o;
                JSONObject v = req.find("videos", "id", zan.getString("videoid"));
                if (me.equals(zan.getString("touid")) && v != null) {
                    JSONObject row = videoRow(req, zan.getString("uid"), v);
                    row.put("type", zan.getIntValue("type"));
                    row.put("addtime", zan.getString("addtime"));
                    rows.add(row);
                }
            }
            return req.page(rows, PAGE);
        });
        server.register("Message.fansLists", req -> {
            String me = req.requireUser().getString("id");
            JSONArray rows = new JSONArray();
            for (Object o : req.list("follows")) {
                JSONObject f = (JSONObject) o;
                if (me.equals(f.getString("touid"))) {
                    JSONObject row = user(req, f.getString("uid"));
                    row.put("uid", f.getString("uid"));
                    row.put("isattent", follows(req, me, f.getString("uid")) ? 1 : 0);
                    rows.add(row);
                }
            }
            return req.page(rows, PAGE);
        });
        server.register("Message.officialLists", req -> {
            req.requireUser();
            return req.page(req.list("notices_official"), PAGE);
        });
        server.register("Message.systemnotifyLists", req -> {
            String me = req.requireUser().getString("id");
            JSONArray rows = new JSONArray();
            for (Object o : req.list("notices_system")) {
                if (me.equals(((JSONObject) o).getString("touid"))) {
                    rows.add(o);
                }
            }
            return req.page(rows, PAGE);
        });
        server.register("Common.setAttention", req -> {
            String me = req.requireUser().getString("id");
            String touid = req.param("touid");
            if (me.equals(touid) || req.find("users", "id", touid) == null) {
                throw new AppServer.ApiError(1001, "不能关注该用户");
            }
            JSONArray list = req.list("follows");
            boolean following = follows(req, me, touid);
            if (following) {
                list.removeIf(o -> me.equals(((JSONObject) o).getString("uid")) && touid.equals(((JSONObject) o).getString("touid")));
            } else {
                JSONObject f = new JSONObject(true);
                f.put("uid", me);
                f.put("touid", touid);
                list.add(f);
            }
            JSONObject info = new JSONObject();
            info.put("isattent", following ? 0 : 1);
            return info;
        });
        server.register("User.getSettingInfo", req -> {
            req.requireUser();
            JSONArray info = new JSONArray();
            info.add(req.list("settings"));
            return info;
        });
        server.register("User.getIsAuth", req -> {
            String isAuth = req.requireUser().getString("is_auth");
            JSONObject info = new JSONObject();
            info.put("is_auth", isAuth == null ? "0" : isAuth);
            return info;
        });
        server.register("User.getBlackList", req -> {
            String me = req.requireUser().getString("id");
            JSONArray rows = new JSONArray();
            for (Object o : req.list("blacks")) {
                JSONObject b = (JSONObject) o;
                if (me.equals(b.getString("uid"))) {
                    rows.add(user(req, b.getString("touid")));
                }
            }
            return req.page(rows, PAGE);
        });
        server.register("User.getUserHome", req -> {
            String me = req.requireUser().getString("id");
            String touid = req.param("touid");
            if (req.find("users", "id", touid) == null) {
                throw new AppServer.ApiError(1001, "用户不存在");
            }
            int fans = 0;
            int followed = 0;
            for (Object o : req.list("follows")) {
                JSONObject f = (JSONObject) o;
                fans += touid.equals(f.getString("touid")) ? 1 : 0;
                followed += touid.equals(f.getString("uid")) ? 1 : 0;
            }
            JSONObject info = user(req, touid);
            info.put("fans", fans);
            info.put("follows", followed);
            info.put("isattent", follows(req, me, touid) ? 1 : 0);
            return info;
        });
        server.register("User.updateFields", req -> {
            JSONObject u = req.requireUser();
            if (req.param("user_nicename").isEmpty()) {
                throw new AppServer.ApiError(1001, "昵称不能为空");
            }
            u.put("user_nicename", req.param("user_nicename"));
            u.put("signature", req.param("signature"));
            return user(req, u.getString("id"));
        });
        server.register("Video.getVideo", req -> {
            req.requireUser();
            JSONObject v = req.find("videos", "id", req.param("videoid"));
            if (v == null) {
                throw new AppServer.ApiError(1001, "视频不存在");
            }
            return VideoApi.video(req, v);
        });
        server.register("Video.getComments", req -> {
            JSONObject v = req.find("videos", "id", req.param("videoid"));
            JSONArray rows = new JSONArray();
            if (v != null && v.getJSONArray("comment_list") != null) {
                for (Object o : v.getJSONArray("comment_list")) {
                    JSONObject row = new JSONObject(true);
                    row.putAll((JSONObject) o);
                    row.put("name", user(req, row.getString("uid")).getString("user_nicename"));
                    rows.add(row);
                }
            }
            return req.page(rows, PAGE);
        });
        server.register("Video.setComment", req -> {
            String me = req.requireUser().getString("id");
            JSONObject v = req.find("videos", "id", req.param("videoid"));
            if (v == null) {
                throw new AppServer.ApiError(1001, "视频不存在");
            }
            if (v.getJSONArray("comment_list") == null) {
                v.put("comment_list", new JSONArray());
            }
            JSONObject comment = new JSONObject(true);
            comment.put("uid", me);
            comment.put("content", req.param("content"));
            comment.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            v.getJSONArray("comment_list").add(comment);
            JSONObject info = new JSONObject();
            info.put("comments", String.valueOf(v.getJSONArray("comment_list").size()));
            return info;
        });
    }

    /** The user uid as others see it (no token); empty when unknown. */
    static JSONObject user(AppServer.Req req, String uid) {
        JSONObject out = new JSONObject(true);
        JSONObject u = req.find("users", "id", uid);
        if (u != null) {
            out.putAll(u);
            out.remove("token");
        }
        return out;
    }

    static boolean follows(AppServer.Req req, String uid, String touid) {
        for (Object o : req.list("follows")) {
            JSONObject f = (JSONObject) o;
            if (uid.equals(f.getString("uid")) && touid.equals(f.getString("touid"))) {
                return true;
            }
        }
        return false;
    }

    /** A message row: the acting user and the video it is about. */
    static JSONObject videoRow(AppServer.Req req, String uid, JSONObject video) {
        JSONObject u = user(req, uid);
        JSONObject row = new JSONObject(true);
        row.put("uid", uid);
        row.put("avatar", u.getString("avatar"));
        row.put("user_nicename", u.getString("user_nicename"));
        row.put("videoid", video.getString("id"));
        row.put("videouid", video.getString("uid"));
        row.put("video_thumb", video.getString("thumbs"));
        return row;
    }
}
