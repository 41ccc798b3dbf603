package com.velvenix.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's account, team, invitation, channel and topic endpoints. State: "users"
 * (each with "parent", the id of the user who invited it, "invite_code", the code of its invite
 * link, and its account fields), "incomes"
 * (ledger rows {uid, ledger, kind, create_time, type ("1" out, else in), amount}),
 * "invite_reward", "hot_titles", "near_titles" and "topics".
 */
class AccountApi {

    private static final String[] ACCOUNT_KEYS = {"avatar", "user_nicename", "credit1", "credit2", "credit4", "credit5",
            "powder_reward", "blue_amount", "cap_line", "remain_amount", "vip"};

    static void register(AppServer server) {
        server.register("Main.getPacketInfo", req -> {
            JSONObject u = req.requireUser();
            JSONObject info = new JSONObject(true);
            for (String key : ACCOUNT_KEYS) {
                info.put(key, u.containsKey(key) ? u.get(key) : "vip".equals(key) ? 1 : "0");
            }
            info.put("invite_link", inviteLink(req, u));
            BigDecimal total = BigDecimal.ZERO;
            for (JSONObject row : incomes(req, u, null)) {
                if (!"1".equals(row.getString("type"))) {
                    total = total.add(row.getBigDecimal("amount"));
                }
            }
            info.put("total_credit", total.toPlainString());
            return info;
        });
        server.register("Main.getIncomeDetail", req -> {
            JSONObject u = req.requireUser();
            JSONArray rows = new JSONArray();
            rows.addAll(incomes(req, u, req.param("type")));
            return wrap(req.page(rows, 20));
        });
        server.register("Main.teamManager", req -> {
            JSONObject u = req.requireUser();
            JSONArray rows = new JSONArray();
            String type = req.param("type");
            if ("1".equals(type)) {
                JSONObject superior = req.find("users", "id", String.valueOf(u.getString("parent")));
                if (superior != null) {
                    rows.add(member(superior));
                }
            } else if ("2".equals(type) || "3".equals(type)) {
                for (JSONObject c : children(req, u)) {
                    if ("2".equals(type) || "0".equals(c.getString("level"))) {
                        rows.add(member(c));
                    }
                }
            } else if ("4".equals(type)) {
                JSONArray team = new JSONArray();
                team.addAll(children(req, u));
                for (int i = 0; i < team.size(); i++) {
                    team.addAll(children(req, team.getJSONObject(i)));
                    rows.add(member(team.getJSONObject(i)));
                }
            } else {
                throw new AppServer.ApiError(1001, "类型错误");
            }
            return wrap(req.page(rows, 20));
        });
        server.register("Main.getInvitationProgress", req -> {
            JSONArray rows = new JSONArray();
            for (JSONObject c : children(req, req.requireUser())) {
                JSONObject row = new JSONObject(true);
                row.put("mid", c.getString("mid"));
                row.put("realname", c.containsKey("realname") ? c.getString("realname") : c.getString("user_nicename"));
                row.put("num", c.getIntValue("answers_today"));
                row.put("reward_day", c.containsKey("reward_day") ? c.getString("reward_day") : "0");
                row.put("avatar", c.getString("avatar"));
                rows.add(row);
            }
            return wrap(rows);
        });
        server.register("Main.getShareData", req -> {
            JSONObject u = req.requireUser();
            int invited = children(req, u).size();
            BigDecimal once = req.data().getBigDecimal("invite_reward");
            once = once == null ? BigDecimal.ZERO : once;
            JSONObject info = new JSONObject(true);
            info.put("reg_url", inviteLink(req, u));
            info.put("all_user_account", String.valueOf(invited));
            info.put("once_income", once.toPlainString());
            info.put("all_income", once.multiply(BigDecimal.valueOf(invited)).toPlainString());
            return info;
        });
        server.register("Main.getHotTitleList", req -> wrap(req.list("hot_titles")));
        server.register("Main.getNearTitleList", req -> wrap(req.list("near_titles")));
        server.register("Video.getTopicList", req -> {
            JSONArray rows = new JSONArray();
            for (Object o : req.list("topics")) {
                if (((JSONObject) o).getString("name").contains(req.param("keyword"))) {
                    rows.add(o);
                }
            }
            return wrap(req.page(rows, 20));
        });
    }

    /** info[0] = the list. */
    private static JSONArray wrap(JSONArray list) {
        JSONArray info = new JSONArray();
        info.add(list);
        return info;
    }

    private static String inviteLink(AppServer.Req req, JSONObject u) {
        return req.server.url() + "/reg?code=" + u.getString("invite_code");
    }

    /** The user's ledger rows, of one ledger or (null) all. */
    private static List<JSONObject> incomes(AppServer.Req req, JSONObject u, String ledger) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : req.list("incomes")) {
            JSONObject row = (JSONObject) o;
            if (u.getString("id").equals(row.getString("uid")) && (ledger == null || ledger.equals(row.getString("ledger")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The users that u invited. */
    private static List<JSONObject> children(AppServer.Req req, JSONObject u) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : req.list("users")) {
            JSONObject c = (JSONObject) o;
            if (u.getString("id").equals(c.getString("parent"))) {
                rows.add(c);
            }
        }
        return rows;
    }

    /** A team row: the member without their login. */
    private static JSONObject member(JSONObject u) {
        JSONObject row = new JSONObject(true);
        for (String key : new String[]{"id", "user_nicename", "avatar", "mobile", "powder_reward", "level"}) {
            row.put(key, u.getString(key));
        }
        return row;
    }
}
