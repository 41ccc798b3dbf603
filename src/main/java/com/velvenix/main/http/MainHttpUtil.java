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

    /** The account header of the login: balances, VIP level, invite link. */
    public static void getPacketInfo(HttpCallback callback) {
        HttpClient.getInstance().get("Main.getPacketInfo", MainHttpConsts.GET_PACKET_INFO).execute(callback);
    }

    /** Page p of the user's ledger of type ("1" blue diamonds, "2" balance, "3" MR, "4" pink diamonds, "6" beauty). */
    public static void getIncomeDetail(String type, String uid, int p, HttpCallback callback) {
        HttpClient.getInstance().get("Main.getIncomeDetail", MainHttpConsts.GET_INCOME_DETAIL)
                .params("type", type)
                .params("uid", uid)
                .params("p", p)
                .execute(callback);
    }

    /** Page p of the team: type "1" superior, "2" invited, "3" ordinary invited, "4" whole team. */
    public static void teamManager(String type, int p, HttpCallback callback) {
        HttpClient.getInstance().get("Main.teamManager", MainHttpConsts.TEAM_MANAGER)
                .params("type", type)
                .params("p", p)
                .execute(callback);
    }

    /** Today's progress of the friends the user invited. */
    public static void getInvitationProgress(HttpCallback callback) {
        HttpClient.getInstance().get("Main.getInvitationProgress", MainHttpConsts.GET_INVITATION_PROGRESS).execute(callback);
    }

    /** The invite link and the invite totals. */
    public static void getShareData(HttpCallback callback) {
        HttpClient.getInstance().get("Main.getShareData", MainHttpConsts.GET_SHARE_DATE).execute(callback);
    }

    /** The hot channel labels. */
    public static void getHotTitleList(HttpCallback callback) {
        HttpClient.getInstance().get("Main.getHotTitleList", MainHttpConsts.HOT_TITLE_LIST).execute(callback);
    }

    /** The near channel labels. */
    public static void getNearTitleList(HttpCallback callback) {
        HttpClient.getInstance().get("Main.getNearTitleList", MainHttpConsts.NEAR_TITLE_LIST).execute(callback);
    }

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

    /** The task centre: the user's totals, banners, task lists, sign-in and box state. */
    public static void taskCenter(HttpCallback callback) {
        HttpClient.getInstance().get("Main.taskCenter", MainHttpConsts.TASKCENTER).execute(callback);
    }

    /** Opens the task centre's reward box. */
    public static void taskCenterBox(HttpCallback callback) {
        HttpClient.getInstance().get("Main.taskCenterBox", MainHttpConsts.TASKCENTERBOX).execute(callback);
    }

    /** Signs in for today. */
    public static void setTaskSign(HttpCallback callback) {
        HttpClient.getInstance().get("Main.setTaskSign", "setTaskSign").execute(callback);
    }

    /** The common questions. */
    public static void getFQAList(HttpCallback callback) {
        HttpClient.getInstance().get("Main.getFQAList", MainHttpConsts.GET_FQA_LIST).execute(callback);
    }

    /** The explanation of a question mark (its questionType). */
    public static void getDesInfo(String type, HttpCallback callback) {
        HttpClient.getInstance().get("Main.getDesInfo", MainHttpConsts.GET_DES_INFO)
                .params("type", type)
                .execute(callback);
    }

    /* Publisher centre, institution centre and attestation (issue 8). */

    private static void publisherGet(String name, HttpCallback callback, Object... params) {
        com.velvenix.common.http.HttpRequest request = HttpClient.getInstance().get("Main." + name, name);
        for (int i = 0; i < params.length; i += 2) {
            request.params((String) params[i], params[i + 1]);
        }
        request.execute(callback);
    }

    public static void getAttestationPersonal(HttpCallback callback) {
        publisherGet(MainHttpConsts.GET_ATTESTATION_PERSONAL, callback);
    }

    /** status: 1 accept, 2 refuse; the same for handlerRemove and handlerRevenueRatio. */
    public static void handlerInvite(String touid, int status, HttpCallback callback) {
        publisherGet(MainHttpConsts.HANDLER_INVITE, callback, "touid", touid, "status", status);
    }

    public static void handlerRemove(String touid, int status, HttpCallback callback) {
        publisherGet(MainHttpConsts.HANDLER_REMOVE, callback, "touid", touid, "status", status);
    }

    public static void handlerRevenueRatio(String touid, int status, HttpCallback callback) {
        publisherGet(MainHttpConsts.HANDLER_RATIO, callback, "touid", touid, "status", status);
    }

    public static void exitAttestationPersonal(HttpCallback callback) {
        publisherGet(MainHttpConsts.EXIT_ATTESTATION, callback);
    }

    public static void getAttestationController(HttpCallback callback) {
        publisherGet(MainHttpConsts.GET_ATTESTATION_CONTROLLER, callback);
    }

    /** acceptType: 1 agree, 2 refuse. */
    public static void requestAttestationApproval(String touid, int acceptType, HttpCallback callback) {
        publisherGet("requestAttestationApproval", callback, "touid", touid, "accept_type", acceptType);
    }

    public static void removePublisher(String touid, HttpCallback callback) {
        publisherGet(MainHttpConsts.REMOVE_PUBLISHER, callback, "touid", touid);
    }

    public static void getInvitationList(int p, String keyword, HttpCallback callback) {
        publisherGet(MainHttpConsts.GET_INVITATION_LIST, callback, "p", p, "keyword", keyword);
    }

    public static void invitationPublisher(String touid, HttpCallback callback) {
        publisherGet(MainHttpConsts.INVITATION_PUBLISHER, callback, "touid", touid);
    }

    public static void getUserInformation(int p, String touid, String keyword, HttpCallback callback) {
        publisherGet(MainHttpConsts.GET_USER_INFORMATION, callback, "p", p, "touid", touid, "keyword", keyword);
    }

    public static void getRevenueData(String touid, HttpCallback callback) {
        publisherGet(MainHttpConsts.GET_REVENUE_DATA, callback, "touid", touid);
    }

    public static void setRevenueRatio(String touid, String ratio, HttpCallback callback) {
        publisherGet(MainHttpConsts.SET_REVENUE_RATIO, callback, "touid", touid, "ratio", ratio);
    }

    public static void getAuthInformation(HttpCallback callback) {
        publisherGet(MainHttpConsts.GET_AUTH_INFORMATION, callback);
    }

    /* VIP, gifts, my shop, health plans and payments (issue 6). */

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

    /* Video promotion and quiz cards (issue 7). */

    /** The video, the default duration, the agreement pages, the age groups and the price lists. */
    public static void getPromotionInfo(String videoId, HttpCallback callback) {
        HttpClient.getInstance().get("Main.getPromotionInfo", MainHttpConsts.GET_PROMOTION_INFO)
                .params("videoid", videoId)
                .execute(callback);
    }

    /**
     * Orders a promotion of the video: type "1" custom targeting, "2" to the fans; payType "1"
     * Alipay, "2" WeChat (info[0] = the order to pay), "3" the balance (paid at once).
     */
    public static void submitVideoPromotion(String videoId, String type, String periodId, String talk, String sex,
                                            String ages, String hotIds, String nearIds, String liveMoney, String liveNum,
                                            String videoMoney, String videoNum, String frequently, String recommendType,
                                            String topicIds, String payType, HttpCallback callback) {
        HttpClient.getInstance().get("Main.submitVideoPromotion", MainHttpConsts.SUBMIT_VIDEO_PROMOTION)
                .params("videoid", videoId).params("type", type).params("periodid", periodId)
                .params("talk", talk).params("sex", sex).params("ages", ages)
                .params("hotids", hotIds).params("nearids", nearIds)
                .params("live_money", liveMoney).params("live_num", liveNum)
                .params("video_money", videoMoney).params("video_num", videoNum)
                .params("frequently", frequently).params("recommend_type", recommendType)
                .params("topicids", topicIds).params("pay_type", payType)
                .execute(callback);
    }

    /** Tells the server that the promotion's order is paid. */
    public static void promotionSuccess(String orderId, HttpCallback callback) {
        HttpClient.getInstance().get("Main.promotionSuccess", MainHttpConsts.PROMOTION_SUCCESS)
                .params("orderid", orderId)
                .execute(callback);
    }

    /** The quiz cards of the video, one a info element. */
    public static void getVideoPromotion(String videoId, HttpCallback callback) {
        HttpClient.getInstance().get("Main.getVideoPromotion", MainHttpConsts.GET_VIDEO_PROMOTION)
                .params("videoid", videoId)
                .execute(callback);
    }

    public static void deleteVideoPromotion(String videoId, String questionId, HttpCallback callback) {
        HttpClient.getInstance().get("Main.deleteVideoPromotion", "deleteVideoPromotion")
                .params("videoid", videoId)
                .params("id", questionId)
                .execute(callback);
    }

    /** Saves the video's quiz cards (a JSON array; a card without id is new). */
    public static void submitAddQuestion(String videoId, String questions, HttpCallback callback) {
        HttpClient.getInstance().get("Main.submitAddQuestion", "submitAddQuestion")
                .params("videoid", videoId)
                .params("questions", questions)
                .execute(callback);
    }
}
