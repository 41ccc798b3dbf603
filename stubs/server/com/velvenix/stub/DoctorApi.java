package com.velvenix.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Iterator;

/**
 * The doctor server's endpoints. "HH.*": the SDK's login, init, calls (a free doctor of the type
 * and a new order), doctor detail, hang-up checks, accept, refuse, images, logs and net reports.
 * "Signal.*": the signalling that carries a call between the app and a doctor; each side names
 * itself by account (a user's or doctor's uuid) and token, and takes its events with Signal.poll.
 * A doctor (a test, or a person with curl) calls, accepts, refuses, hangs up, sends commands and
 * notifications through the same endpoints.
 */
class DoctorApi {

    static void register(AppServer server) {
        server.register("HH.login", req -> userInfo(found(req.find("users", "token", req.param("token")), "用户不存在")));
        server.register("HH.loginPhone", req -> userInfo(found(req.find("users", "phone", req.param("phone")), "手机号未注册")));
        server.register("HH.init", req -> {
            if (!req.data().getJSONArray("products").contains(req.param("productId"))) {
                throw new AppServer.ApiError(403, "产品未开通");
            }
            return new JSONObject();
        });
        server.register("HH.call", DoctorApi::call);
        server.register("HH.doctorDetail", req -> doctorInfo(found(req.find("doctors", "uuid", req.param("doctorUuid")), "医生不存在")));
        server.register("HH.cancel", req -> {
            JSONObject order = endOrder(req, "cancelled");
            order.put("cancelType", req.param("cancelType"));
            order.put("reason", req.param("reason"));
            return new JSONObject();
        });
        server.register("HH.interrupt", req -> {
            JSONObject order = endOrder(req, "finished");
            order.put("chatTime", req.intParam("chatTime", 0));
            JSONObject result = new JSONObject();
            if (order.getBooleanValue("evaluate")) {
                result.put("question", "请为本次问诊评价");
            }
            return result;
        });
        server.register("HH.accept", req -> {
            order(req).put("status", "chatting");
            return new JSONObject();
        });
        server.register("HH.refuse", req -> {
            JSONObject order = endOrder(req, "refused");
            for (Object o : req.list("chats")) {
                JSONObject chat = (JSONObject) o;
                if (order.getString("orderid").equals(chat.getString("extra")) && "calling".equals(chat.getString("state"))) {
                    chat.put("state", "ended");
                    event(req, chat.getString("from"), "reject", chat, chat.getString("to"));
                }
            }
            return new JSONObject();
        });
        server.register("HH.sendImages", req -> {
            order(req).put("images", Arrays.asList(req.param("images").split(",")));
            return new JSONObject();
        });
        server.register("HH.log", req -> record(req, "logs", "orderId", "action", "doctorUuid", "chatId"));
        server.register("HH.netReport", req -> record(req, "netReports", "orderId", "quality", "netType"));
        server.register("HH.phoneCall", req -> record(req, "phoneCalls", "orderId", "doctorUuid", "phone", "cancel"));

        server.register("Signal.call", req -> {
            String from = signalUser(req);
            JSONObject chat = new JSONObject(true);
            chat.put("chatId", 1001 + req.list("chats").size());
            chat.put("from", from);
            chat.put("to", req.param("to"));
            chat.put("extra", req.param("extra"));
            chat.put("state", "calling");
            req.list("chats").add(chat);
            event(req, req.param("to"), "call", chat, from);
            return chat;
        });
        server.register("Signal.accept", req -> {
            String me = signalUser(req);
            JSONObject chat = chat(req, me);
            chat.put("state", "chatting");
            event(req, chat.getString("from"), "accept", chat, me);
            return new JSONObject();
        });
        server.register("Signal.hangup", req -> {
            String me = signalUser(req);
            JSONObject chat = chat(req, me);
            boolean refused = "calling".equals(chat.getString("state")) && me.equals(chat.getString("to"));
            chat.put("state", "ended");
            event(req, peer(chat, me), refused ? "reject" : "hangup", chat, me);
            return new JSONObject();
        });
        server.register("Signal.control", req -> {
            String me = signalUser(req);
            JSONObject chat = chat(req, me);
            int command = req.intParam("command", 0);
            // Command 9 answers a ringing call with "busy", which ends it.
            if (command == 9 && "calling".equals(chat.getString("state"))) {
                chat.put("state", "busy");
                event(req, peer(chat, me), "busy", chat, me);
            } else {
                event(req, peer(chat, me), "control", chat, me).put("command", command);
            }
            return new JSONObject();
        });
        server.register("Signal.notify", req -> {
            event(req, req.param("to"), "notify", null, signalUser(req)).put("content", req.param("content"));
            return new JSONObject();
        });
        server.register("Signal.poll", req -> {
            String me = signalUser(req);
            JSONArray events = new JSONArray();
            for (Iterator<Object> it = req.list("signals").iterator(); it.hasNext(); ) {
                JSONObject e = (JSONObject) it.next();
                if (me.equals(e.getString("to"))) {
                    events.add(e);
                    it.remove();
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("events", events);
            return answer;
        });
    }

    /** A call: a free online doctor of the type (or department) gets a new order; without one the
     * order waits in line, or, with no such doctor online at all, the appointment is busy. */
    private static Object call(AppServer.Req req) {
        JSONObject user = user(req);
        JSONObject doctor = null;
        boolean online = false;
        for (Object o : req.list("doctors")) {
            JSONObject d = (JSONObject) o;
            boolean fits = req.param("deptId").isEmpty() ? d.getIntValue("type") == req.intParam("callType", 0)
                    : req.param("deptId").equals(d.getString("dept"));
            if (fits && d.getBooleanValue("online")) {
                online = true;
                if (doctor == null && !d.getBooleanValue("busy")) {
                    doctor = d;
                }
            }
        }
        // A transfer to a department calls again for the order it names.
        JSONObject order = req.param("orderId").isEmpty() ? new JSONObject(true) : order(req);
        if (!order.containsKey("orderid")) {
            order.put("orderid", "HH" + (1001 + req.list("orders").size()));
            order.put("uuid", user.get("uuid"));
            order.put("callType", req.intParam("callType", 0));
            order.put("hearerUuid", req.param("hearerUuid"));
            req.list("orders").add(order);
        }
        JSONObject answer = new JSONObject(true);
        JSONObject ref = new JSONObject();
        ref.put("orderid", order.getString("orderid"));
        answer.put("order", ref);
        if (doctor != null) {
            doctor.put("busy", true);
            order.put("doctorUuid", doctor.get("uuid"));
            order.put("evaluate", doctor.getBooleanValue("evaluate"));
            order.put("status", "calling");
            answer.put("doctor", doctorInfo(doctor));
        } else {
            order.put("status", online ? "lineup" : "busy");
            order.put("deptId", req.param("deptId"));
            answer.put("appoint", online ? "" : "busy");
            DoctorChatApi.lineUp(req);
        }
        return answer;
    }

    static JSONObject found(JSONObject item, String msg) {
        if (item == null) {
            throw new AppServer.ApiError(404, msg);
        }
        return item;
    }

    private static JSONObject userInfo(JSONObject user) {
        JSONObject info = new JSONObject(true);
        info.putAll(user);
        return info;
    }

    static JSONObject doctorInfo(JSONObject d) {
        JSONObject info = new JSONObject(true);
        for (String key : new String[]{"doctorid", "name", "photourl", "license", "serviceTypeStatus", "mobileDoctor"}) {
            info.put(key, d.get(key));
        }
        JSONObject login = new JSONObject();
        login.put("uuid", d.get("uuid"));
        info.put("login", login);
        return info;
    }

    /** The user that the request's uuid and token name; 401 for none. */
    static JSONObject user(AppServer.Req req) {
        JSONObject u = req.find("users", "uuid", req.param("uuid"));
        if (u == null || !req.param("token").equals(u.getString("token"))) {
            throw new AppServer.ApiError(401, "请先登录");
        }
        return u;
    }

    /** The request user's order named by orderId. */
    static JSONObject order(AppServer.Req req) {
        JSONObject order = found(req.find("orders", "orderid", req.param("orderId")), "订单不存在");
        if (!order.getString("uuid").equals(user(req).getString("uuid"))) {
            throw new AppServer.ApiError(403, "不是你的订单");
        }
        return order;
    }

    private static JSONObject endOrder(AppServer.Req req, String status) {
        return endOrder(req, order(req), status);
    }

    /** Closes the order with the status and frees its doctor, whom the queue may then take. */
    static JSONObject endOrder(AppServer.Req req, JSONObject order, String status) {
        order.put("status", status);
        JSONObject doctor = req.find("doctors", "uuid", String.valueOf(order.get("doctorUuid")));
        if (doctor != null) {
            doctor.put("busy", false);
        }
        DoctorChatApi.lineUp(req);
        return order;
    }

    private static Object record(AppServer.Req req, String list, String... keys) {
        JSONObject item = new JSONObject(true);
        for (String key : keys) {
            item.put(key, req.param(key));
        }
        req.list(list).add(item);
        return new JSONObject();
    }

    /** The account (user or doctor) that the request's account and token name; 401 for none. */
    static String signalUser(AppServer.Req req) {
        for (String list : new String[]{"users", "doctors"}) {
            JSONObject who = req.find(list, "uuid", req.param("account"));
            if (who != null && req.param("token").equals(who.getString("token"))) {
                return req.param("account");
            }
        }
        throw new AppServer.ApiError(401, "信令未登录");
    }

    /** The chat named by chatId that the account takes part in. */
    private static JSONObject chat(AppServer.Req req, String me) {
        JSONObject chat = found(req.find("chats", "chatId", req.param("chatId")), "通话不存在");
        if (!me.equals(chat.getString("from")) && !me.equals(chat.getString("to"))) {
            throw new AppServer.ApiError(403, "不在此通话中");
        }
        return chat;
    }

    private static String peer(JSONObject chat, String me) {
        return me.equals(chat.getString("from")) ? chat.getString("to") : chat.getString("from");
    }

    /** Queues an event of the chat for the account "to". */
    static JSONObject event(AppServer.Req req, String to, String type, JSONObject chat, String from) {
        JSONObject e = new JSONObject(true);
        e.put("to", to);
        e.put("type", type);
        e.put("from", from);
        if (chat != null) {
            e.put("chatId", chat.get("chatId"));
            e.put("extra", chat.get("extra"));
        }
        req.list("signals").add(e);
        return e;
    }
}
