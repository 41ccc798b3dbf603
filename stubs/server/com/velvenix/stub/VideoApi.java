package com.velvenix.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.function.Predicate;

/**
 * The stand-in server's video endpoints: the home feeds, likes, one video, a topic's videos and a
 * user's collections. State: "videos" (each with its author "uid", "topic_id" and "likers", the
 * uids that liked it), "video_comments" ({videoid, uid, content}), "topics", and per user
 * "follows", "collect_videos" and "collect_topics" (ids).
 */
class VideoApi {

    private static final int PAGE_SIZE = 10;

    static void register(AppServer server) {
        server.register("Video.getRecommendVideos", req -> req.page(videos(req, v -> true), PAGE_SIZE));
        server.register("Video.getAttentionVideos", req -> {
            JSONArray follows = ids(req.requireUser(), "follows");
            return req.page(videos(req, v -> follows.contains(v.getString("uid")) && byAuthor(req, v)), PAGE_SIZE);
        });
        server.register("Video.getFriendsVideos", req -> {
            JSONObject me = req.requireUser();
            JSONArray follows = ids(me, "follows");
            return wrap(req.page(videos(req, v -> {
                JSONObject author = req.find("users", "id", v.getString("uid"));
                return follows.contains(v.getString("uid")) && author != null
                        && ids(author, "follows").contains(me.getString("id")) && byAuthor(req, v);
            }), PAGE_SIZE));
        });
        server.register("Video.getVideo", req -> video(req, requireVideo(req)));
        server.register("Video.getTopicVideos", req ->
                wrap(req.page(videos(req, v -> req.param("topicid").equals(v.getString("topic_id"))), PAGE_SIZE)));
        server.register("Video.addLike", req -> {
            String uid = req.requireUser().getString("id");
            JSONObject v = requireVideo(req);
            JSONArray likers = ids(v, "likers");
            if (!likers.remove(uid)) {
                likers.add(uid);
            }
            JSONObject info = new JSONObject(true);
            info.put("likes", String.valueOf(likers.size()));
            info.put("islike", likers.contains(uid) ? 1 : 0);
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

    /** The ids under key of an object, made when missing. */
    private static JSONArray ids(JSONObject o, String key) {
        if (o.getJSONArray(key) == null) {
            o.put(key, new JSONArray());
        }
        return o.getJSONArray(key);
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

    private static JSONObject requireVideo(AppServer.Req req) {
        JSONObject v = req.find("videos", "id", req.param("videoid"));
        if (v == null) {
            throw new AppServer.ApiError(1001, "视频不存在");
        }
        return v;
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
    private static JSONObject video(AppServer.Req req, JSONObject v) {
        JSONObject out = new JSONObject(true);
        out.putAll(v);
        out.remove("likers");
        out.put("userinfo", user(req, v.getString("uid")));
        JSONArray likers = ids(v, "likers");
        JSONObject me = req.user();
        out.put("likes", String.valueOf(likers.size()));
        out.put("islike", me != null && likers.contains(me.getString("id")) ? 1 : 0);
        out.put("like_name", likers.isEmpty() ? "" : user(req, likers.getString(likers.size() - 1)).getString("user_nicename"));
        JSONArray comments = new JSONArray();
        for (Object o : req.list("video_comments")) {
            JSONObject c = (JSONObject) o;
            if (v.getString("id").equals(c.getString("videoid"))) {
                JSONObject item = new JSONObject(true);
                item.put("name", user(req, c.getString("uid")).getString("user_nicename"));
                item.put("content", c.getString("content"));
                comments.add(item);
            }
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
