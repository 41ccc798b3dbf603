package com.velvenix.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;

/**
 * The stand-in server's task centre endpoints: the centre built from its template
 * ("task_center") and the user's totals, sign-in (once a day), the reward box (once a period),
 * the common questions ("faq") and the question marks' explanations ("des_info").
 */
class TaskApi {

    private static final String[] USER_KEYS = {"avatar", "user_nicename", "total_credit", "credit1", "credit2",
            "credit4", "credit5", "data_bean", "data_mili", "data_powder_amount", "data_blue_amount", "vip_quota",
            "svip_quota", "fws_quota", "vip", "is_mec"};
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    static void register(AppServer server) {
        server.register("Main.taskCenter", req -> {
            JSONObject u = req.requireUser();
            JSONObject tc = req.data().getJSONObject("task_center");
            JSONObject info = JSON.parseObject(tc.toJSONString());
            for (String key : USER_KEYS) {
                info.put(key, u.get(key));
            }
            boolean signed = signDates(u).contains(today());
            long boxLeft = boxLeft(u, tc);
            info.put("is_sign", signed ? 1 : 0);
            info.put("open_box_time", boxLeft);
            info.put("open_reward", tc.getString("box_reward"));
            info.put("blue_or_powder", u.getIntValue("vip") > 1 ? "2" : "1");
            info.put("sign_t_reward", tc.getString("sign_reward"));
            JSONArray week = new JSONArray();
            LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
            for (int i = 0; i < 7; i++) {
                String day = monday.plusDays(i).toString();
                JSONObject cell = new JSONObject(true);
                cell.put("title", WEEK[i]);
                cell.put("reward", tc.getString("sign_reward"));
                cell.put("td", day.equals(today()) ? 1 : 0);
                cell.put("success", signDates(u).contains(day) ? 1 : 0);
                week.add(cell);
            }
            info.put("sign", week);
            for (Object o : info.getJSONObject("exclusive_task").getJSONArray("list")) {
                JSONObject task = (JSONObject) o;
                String action = task.getString("action");
                if ("17".equals(action) || "24".equals(action)) {
                    task.put("complete", signed ? 1 : 0);
                } else if ("20".equals(action)) {
                    task.put("complete", boxLeft > 0 ? 1 : 0);
                }
            }
            return info;
        });
        server.register("Main.setTaskSign", req -> {
            JSONObject u = req.requireUser();
            if (signDates(u).contains(today())) {
                throw new AppServer.ApiError(1, "今日已签到");
            }
            signDates(u).add(today());
            String reward = req.data().getJSONObject("task_center").getString("sign_reward");
            u.put("credit1", String.valueOf(u.getDoubleValue("credit1") + Double.parseDouble(reward)));
            req.msg = "签到成功,获得" + reward + "美豆";
            return null;
        });
        server.register("Main.taskCenterBox", req -> {
            JSONObject u = req.requireUser();
            JSONObject tc = req.data().getJSONObject("task_center");
            if (boxLeft(u, tc) > 0) {
                throw new AppServer.ApiError(1, "您已在2小时内开启过");
            }
            u.put("box_opened_at", System.currentTimeMillis() / 1000);
            String key = u.getIntValue("vip") > 1 ? "data_powder_amount" : "data_blue_amount";
            u.put(key, u.getIntValue(key) + tc.getIntValue("box_reward"));
            req.msg = "开启成功";
            return null;
        });
        server.register("Main.getFQAList", req -> req.list("faq"));
        server.register("Main.getDesInfo", req -> {
            JSONObject des = req.find("des_info", "type", req.param("type"));
            if (des == null) {
                throw new AppServer.ApiError(1, "暂无说明");
            }
            return des;
        });
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    /** The days (yyyy-MM-dd) the user signed in on. */
    private static JSONArray signDates(JSONObject u) {
        JSONArray dates = u.getJSONArray("sign_dates");
        if (dates == null) {
            dates = new JSONArray();
            u.put("sign_dates", dates);
        }
        return dates;
    }

    /** Seconds until the box opens again (0: it is open). */
    private static long boxLeft(JSONObject u, JSONObject tc) {
        long left = u.getLongValue("box_opened_at") + tc.getLongValue("box_period") - System.currentTimeMillis() / 1000;
        return Math.max(0, left);
    }
}
