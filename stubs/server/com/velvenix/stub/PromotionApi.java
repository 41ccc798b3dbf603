package com.velvenix.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Collections;

/**
 * The stand-in server's video promotion, quiz card and video quiz endpoints. State:
 * "promotion_config" {protocol, claim, periods [{id, name}], generations [{id, name}], prices1 and
 * prices2 [{id, price, quantity}]}; "promotions" (the orders, status "0" unpaid / "1" paid);
 * per video "questions" [{id, problem, option_a..option_d, answer "0".."3"}] (at most three);
 * "quiz_reward" {amount, credittype "blue"/"pink"} and "quiz_answers" [{uid, videoid, freqid}];
 * the user's "coin" (balance) and data_blue_amount / data_powder_amount (rewards).
 */
class PromotionApi {

    private static final int MAX_QUESTIONS = 3;

    static void register(AppServer server) {
        server.register("Main.getPromotionInfo", req -> {
            req.requireUser();
            JSONObject video = video(req);
            JSONObject author = req.find("users", "id", video.getString("uid"));
            JSONObject config = req.data().getJSONObject("promotion_config");
            JSONObject videoInfo = new JSONObject(true);
            videoInfo.put("uid", video.getString("uid"));
            videoInfo.put("avatar", author == null ? "" : author.getString("avatar"));
            videoInfo.put("user_nicename", author == null ? "" : author.getString("user_nicename"));
            videoInfo.put("thumb", video.getString("thumbs"));
            JSONObject info = new JSONObject(true);
            info.put("videoInfo", videoInfo);
            info.put("periodInfo", config.getJSONArray("periods").get(0));
            info.put("protocol", config.getString("protocol"));
            info.put("claim", config.getString("claim"));
            info.put("generationLists", config.getJSONArray("generations"));
            info.put("priceLists1", config.getJSONArray("prices1"));
            info.put("priceLists2", config.getJSONArray("prices2"));
            return info;
        });
        server.register("Main.getPeriodList", req ->
                new JSONArray(Collections.singletonList(req.data().getJSONObject("promotion_config").get("periods"))));
        server.register("Main.submitVideoPromotion", PromotionApi::submit);
        server.register("Main.promotionSuccess", req -> {
            JSONObject u = req.requireUser();
            JSONObject order = req.find("promotions", "orderid", req.param("orderid"));
            if (order == null || !u.getString("id").equals(order.getString("uid"))) {
                throw new AppServer.ApiError(1001, "订单不存在");
            }
            JSONObject info = new JSONObject(true);
            info.put("orderid", order.getString("orderid"));
            info.put("status", order.getString("status"));
            return info;
        });
        server.register("Main.getVideoPromotion", req -> questions(ownVideo(req)));
        server.register("Main.deleteVideoPromotion", req -> {
            JSONArray questions = questions(ownVideo(req));
            if (!questions.remove(find(questions, req.param("id")))) {
                throw new AppServer.ApiError(1002, "答题卡不存在");
            }
            req.msg = "删除成功";
            return null;
        });
        server.register("Main.submitAddQuestion", req -> {
            JSONArray questions = questions(ownVideo(req));
            JSONArray cards = JSON.parseArray(req.param("questions"));
            int count = questions.size();
            for (Object o : cards) {
                JSONObject card = (JSONObject) o;
                for (String key : new String[]{"problem", "option_a", "option_b", "option_c", "option_d"}) {
                    if (empty(card.getString(key))) {
                        throw new AppServer.ApiError(1001, "请填写完整的答题卡");
                    }
                }
                if (!String.valueOf(card.getString("answer")).matches("[0-3]")) {
                    throw new AppServer.ApiError(1001, "请选择正确答案");
                }
                if (empty(card.getString("id"))) {
                    count++;
                } else if (find(questions, card.getString("id")) == null) {
                    throw new AppServer.ApiError(1002, "答题卡不存在");
                }
            }
            if (count > MAX_QUESTIONS) {
                throw new AppServer.ApiError(4009, "每个视频最多三个答题卡");
            }
            for (Object o : cards) {
                JSONObject card = (JSONObject) o;
                JSONObject saved = find(questions, card.getString("id"));
                if (saved == null) {
                    saved = new JSONObject(true);
                    saved.put("id", String.valueOf(nextQuestionId(req)));
                    questions.add(saved);
                }
                for (String key : new String[]{"problem", "option_a", "option_b", "option_c", "option_d", "answer"}) {
                    saved.put(key, card.getString(key));
                }
            }
            req.msg = "设置成功";
            return null;
        });
        server.register("Video.submitAns", req -> {
            JSONObject u = req.requireUser();
            JSONObject card = find(questions(video(req)), req.param("freqid"));
            if (card == null) {
                throw new AppServer.ApiError(1002, "答题卡不存在");
            }
            for (Object o : req.list("quiz_answers")) {
                JSONObject a = (JSONObject) o;
                if (u.getString("id").equals(a.getString("uid")) && card.getString("id").equals(a.getString("freqid"))) {
                    throw new AppServer.ApiError(1003, "您已答过这道题");
                }
            }
            if (!card.getString("answer").equals(req.param("answer"))) {
                throw new AppServer.ApiError(1004, "回答错误");
            }
            JSONObject answer = new JSONObject(true);
            answer.put("uid", u.getString("id"));
            answer.put("videoid", req.param("videoid"));
            answer.put("freqid", card.getString("id"));
            req.list("quiz_answers").add(answer);
            JSONObject reward = req.data().getJSONObject("quiz_reward");
            boolean blue = "blue".equals(reward.getString("credittype"));
            String key = blue ? "data_blue_amount" : "data_powder_amount";
            u.put(key, u.getIntValue(key) + reward.getIntValue("amount"));
            req.msg = reward.getIntValue("amount") + (blue ? "蓝钻" : "粉钻");
            JSONObject info = new JSONObject(true);
            info.put("credittype", reward.getString("credittype"));
            return info;
        });
    }

    /** Orders the promotion; paid by the balance at once, else left to Alipay / WeChat. */
    private static Object submit(AppServer.Req req) {
        JSONObject u = req.requireUser();
        JSONObject video = video(req);
        JSONObject config = req.data().getJSONObject("promotion_config");
        if (find(config.getJSONArray("periods"), req.param("periodid")) == null) {
            throw new AppServer.ApiError(1001, "请选择投放时长");
        }
        boolean custom = "1".equals(req.param("type"));
        if (custom && (!req.param("sex").matches("[0-2]") || empty(req.param("ages")))) {
            throw new AppServer.ApiError(1001, "请选择投放人群");
        }
        if (!custom && (!req.param("recommend_type").matches("[12]") || empty(req.param("topicids")))) {
            throw new AppServer.ApiError(1001, "请选择推荐方式");
        }
        BigDecimal money = money(req.param("live_money")).add(custom ? money(req.param("video_money")) : BigDecimal.ZERO);
        if (money.signum() <= 0) {
            throw new AppServer.ApiError(1001, "请选择投放金额");
        }
        String payType = req.param("pay_type");
        if (!payType.matches("[123]")) {
            throw new AppServer.ApiError(1001, "请选择支付方式");
        }
        JSONObject order = new JSONObject(true);
        order.put("orderid", "P" + u.getString("id") + "_" + (req.list("promotions").size() + 1));
        order.put("uid", u.getString("id"));
        order.put("videoid", video.getString("id"));
        for (String key : new String[]{"type", "periodid", "talk", "sex", "ages", "hotids", "nearids", "live_money",
                "live_num", "video_money", "video_num", "recommend_type", "topicids", "pay_type"}) {
            order.put(key, req.param(key));
        }
        order.put("frequently", JSON.parse(req.param("frequently")));
        order.put("money", money.toPlainString());
        order.put("status", "0");
        JSONObject info = new JSONObject(true);
        info.put("pay_type", payType);
        info.put("orderid", order.getString("orderid"));
        req.msg = "订单已生成";
        if ("3".equals(payType)) {
            BigDecimal coin = u.getBigDecimal("coin") == null ? BigDecimal.ZERO : u.getBigDecimal("coin");
            if (coin.compareTo(money) < 0) {
                throw new AppServer.ApiError(1004, "余额不足");
            }
            u.put("coin", coin.subtract(money));
            order.put("status", "1");
            req.msg = "推广成功";
        } else if ("2".equals(payType)) {
            // For WeChat Pay this stub makes up the app payment fields itself. It builds prepayid
            // from the order id instead of getting it from WeChat's unified order API. It sets
            // sign to the hex hash code of the other fields, not the MD5 or HMAC-SHA256 signature
            // over the sorted parameters with the merchant key that WeChat Pay expects. A client
            // therefore cannot complete a real payment with them.
            JSONObject pay = req.data().getJSONObject("pay");
            info.put("partnerid", pay.getString("wx_mchid"));
            info.put("prepayid", "wx" + order.getString("orderid"));
            info.put("package", "Sign=WXPay");
            info.put("noncestr", Integer.toHexString(order.getString("orderid").hashCode()));
            info.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            info.put("sign", Integer.toHexString(info.toJSONString().hashCode()));
        }
        req.list("promotions").add(order);
        return info;
    }

    private static JSONObject video(AppServer.Req req) {
        JSONObject video = req.find("videos", "id", req.param("videoid"));
        if (video == null) {
            throw new AppServer.ApiError(1001, "视频不存在");
        }
        return video;
    }

    /** The request's video, which must be the user's own. */
    private static JSONObject ownVideo(AppServer.Req req) {
        JSONObject video = video(req);
        if (!req.requireUser().getString("id").equals(video.getString("uid"))) {
            throw new AppServer.ApiError(1001, "只能设置自己的视频");
        }
        return video;
    }

    /** The video's quiz cards, made when missing. */
    private static JSONArray questions(JSONObject video) {
        JSONArray list = video.getJSONArray("questions");
        if (list == null) {
            list = new JSONArray();
            video.put("questions", list);
        }
        return list;
    }

    private static JSONObject find(JSONArray list, String id) {
        for (Object o : list) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static int nextQuestionId(AppServer.Req req) {
        int max = 0;
        for (Object v : req.list("videos")) {
            for (Object q : questions((JSONObject) v)) {
                max = Math.max(max, Integer.parseInt(((JSONObject) q).getString("id")));
            }
        }
        return max + 1;
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
