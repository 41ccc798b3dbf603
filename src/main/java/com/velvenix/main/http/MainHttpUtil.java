package com.velvenix.main.http;

import com.alibaba.fastjson.JSON;
import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.bean.UserBean;
import com.velvenix.common.http.CommonHttpUtil;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.http.HttpCallback2;
import com.velvenix.common.http.HttpClient;
import com.velvenix.common.interfaces.CommonCallback;

/**
 * The main module's requests, each tagged with its MainHttpConsts key.
 */
public class MainHttpUtil {

    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * The stored login's user; null reaches the callback when the server does not hold the login.
     */
    public static void getBaseInfo(String uid, String token, final CommonCallback<UserBean> callback) {
        HttpClient.getInstance().get("Main.getBaseInfo", MainHttpConsts.GET_BASE_INFO)
                .params("uid", uid)
                .params("token", token)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        UserBean bean = null;
                        if (code == 0 && info.length > 0) {
                            bean = JSON.parseObject(info[0], UserBean.class);
                            CommonAppConfig.getInstance().setUserBean(bean);
                        }
                        callback.callback(bean);
                    }

                    @Override
                    public void onError() {
                        callback.callback(null);
                    }
                });
    }

    /** The user's membership: info[0] = {is_member "0"/"1", packname}. */
    public static void getVipInfo(HttpCallback callback) {
        HttpClient.getInstance().get("Vip.getVipInfo", MainHttpConsts.GET_VIP_INFO).execute(callback);
    }

    /** Whether the user has an inviter: info[0] = {is_superior "1"/"0"}. */
    public static void getInvitedCode(HttpCallback callback) {
        HttpClient.getInstance().get("User.getInvitedCode", MainHttpConsts.GET_INVITED_CODE).execute(callback);
    }

    /** Makes the owner of the invite code the user's inviter. */
    public static void inputInvitedCode(String code, HttpCallback callback) {
        HttpClient.getInstance().get("User.inputInvitedCode", MainHttpConsts.INPUT_INVITED_CODE)
                .params("code", code)
                .execute(callback);
    }

    /** The VIP plans with their gifts, and the gift the user bought (submit_data). */
    public static void getVipTypeInfo(HttpCallback callback) {
        HttpClient.getInstance().get("Vip.getVipTypeInfo", MainHttpConsts.GET_VIP_TYPE_INFO).execute(callback);
    }

    /** Buys a gift for the receiver: info[0] = {buyid}. */
    public static void buyMeal(String giftId, String receiverName, String receiverMobile, String receiverAdministrative,
                               String receiverAddress, HttpCallback callback) {
        HttpClient.getInstance().get("Vip.buyMeal", MainHttpConsts.BUY_MEAL)
                .params("giftid", giftId)
                .params("receiver_name", receiverName)
                .params("receiver_mobile", receiverMobile)
                .params("receiver_administrative", receiverAdministrative)
                .params("receiver_address", receiverAddress)
                .execute(callback);
    }

    /** Cancels a gift bought. */
    public static void cancelMeal(String buyId, HttpCallback callback) {
        HttpClient.getInstance().get("Vip.cancelMeal", MainHttpConsts.CANCEL_MEAL)
                .params("buyid", buyId)
                .execute(callback);
    }

    /** The balance and the pay ways (the same reply as CommonHttpUtil.getBalance). */
    public static void getBalance(HttpCallback callback) {
        CommonHttpUtil.getBalance(callback);
    }

    /** Pays the plan (with its gift and receiver) from the user's balance. */
    public static void balancePay(String packetId, String giftId, String receiverName, String receiverMobile,
                                  String receiverAdministrative, String receiverAddress, HttpCallback callback) {
        HttpClient.getInstance().get("Vip.balancePay", MainHttpConsts.BALANCE_PAY)
                .params("packetid", packetId)
                .params("giftid", giftId)
                .params("receiver_name", receiverName)
                .params("receiver_mobile", receiverMobile)
                .params("receiver_administrative", receiverAdministrative)
                .params("receiver_address", receiverAddress)
                .execute(callback);
    }

    /** The user's shop: info[0] = {name, img, Binding_num}. */
    public static void getMyShopInfo(HttpCallback callback) {
        HttpClient.getInstance().get("Shop.getMyShopInfo", MainHttpConsts.GET_MY_SHOP_INFO).execute(callback);
    }

    /** Page p of the shop's goods videos: info[0] = array of VideoBean. */
    public static void getMyShopVideoList(int p, HttpCallback callback) {
        HttpClient.getInstance().get("Shop.getMyShopVideoList", MainHttpConsts.GET_MY_SHOP_VIDEO_LIST)
                .params("p", p)
                .execute(callback);
    }

    /**
     * Orders the health plan type ("2" a year, "1" half a year) for money, paid by payType
     * ("1" Alipay, "2" WeChat: the order waits for them; "3" the balance: paid at once).
     */
    public static void healthyRecharge(String type, String money, String payType, HttpCallback2 callback) {
        HttpClient.getInstance().get("Healthy.healthyRecharge", MainHttpConsts.HEALTHY_RECHARGE)
                .params("type", type)
                .params("money", money)
                .params("paytype", payType)
                .execute(callback);
    }
}
