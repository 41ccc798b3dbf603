package com.velvenix.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The doctor server's endpoints of the call screen: the queue's messages, a doctor's transfer
 * ("HH.transfer"), the photos' uploads ("HH.upload") and the remote doodle's signalling channel
 * ("Signal.invite" by the doctor, "Signal.joinChannel" / "Signal.leaveChannel" by the app,
 * "Signal.channelControl" and "Signal.closeChannel" by the doctor).
 */
class DoctorChatApi {

    static void register(AppServer server) {
        server.register("HH.transfer", DoctorChatApi::transfer);
        server.register("HH.upload", req -> {
            JSONObject order = DoctorApi.order(req);
            JSONObject upload = new JSONObject(true);
            upload.put("orderId", order.getString("orderid"));
            upload.put("name", req.param("name"));
            upload.put("size", req.body.length);
            upload.put("url", req.server.url() + "/uploads/" + (req.list("uploads").size() + 1) + "/" + req.param("name"));
            req.list("uploads").add(upload);
            return upload;
        });
        server.register("Signal.invite", req -> {
            String me = DoctorApi.signalUser(req);
            JSONObject channel = new JSONObject(true);
            channel.put("channelId", "C" + (1001 + req.list("channels").size()));
            JSONArray members = new JSONArray();
            members.add(me);
            channel.put("members", members);
            channel.put("invited", req.param("to"));
            channel.put("state", "open");
            req.list("channels").add(channel);
            JSONObject custom = JSON.parseObject(req.param("customInfo"));
            custom.put("channelId", channel.getString("channelId"));
            channel.put("customInfo", custom.toJSONString());
            DoctorApi.event(req, req.param("to"), "invite", null, me).putAll(channel);
            return channel;
        });
        // The app joins the channel it was invited to: 10404 when it is closed or unknown, 10407 when
        // it is in it already.
        server.register("Signal.joinChannel", req -> {
            String me = DoctorApi.signalUser(req);
            JSONObject channel = req.find("channels", "channelId", req.param("channelId"));
            if (channel == null || !"open".equals(channel.getString("state"))) {
                throw new AppServer.ApiError(10404, "频道不存在");
            }
            if (channel.getJSONArray("members").contains(me)) {
                throw new AppServer.ApiError(10407, "已在频道中");
            }
            if (!me.equals(channel.getString("invited"))) {
                throw new AppServer.ApiError(10406, "未被邀请");
            }
            channel.getJSONArray("members").add(me);
            return channel;
        });
        server.register("Signal.leaveChannel", req -> {
            String me = DoctorApi.signalUser(req);
            JSONObject channel = channel(req, me);
            channel.getJSONArray("members").remove(me);
            tell(req, channel, "channelHangup").put("customInfo", req.param("customInfo"));
            return new JSONObject();
        });
        server.register("Signal.channelControl", req -> {
            JSONObject channel = channel(req, DoctorApi.signalUser(req));
            tell(req, channel, "channelControl").put("customInfo", req.param("customInfo"));
            return new JSONObject();
        });
        server.register("Signal.closeChannel", req -> {
            JSONObject channel = channel(req, DoctorApi.signalUser(req));
            channel.put("state", "closed");
            tell(req, channel, "channelClose");
            return new JSONObject();
        });
    }

    /** The doctor of an order hands it to another free doctor, or to a department's queue. */
    private static Object transfer(AppServer.Req req) {
        String me = DoctorApi.signalUser(req);
        JSONObject order = DoctorApi.found(req.find("orders", "orderid", req.param("orderId")), "订单不存在");
        if (!me.equals(order.getString("doctorUuid"))) {
            throw new AppServer.ApiError(403, "不是你的订单");
        }
        JSONObject content = new JSONObject(true);
        if (req.param("deptId").isEmpty()) {
            JSONObject to = DoctorApi.found(req.find("doctors", "uuid", req.param("doctorUuid")), "医生不存在");
            if (!to.getBooleanValue("online") || to.getBooleanValue("busy")) {
                throw new AppServer.ApiError(409, "医生正忙");
            }
            to.put("busy", true);
            order.put("doctorUuid", to.get("uuid"));
            content.put("command", "transfer");
            content.put("uuid", to.get("uuid"));
        } else {
            order.remove("doctorUuid");
            content.put("command", "agentTransfer");
            content.put("deptId", req.param("deptId"));
        }
        req.find("doctors", "uuid", me).put("busy", false);
        order.put("status", "transfer");
        content.put("orderId", order.getString("orderid"));
        DoctorApi.event(req, order.getString("uuid"), "notify", null, me).put("content", content.toJSONString());
        return new JSONObject();
    }

    /**
     * Tells each order waiting in line its place; the first ones get a free doctor of their type
     * (or department), who is then called.
     */
    static void lineUp(AppServer.Req req) {
        Map<String, Integer> places = new HashMap<>();
        for (Object o : req.list("orders")) {
            JSONObject order = (JSONObject) o;
            if (!"lineup".equals(order.getString("status"))) {
                continue;
            }
            JSONObject doctor = freeDoctor(req, order);
            JSONObject content = new JSONObject(true);
            content.put("command", "lineup");
            content.put("orderId", order.getString("orderid"));
            if (doctor != null) {
                doctor.put("busy", true);
                order.put("doctorUuid", doctor.get("uuid"));
                order.put("evaluate", doctor.getBooleanValue("evaluate"));
                order.put("status", "calling");
                content.put("uuid", doctor.get("uuid"));
                content.put("msg", "医生已空闲，正在为你接通");
            } else {
                int place = places.merge(order.getString("callType") + dept(order), 1, Integer::sum);
                content.put("msg", "排队中，你前面还有" + (place - 1) + "人");
            }
            DoctorApi.event(req, order.getString("uuid"), "notify", null, "0").put("content", content.toJSONString());
        }
    }

    private static JSONObject freeDoctor(AppServer.Req req, JSONObject order) {
        for (Object o : req.list("doctors")) {
            JSONObject d = (JSONObject) o;
            boolean fits = dept(order).isEmpty() ? d.getIntValue("type") == order.getIntValue("callType")
                    : dept(order).equals(d.getString("dept"));
            if (fits && d.getBooleanValue("online") && !d.getBooleanValue("busy")) {
                return d;
            }
        }
        return null;
    }

    private static String dept(JSONObject order) {
        return order.containsKey("deptId") ? order.getString("deptId") : "";
    }

    /** The channel named by channelId that the account is in. */
    private static JSONObject channel(AppServer.Req req, String me) {
        JSONObject channel = DoctorApi.found(req.find("channels", "channelId", req.param("channelId")), "频道不存在");
        if (!channel.getJSONArray("members").contains(me)) {
            throw new AppServer.ApiError(10406, "不在频道中");
        }
        return channel;
    }

    /** Queues an event of the channel for its other members. */
    private static JSONObject tell(AppServer.Req req, JSONObject channel, String type) {
        JSONObject last = new JSONObject();
        for (Object member : channel.getJSONArray("members")) {
            if (!member.equals(req.param("account"))) {
                last = DoctorApi.event(req, (String) member, type, null, req.param("account"));
                last.put("channelId", channel.getString("channelId"));
            }
        }
        return last;
    }
}
