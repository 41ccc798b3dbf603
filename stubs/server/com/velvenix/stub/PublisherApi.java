package com.velvenix.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The stand-in server's publisher centre, institution centre and attestation endpoints.
 * State: users (is_mec "1" publisher, "2" institution; fans), "mec_members" {mec_uid, uid, profit,
 * total_profit, mec_profit}, "mec_news" pending messages {id, uid sender, touid receiver, type,
 * news_content, profit}: 1 a publisher applies to join, 2 an institution invites, 3 an institution
 * removes, 4 an institution sets a ratio (profit), 5 a publisher asks to leave. "videos" {id, uid,
 * title, ...} and "auths" (a user's attestation, by uid).
 */
class PublisherApi {

    static void register(AppServer server) {
        server.register("Main.getAttestationPersonal", PublisherApi::personal);
        server.register("Main.handlerInvite", req -> answer(req, "2"));
        server.register("Main.handlerRemove", req -> answer(req, "3"));
        server.register("Main.handlerRevenueRatio", req -> answer(req, "4"));
        server.register("Main.exitAttestationPersonal", PublisherApi::exit);
        server.register("Main.getAttestationController", PublisherApi::controller);
        server.register("Main.requestAttestationApproval", PublisherApi::approve);
        server.register("Main.removePublisher", req -> {
            JSONObject m = myMember(req);
            send(req, m.getString("uid"), "3", "机构申请将你移出", null);
            req.msg = "移出申请已发送";
            return null;
        });
        server.register("Main.getInvitationList", PublisherApi::invitationList);
        server.register("Main.invitationPublisher", req -> {
            requireMec(req);
            JSONObject u = req.find("users", "id", req.param("touid"));
            if (u == null || !"1".equals(u.getString("is_mec")) || req.find("mec_members", "uid", u.getString("id")) != null) {
                throw new AppServer.ApiError(1001, "该用户不能被邀请");
            }
            send(req, u.getString("id"), "2", "邀请你加入机构", null);
            req.msg = "邀请已发送";
            return null;
        });
        server.register("Main.getUserInformation", PublisherApi::userInformation);
        server.register("Main.getRevenueData", req -> {
            JSONObject info = new JSONObject();
            info.put("mec_belong_user", new JSONArray().fluentAdd(memberRow(req, myMember(req))));
            return info;
        });
        server.register("Main.setRevenueRatio", req -> {
            JSONObject m = myMember(req);
            double ratio;
            try {
                ratio = Double.parseDouble(req.param("ratio"));
            } catch (NumberFormatException e) {
                ratio = -1;
            }
            if (ratio <= 0 || ratio > 100) {
                throw new AppServer.ApiError(1001, "请检查输入的比例");
            }
            send(req, m.getString("uid"), "4", "机构将你的收益比例调整为" + req.param("ratio") + "%", req.param("ratio"));
            req.msg = "已发给发布者确认";
            return null;
        });
        server.register("Main.getAuthInformation", req -> {
            JSONObject u = req.requireUser();
            JSONObject auth = req.find("auths", "uid", u.getString("id"));
            if (auth == null) {
                throw new AppServer.ApiError(1001, "你还没有认证");
            }
            JSONObject info = (JSONObject) auth.clone();
            JSONObject userInfo = card(req, u);
            userInfo.put("is_mec", u.getIntValue("is_mec"));
            info.put("userInfo", userInfo);
            return info;
        });
    }

    /** A user's public card: the nested object of every row. */
    private static JSONObject card(AppServer.Req req, JSONObject u) {
        JSONObject c = new JSONObject(true);
        c.put("id", u.getString("id"));
        c.put("avatar", u.getString("avatar"));
        c.put("user_nicename", u.getString("user_nicename"));
        c.put("mid", u.getString("mid"));
        c.put("fans", u.containsKey("fans") ? u.getString("fans") : "0");
        int videos = 0;
        for (Object o : req.list("videos")) {
            videos += u.getString("id").equals(((JSONObject) o).getString("uid")) ? 1 : 0;
        }
        c.put("workVideos", String.valueOf(videos));
        return c;
    }

    private static JSONObject user(AppServer.Req req, String uid) {
        return req.find("users", "id", uid);
    }

    /** Pending messages to uid of the types given. */
    private static JSONArray news(AppServer.Req req, String uid, String types) {
        JSONArray out = new JSONArray();
        for (Object o : req.list("mec_news")) {
            JSONObject n = (JSONObject) o;
            if (uid.equals(n.getString("touid")) && types.contains(n.getString("type"))) {
                JSONObject row = new JSONObject(true);
                row.put("id", n.getString("id"));
                row.put("type", n.getString("type"));
                row.put("news_content", n.getString("news_content"));
                row.put("v_touid", n.getString("uid"));
                row.put("mec_news_info", card(req, user(req, n.getString("uid"))));
                out.add(row);
            }
        }
        return out;
    }

    private static JSONObject pending(AppServer.Req req, String from, String to, String type) {
        for (Object o : req.list("mec_news")) {
            JSONObject n = (JSONObject) o;
            if (from.equals(n.getString("uid")) && to.equals(n.getString("touid")) && type.equals(n.getString("type"))) {
                return n;
            }
        }
        return null;
    }

    /** Stores a message from the request's user to touid, in place of an earlier one of its type. */
    private static void send(AppServer.Req req, String touid, String type, String content, String profit) {
        String uid = req.requireUser().getString("id");
        req.list("mec_news").remove(pending(req, uid, touid, type));
        int id = 0;
        for (Object o : req.list("mec_news")) {
            id = Math.max(id, ((JSONObject) o).getIntValue("id"));
        }
        JSONObject n = new JSONObject(true);
        n.put("id", String.valueOf(id + 1));
        n.put("uid", uid);
        n.put("touid", touid);
        n.put("type", type);
        n.put("news_content", content);
        n.put("profit", profit);
        req.list("mec_news").add(n);
    }

    private static JSONObject requireMec(AppServer.Req req) {
        JSONObject u = req.requireUser();
        if (!"2".equals(u.getString("is_mec"))) {
            throw new AppServer.ApiError(1001, "你还不是认证机构");
        }
        return u;
    }

    /** The membership of touid in the request's institution. */
    private static JSONObject myMember(AppServer.Req req) {
        String mec = requireMec(req).getString("id");
        for (Object o : req.list("mec_members")) {
            JSONObject m = (JSONObject) o;
            if (mec.equals(m.getString("mec_uid")) && req.param("touid").equals(m.getString("uid"))) {
                return m;
            }
        }
        throw new AppServer.ApiError(1001, "该用户不是本机构的发布者");
    }

    private static JSONObject memberRow(AppServer.Req req, JSONObject m) {
        JSONObject row = new JSONObject(true);
        row.put("v_uid", m.getString("uid"));
        row.put("profit", m.getString("profit"));
        row.put("total_profit", m.getIntValue("total_profit"));
        row.put("mec_profit", m.getIntValue("mec_profit"));
        row.put("mec_belong_user", card(req, user(req, m.getString("uid"))));
        return row;
    }

    private static Object personal(AppServer.Req req) {
        JSONObject u = req.requireUser();
        JSONObject info = new JSONObject(true);
        JSONArray mecs = new JSONArray();
        JSONObject member = req.find("mec_members", "uid", u.getString("id"));
        if (member != null) {
            JSONObject row = new JSONObject(true);
            row.put("v_uid", member.getString("mec_uid"));
            row.put("mec_info", card(req, user(req, member.getString("mec_uid"))));
            mecs.add(row);
        }
        info.put("title", member == null ? "你还未加入机构" : "收益比例" + member.getString("profit") + "%");
        info.put("mec_title", "所属机构");
        info.put("noticTitle", "消息通知");
        info.put("mec_info", mecs);
        info.put("mec_news_list", news(req, u.getString("id"), "234"));
        return info;
    }

    /** A publisher's answer (status 1 accept, 2 refuse) to an institution's message of the type. */
    private static Object answer(AppServer.Req req, String type) {
        JSONObject u = req.requireUser();
        JSONObject n = pending(req, req.param("touid"), u.getString("id"), type);
        if (n == null) {
            throw new AppServer.ApiError(1001, "消息已处理");
        }
        boolean accept = req.intParam("status", 0) == 1;
        JSONObject member = req.find("mec_members", "uid", u.getString("id"));
        boolean mine = member != null && req.param("touid").equals(member.getString("mec_uid"));
        if (accept && "2".equals(type)) {
            if (member != null) {
                throw new AppServer.ApiError(1001, "你已加入机构");
            }
            JSONObject m = new JSONObject(true);
            m.put("mec_uid", req.param("touid"));
            m.put("uid", u.getString("id"));
            m.put("profit", "0");
            m.put("total_profit", 0);
            m.put("mec_profit", 0);
            req.list("mec_members").add(m);
        } else if (accept && mine && "3".equals(type)) {
            req.list("mec_members").remove(member);
        } else if (accept && mine && "4".equals(type)) {
            member.put("profit", n.getString("profit"));
        }
        req.list("mec_news").remove(n);
        req.msg = accept ? "已接受" : "已拒绝";
        return null;
    }

    private static Object exit(AppServer.Req req) {
        JSONObject member = req.find("mec_members", "uid", req.requireUser().getString("id"));
        if (member == null) {
            throw new AppServer.ApiError(1001, "你还未加入机构");
        }
        send(req, member.getString("mec_uid"), "5", "申请退出机构", null);
        req.msg = "退出申请已提交";
        return null;
    }

    private static Object controller(AppServer.Req req) {
        String mec = requireMec(req).getString("id");
        JSONArray members = new JSONArray();
        for (Object o : req.list("mec_members")) {
            if (mec.equals(((JSONObject) o).getString("mec_uid"))) {
                members.add(memberRow(req, (JSONObject) o));
            }
        }
        JSONObject info = new JSONObject(true);
        info.put("publi_title", "发布者消息");
        info.put("mec_title", "机构成员");
        info.put("publi_news_list", news(req, mec, "15"));
        info.put("mec_belong_user", members);
        return info;
    }

    /** An institution's answer (accept_type 1 agree, 2 refuse) to a publisher's application or exit. */
    private static Object approve(AppServer.Req req) {
        String mec = requireMec(req).getString("id");
        String touid = req.param("touid");
        JSONObject n = pending(req, touid, mec, "1");
        n = n != null ? n : pending(req, touid, mec, "5");
        if (n == null) {
            throw new AppServer.ApiError(1001, "消息已处理");
        }
        boolean agree = req.intParam("accept_type", 0) == 1;
        JSONObject member = req.find("mec_members", "uid", touid);
        if (agree && "1".equals(n.getString("type")) && member == null) {
            JSONObject m = new JSONObject(true);
            m.put("mec_uid", mec);
            m.put("uid", touid);
            m.put("profit", "0");
            m.put("total_profit", 0);
            m.put("mec_profit", 0);
            req.list("mec_members").add(m);
        } else if (agree && "5".equals(n.getString("type")) && member != null) {
            req.list("mec_members").remove(member);
        }
        req.list("mec_news").remove(n);
        req.msg = agree ? "已同意" : "已拒绝";
        return null;
    }

    /** Publishers not in an institution whose name or 美秀号 holds the keyword, 20 a page. */
    private static Object invitationList(AppServer.Req req) {
        requireMec(req);
        String keyword = req.param("keyword");
        JSONArray rows = new JSONArray();
        for (Object o : req.list("users")) {
            JSONObject u = (JSONObject) o;
            String name = String.valueOf(u.getString("user_nicename")) + " " + u.getString("mid");
            if ("1".equals(u.getString("is_mec")) && req.find("mec_members", "uid", u.getString("id")) == null
                    && name.contains(keyword)) {
                JSONObject row = new JSONObject(true);
                row.put("v_uid", u.getString("id"));
                row.put("uid", u.getIntValue("id"));
                row.put("mid", u.getString("mid"));
                row.put("publi_list", card(req, u));
                rows.add(row);
            }
        }
        JSONObject info = new JSONObject();
        info.put("publi_list", req.page(rows, 20));
        return info;
    }

    /** A member's card and profit, and the page of its videos whose title holds the keyword. */
    private static Object userInformation(AppServer.Req req) {
        JSONObject m = myMember(req);
        JSONObject userinfo = card(req, user(req, m.getString("uid")));
        userinfo.put("profit", m.getString("profit"));
        JSONArray videos = new JSONArray();
        for (Object o : req.list("videos")) {
            JSONObject v = (JSONObject) o;
            if (m.getString("uid").equals(v.getString("uid")) && String.valueOf(v.getString("title")).contains(req.param("keyword"))) {
                videos.add(v);
            }
        }
        JSONObject info = new JSONObject(true);
        info.put("userinfo", userinfo);
        info.put("video", req.page(videos, 10));
        return info;
    }
}
