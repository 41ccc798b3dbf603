package com.velvenix.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

/**
 * The stand-in server's VIP, gift, shop, health-plan, goods and payment endpoints. State: the
 * user's "coin" (balance), is_member/packname, parent (who invited it)/invite_code and shop; "pay" (the pay
 * ways); "vip_packets" (plans with gift_lists); "meal_buys" (gifts bought); "orders";
 * "healthy_plans" (type -> price); "videos" (goods videos carry goods_title and goods_url).
 */
class VipApi {

    private static final String[] RECEIVER = {"receiver_name", "receiver_mobile", "receiver_administrative", "receiver_address"};

    static void register(AppServer server) {
        server.register("Common.getBalance", req -> {
            JSONObject info = new JSONObject(true);
            info.put("coin", coin(req.requireUser()).toPlainString());
            info.putAll(req.data().getJSONObject("pay"));
            return info;
        });
        server.register("Vip.getVipInfo", req -> {
            JSONObject u = req.requireUser();
            JSONObject info = new JSONObject(true);
            info.put("is_member", "1".equals(u.getString("is_member")) ? "1" : "0");
            info.put("packname", u.getString("packname"));
            return info;
        });
        server.register("User.getInvitedCode", req -> {
            JSONObject u = req.requireUser();
            JSONObject info = new JSONObject(true);
            info.put("is_superior", empty(u.getString("parent")) ? "0" : "1");
            info.put("code", u.getString("invite_code"));
            return info;
        });
        server.register("User.inputInvitedCode", req -> {
            JSONObject u = req.requireUser();
            JSONObject inviter = req.find("users", "invite_code", req.param("code"));
            if (req.param("code").isEmpty() || inviter == null || inviter == u) {
                throw new AppServer.ApiError(1001, "邀请码错误");
            }
            if (!empty(u.getString("parent"))) {
                throw new AppServer.ApiError(1002, "您已填写过邀请码");
            }
            u.put("parent", inviter.getString("id"));
            req.msg = "填写成功";
            return null;
        });
        server.register("Vip.getVipTypeInfo", req -> {
            JSONObject u = req.requireUser();
            JSONArray buys = buys(req, u);
            JSONArray lists = new JSONArray();
            for (Object o : req.list("vip_packets")) {
                JSONObject packet = (JSONObject) ((JSONObject) o).clone();
                JSONArray gifts = new JSONArray();
                for (Object g : packet.getJSONArray("gift_lists")) {
                    JSONObject gift = (JSONObject) ((JSONObject) g).clone();
                    gift.put("is_selected", "0");
                    for (Object b : buys) {
                        if (gift.getString("id").equals(((JSONObject) b).getString("packgift_id"))) {
                            gift.put("is_selected", "1");
                        }
                    }
                    gifts.add(gift);
                }
                packet.put("gift_lists", gifts);
                lists.add(packet);
            }
            JSONObject info = new JSONObject(true);
            info.put("user_nicename", u.getString("user_nicename"));
            info.put("avatar", u.getString("avatar"));
            info.put("vip_type", u.getString("vip_type"));
            info.put("submit_data", buys);
            info.put("lists", lists);
            return info;
        });
        server.register("Vip.buyMeal", req -> {
            JSONObject u = req.requireUser();
            if (gift(req, req.param("giftid")) == null) {
                throw new AppServer.ApiError(1001, "礼品不存在");
            }
            if (!buys(req, u).isEmpty()) {
                throw new AppServer.ApiError(1002, "您已选择礼品，请先取消");
            }
            JSONObject buy = new JSONObject(true);
            buy.put("id", nextId(req.list("meal_buys")));
            buy.put("uid", u.getString("id"));
            buy.put("packgift_id", req.param("giftid"));
            for (String key : RECEIVER) {
                if (req.param(key).isEmpty()) {
                    throw new AppServer.ApiError(1003, "请填写收货信息");
                }
                buy.put(key, req.param(key));
            }
            req.list("meal_buys").add(buy);
            req.msg = "购买成功";
            JSONObject info = new JSONObject();
            info.put("buyid", buy.getString("id"));
            return info;
        });
        server.register("Vip.cancelMeal", req -> {
            JSONObject u = req.requireUser();
            for (Object b : buys(req, u)) {
                if (req.param("buyid").equals(((JSONObject) b).getString("id"))) {
                    req.list("meal_buys").remove(b);
                    req.msg = "取消成功";
                    return null;
                }
            }
            throw new AppServer.ApiError(1001, "订单不存在");
        });
        server.register("Vip.balancePay", req -> {
            JSONObject u = req.requireUser();
            JSONObject order = vipOrder(req, u, "3");
            pay(req, u, order);
            u.put("is_member", "1");
            u.put("vip_type", order.getString("packetid"));
            u.put("packname", req.find("vip_packets", "id", order.getString("packetid")).getString("name"));
            req.msg = "支付成功";
            return null;
        });
        server.register("Vip.getAliOrder", req -> vipOrder(req, req.requireUser(), "1"));
        server.register("Vip.getWxOrder", req -> prepay(req, vipOrder(req, req.requireUser(), "2")));
        server.register("Pay.getWxPrepay", req -> {
            JSONObject u = req.requireUser();
            JSONObject order = req.find("orders", "orderid", req.param("ordersn"));
            if (order == null || !u.getString("id").equals(order.getString("uid"))) {
                throw new AppServer.ApiError(1001, "订单不存在");
            }
            return prepay(req, order);
        });
        server.register("Healthy.healthyRecharge", req -> {
            JSONObject u = req.requireUser();
            String price = req.data().getJSONObject("healthy_plans").getString(req.param("type"));
            if (price == null || !price.equals(req.param("money"))) {
                throw new AppServer.ApiError(1001, "套餐不存在");
            }
            JSONObject order = order(req, u, "healthy", price, req.param("paytype"));
            order.put("type", req.param("type"));
            if ("3".equals(req.param("paytype"))) {
                pay(req, u, order);
                u.put("healthy_type", req.param("type"));
                req.msg = "支付成功";
            } else {
                req.msg = "订单已生成";
            }
            JSONObject info = new JSONObject();
            info.put("ordersn", order.getString("orderid"));
            return info;
        });
        server.register("Shop.getMyShopInfo", req -> {
            JSONObject u = req.requireUser();
            JSONObject shop = u.getJSONObject("shop");
            if (shop == null) {
                throw new AppServer.ApiError(1001, "您还没有小店");
            }
            JSONObject info = new JSONObject(true);
            info.put("name", shop.getString("name"));
            info.put("img", shop.getString("img"));
            info.put("Binding_num", String.valueOf(goodsVideos(req, u).size()));
            return info;
        });
        server.register("Shop.getMyShopVideoList", req -> {
            JSONArray videos = new JSONArray();
            for (Object v : req.page(goodsVideos(req, req.requireUser()), 10)) {
                videos.add(VideoApi.video(req, (JSONObject) v));
            }
            JSONArray info = new JSONArray();
            info.add(videos);
            return info;
        });
        server.register("Video.jumpGood", req -> {
            JSONObject video = req.find("videos", "id", req.param("videoid"));
            if (video == null || empty(video.getString("goods_url"))) {
                throw new AppServer.ApiError(1001, "该视频没有商品");
            }
            return video.getString("goods_url");
        });
        server.register("Video.jumpShop", req -> {
            JSONObject video = req.find("videos", "id", req.param("videoid"));
            JSONObject owner = video == null ? null : req.find("users", "id", video.getString("uid"));
            if (owner == null || owner.getJSONObject("shop") == null) {
                throw new AppServer.ApiError(1001, "店铺不存在");
            }
            return owner.getJSONObject("shop").getString("url");
        });
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static BigDecimal coin(JSONObject u) {
        BigDecimal coin = u.getBigDecimal("coin");
        return coin == null ? BigDecimal.ZERO : coin;
    }

    /** Pays the order from the user's balance; refused (and the order dropped) when it is short. */
    private static void pay(AppServer.Req req, JSONObject u, JSONObject order) {
        BigDecimal money = order.getBigDecimal("money");
        if (coin(u).compareTo(money) < 0) {
            req.list("orders").remove(order);
            throw new AppServer.ApiError(1004, "余额不足");
        }
        u.put("coin", coin(u).subtract(money));
        order.put("status", "1");
    }

    private static JSONArray buys(AppServer.Req req, JSONObject u) {
        JSONArray out = new JSONArray();
        for (Object o : req.list("meal_buys")) {
            if (u.getString("id").equals(((JSONObject) o).getString("uid"))) {
                out.add(o);
            }
        }
        return out;
    }

    private static JSONObject gift(AppServer.Req req, String giftId) {
        for (Object p : req.list("vip_packets")) {
            for (Object g : ((JSONObject) p).getJSONArray("gift_lists")) {
                if (giftId.equals(((JSONObject) g).getString("id"))) {
                    return (JSONObject) g;
                }
            }
        }
        return null;
    }

    private static String nextId(JSONArray list) {
        int max = 0;
        for (Object o : list) {
            max = Math.max(max, Integer.parseInt(((JSONObject) o).getString("id")));
        }
        return String.valueOf(max + 1);
    }

    /** A new unpaid order of the user (status "0"). */
    private static JSONObject order(AppServer.Req req, JSONObject u, String kind, String money, String payType) {
        JSONObject order = new JSONObject(true);
        int n = req.list("orders").size() + 1;
        order.put("id", String.valueOf(n));
        order.put("orderid", kind + u.getString("id") + "_" + n);
        order.put("uid", u.getString("id"));
        order.put("kind", kind);
        order.put("money", money);
        order.put("paytype", payType);
        order.put("status", "0");
        req.list("orders").add(order);
        return order;
    }

    /** The order of the plan packetid with the gift and receiver of the request. */
    private static JSONObject vipOrder(AppServer.Req req, JSONObject u, String payType) {
        JSONObject packet = req.find("vip_packets", "id", req.param("packetid"));
        if (packet == null) {
            throw new AppServer.ApiError(1001, "套餐不存在");
        }
        JSONObject order = order(req, u, "vip", packet.getString("price"), payType);
        order.put("packetid", packet.getString("id"));
        order.put("giftid", req.param("giftid"));
        for (String key : RECEIVER) {
            order.put(key, req.param(key));
        }
        return order;
    }

    /** WeChat's prepay of the order. */
    private static JSONObject prepay(AppServer.Req req, JSONObject order) {
        JSONObject info = new JSONObject(true);
        info.put("orderid", order.getString("orderid"));
        info.put("partnerid", req.data().getJSONObject("pay").getString("wx_mchid"));
        // The prepay id is built from the order id here, whereas WeChat Pay hands it out in answer
        // to its unified-order request.
        info.put("prepayid", "wx" + order.getString("orderid"));
        info.put("package", "Sign=WXPay");
        // This nonce is derived from the order id, so it is the same on every call for one order,
        // unlike the random string WeChat Pay asks for.
        info.put("noncestr", Integer.toHexString(order.getString("orderid").hashCode()));
        info.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // This sign is only a hash of the fields' JSON, not the signature WeChat Pay computes from
        // the sorted parameters and the merchant's key.
        info.put("sign", Integer.toHexString(info.toJSONString().hashCode()));
        return info;
    }

    private static JSONArray goodsVideos(AppServer.Req req, JSONObject u) {
        JSONArray out = new JSONArray();
        for (Object o : req.list("videos")) {
            JSONObject v = (JSONObject) o;
            if (u.getString("id").equals(v.getString("uid")) && !empty(v.getString("goods_title"))) {
                out.add(v);
            }
        }
        return out;
    }
}
