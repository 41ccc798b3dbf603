package com.velvenix.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Predicate;

/**
 * The stand-in server's video endpoints: the home feeds, likes, a topic's videos and a user's
 * collections. State: "videos" [{id, uid (author), title, thumbs, href, datetime, shares,
 * topic_id, comment_list: [{uid, content, addtime}]}], "follows" [{uid, touid}], "zans" [{uid,
 * touid, videoid, type (1: the video), addtime}], "topics" [{id, name}], and per user
 * "collect_videos" and "collect_topics" (ids).
 */
class VideoApi {

    private static final int PAGE_SIZE = 10;

    static void register(AppServer server) {
        server.register("Video.getRecommendVideos", req -> req.page(videos(req, v -> true), PAGE_SIZE));
        server.register("Video.getAttentionVideos", req -> {
            String me = req.requireUser().getString("id");
            return req.page(videos(req, v -> follows(req, me, v.getString("uid")) && byAuthor(req, v)), PAGE_SIZE);
        });
        server.register("Video.getFriendsVideos", req -> {
            String me = req.requireUser().getString("id");
            return wrap(req.page(videos(req, v -> follows(req, me, v.getString("uid"))
                    && follows(req, v.getString("uid"), me) && byAuthor(req, v)), PAGE_SIZE));
        });
        server.register("Video.getTopicVideos", req ->
                wrap(req.page(videos(req, v -> req.param("topicid").equals(v.getString("topic_id"))), PAGE_SIZE)));
        server.register("Video.addLike", req -> {
            String uid = req.requireUser().getString("id");
            JSONObject v = req.find("videos", "id", req.param("videoid"));
            if (v == null) {
                throw new AppServer.ApiError(1001, "视频不存在");
            }
            JSONObject zan = like(req, uid, v);
            if (zan != null) {
                req.list("zans").remove(zan);
            } else {
                zan = new JSONObject(true);
                zan.put("uid", uid);
                zan.put("touid", v.getString("uid"));
                zan.put("videoid", v.getString("id"));
                zan.put("type", 1);
                zan.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                req.list("zans").add(zan);
            }
            JSONObject info = new JSONObject(true);
            info.put("likes", String.valueOf(likes(req, v).size()));
            info.put("islike", like(req, uid, v) != null ? 1 : 0);
            return info;
        });
        server.register("User.getCollectList", req -> {
            JSONObject user = req.find("users", "id", req.param("touid"));
            if (user == null) {
                throw new AppServer.ApiError(1001, "用户不存在");
            }
            JSONArray out = new JSONArray();
            boolean video = "1".equals(req.param("type"));
            for (Object id : ids(user, video ? "collect_videos" : "collect_topics")) {
                JSONObject item = req.find(video ? "videos" : "topics", "id", (String) id);
                if (item != null) {
                    out.add(video ? video(req, item) : item);
                }
            }
            return wrap(req.page(out, PAGE_SIZE));
        });
    }

    /** The list under key of an object (empty when missing). */
    private static JSONArray ids(JSONObject o, String key) {
        JSONArray list = o.getJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    private static boolean follows(AppServer.Req req, String uid, String touid) {
        for (Object o : req.list("follows")) {
            JSONObject f = (JSONObject) o;
            if (uid.equals(f.getString("uid")) && touid.equals(f.getString("touid"))) {
                return true;
            }
        }
        return false;
    }

    /** uid's like of the video, or null. */
    private static JSONObject like(AppServer.Req req, String uid, JSONObject v) {
        for (Object o : likes(req, v)) {
            if (uid.equals(((JSONObject) o).getString("uid"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The likes of the video, oldest first. */
    private static JSONArray likes(AppServer.Req req, JSONObject v) {
        JSONArray out = new JSONArray();
        for (Object o : req.list("zans")) {
            JSONObject zan = (JSONObject) o;
            if (zan.getIntValue("type") == 1 && v.getString("id").equals(zan.getString("videoid"))) {
                out.add(zan);
            }
        }
        return out;
    }

    /** touid 0 (or none) takes every author, else only that one. */
    private static boolean byAuthor(AppServer.Req req, JSONObject v) {
        String toUid = req.param("touid");
        return toUid.isEmpty() || "0".equals(toUid) || toUid.equals(v.getString("uid"));
    }

    /** A list that becomes info[0]. */
    private static JSONArray wrap(JSONArray list) {
        JSONArray info = new JSONArray();
        info.add(list);
        return info;
    }

    private static JSONArray videos(AppServer.Req req, Predicate<JSONObject> filter) {
        JSONArray out = new JSONArray();
        for (Object o : req.list("videos")) {
            if (filter.test((JSONObject) o)) {
                out.add(video(req, (JSONObject) o));
            }
        }
        return out;
    }

    /** A video as the app reads it, for the asking user: author, likes, comments. */
    static JSONObject video(AppServer.Req req, JSONObject v) {
        JSONObject out = new JSONObject(true);
        out.putAll(v);
        out.put("userinfo", user(req, v.getString("uid")));
        JSONArray likes = likes(req, v);
        JSONObject me = req.user();
        out.put("likes", String.valueOf(likes.size()));
        out.put("islike", me != null && like(req, me.getString("id"), v) != null ? 1 : 0);
        out.put("like_name", likes.isEmpty() ? "" : user(req, likes.getJSONObject(likes.size() - 1).getString("uid")).getString("user_nicename"));
        JSONArray comments = new JSONArray();
        for (Object o : ids(v, "comment_list")) {
            JSONObject c = (JSONObject) o;
            JSONObject item = new JSONObject(true);
            item.put("name", user(req, c.getString("uid")).getString("user_nicename"));
            item.put("content", c.getString("content"));
            comments.add(item);
        }
        out.put("comments", String.valueOf(comments.size()));
        out.put("comment_list", comments);
        return out;
    }

    /** A user's public part. */
    private static JSONObject user(AppServer.Req req, String uid) {
        JSONObject u = req.find("users", "id", uid);
        JSONObject out = new JSONObject(true);
        out.put("id", uid);
        out.put("user_nicename", u == null ? "" : u.getString("user_nicename"));
        out.put("avatar", u == null ? "" : u.getString("avatar"));
        return out;
    }
}
