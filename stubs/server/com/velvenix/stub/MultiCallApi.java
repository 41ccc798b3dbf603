package com.velvenix.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

/**
 * The doctor server's multi-party call endpoints (next to DoctorApi's "Signal.*"): the rooms that
 * a user, the user invited and the doctor meet in (create, join, leave; the members hear of each
 * other), and the room's signalling channel: its invitations (invite, accept, reject, withdraw) and
 * control messages to one member (a doctor's transfer). Each side names itself by account and
 * token, as in DoctorApi.
 */
class MultiCallApi {

    static void register(AppServer server) {
        server.register("Signal.createRoom", req -> {
            String me = DoctorApi.signalUser(req);
            if (req.find("rooms", "name", req.param("room")) != null) {
                throw new AppServer.ApiError(417, "房间已存在");
            }
            JSONObject room = new JSONObject(true);
            room.put("name", req.param("room"));
            room.put("chatId", 2001 + req.list("rooms").size());
            room.put("creator", me);
            room.put("members", new JSONArray());
            req.list("rooms").add(room);
            return room;
        });
        server.register("Signal.joinRoom", req -> {
            String me = DoctorApi.signalUser(req);
            JSONObject room = DoctorApi.found(req.find("rooms", "name", req.param("room")), "房间不存在");
            JSONArray members = room.getJSONArray("members");
            JSONObject answer = new JSONObject(true);
            answer.put("chatId", room.get("chatId"));
            answer.put("members", members.clone());
            if (!members.contains(me)) {
                tell(req, room, "userJoined", me);
                members.add(me);
            }
            return answer;
        });
        server.register("Signal.leaveRoom", req -> {
            String me = DoctorApi.signalUser(req);
            JSONObject room = DoctorApi.found(req.find("rooms", "name", req.param("room")), "房间不存在");
            if (!room.getJSONArray("members").remove(me)) {
                throw new AppServer.ApiError(403, "不在此房间中");
            }
            tell(req, room, "userLeave", me);
            // The room's open order ends when its doctor leaves or the room empties.
            JSONObject order = req.find("orders", "orderid", room.getString("name"));
            if (order != null && !Arrays.asList("finished", "cancelled", "refused", "busy").contains(order.getString("status"))
                    && (me.equals(order.getString("doctorUuid")) || room.getJSONArray("members").isEmpty())) {
                DoctorApi.endOrder(req, order, "finished");
            }
            return new JSONObject();
        });
        server.register("Signal.roomInvite", req -> {
            String me = DoctorApi.signalUser(req);
            String to = req.param("to");
            if (req.find("users", "uuid", to) == null && req.find("doctors", "uuid", to) == null) {
                throw new AppServer.ApiError(404, "用户不存在");
            }
            JSONObject invite = new JSONObject(true);
            invite.put("channelId", req.param("channelId").isEmpty() ? "CH" + (1001 + req.list("invites").size()) : req.param("channelId"));
            invite.put("requestId", req.param("requestId"));
            invite.put("from", me);
            invite.put("to", to);
            invite.put("customInfo", req.param("customInfo"));
            invite.put("state", "invited");
            req.list("invites").add(invite);
            channelEvent(req, to, "roomInvite", invite, me);
            return invite;
        });
        server.register("Signal.roomAccept", req -> answer(req, "accepted", "roomAccept"));
        server.register("Signal.roomReject", req -> answer(req, "rejected", "roomReject"));
        server.register("Signal.roomCancel", req -> {
            String me = DoctorApi.signalUser(req);
            JSONObject invite = invite(req, me, req.param("to"));
            invite.put("state", "cancelled");
            channelEvent(req, invite.getString("to"), "roomCancel", invite, me);
            return new JSONObject();
        });
        server.register("Signal.roomControl", req -> {
            JSONObject message = new JSONObject();
            message.put("channelId", req.param("channelId"));
            message.put("customInfo", req.param("customInfo"));
            channelEvent(req, req.param("to"), "roomControl", message, DoctorApi.signalUser(req));
            return new JSONObject();
        });
    }

    /** The invited account answers the invitation of the account "to". */
    private static Object answer(AppServer.Req req, String state, String type) {
        String me = DoctorApi.signalUser(req);
        JSONObject invite = invite(req, req.param("to"), me);
        invite.put("state", state);
        invite.put("answer", req.param("customInfo"));
        channelEvent(req, invite.getString("from"), type, invite, me);
        return new JSONObject();
    }

    /** The open invitation on the channel from one account to the other (of the request id, if given). */
    private static JSONObject invite(AppServer.Req req, String from, String to) {
        for (Object o : req.list("invites")) {
            JSONObject i = (JSONObject) o;
            if (i.getString("channelId").equals(req.param("channelId")) && i.getString("from").equals(from)
                    && i.getString("to").equals(to) && "invited".equals(i.getString("state"))
                    && (req.param("requestId").isEmpty() || req.param("requestId").equals(i.getString("requestId")))) {
                return i;
            }
        }
        throw new AppServer.ApiError(404, "邀请不存在或已失效");
    }

    /** Tells the room's other members that the account joined or left. */
    private static void tell(AppServer.Req req, JSONObject room, String type, String me) {
        for (Object member : room.getJSONArray("members")) {
            if (!me.equals(member)) {
                DoctorApi.event(req, (String) member, type, null, me).put("room", room.getString("name"));
            }
        }
    }

    private static void channelEvent(AppServer.Req req, String to, String type, JSONObject item, String from) {
        JSONObject e = DoctorApi.event(req, to, type, null, from);
        for (String key : new String[]{"channelId", "requestId", "customInfo"}) {
            e.put(key, item.get(key));
        }
    }
}
