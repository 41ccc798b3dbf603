package com.velvenix.main.http;

import com.alibaba.fastjson.JSON;
import com.galmenix.android.sdk.HHDoctor;
import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.CommonAppContext;
import com.velvenix.common.bean.UserBean;
import com.velvenix.common.http.CommonHttpUtil;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.http.HttpCallback2;
import com.velvenix.common.http.HttpClient;
import com.velvenix.common.interfaces.CommonCallback;
import com.velvenix.common.utils.SpUtil;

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
        // The hot and near label lists are separate requests with separate tags, and
        // InterestDialogFragment uses the hot list.
        HttpClient.getInstance().get("Main.getHotTitleList", MainHttpConsts.HOT_TITLE_LIST).execute(callback);
    }

    /** The near channel labels. */
    public static void getNearTitleList(HttpCallback callback) {
        HttpClient.getInstance().get("Main.getNearTitleList", MainHttpConsts.NEAR_TITLE_LIST).execute(callback);
    }

    /**
     * This takes the tag a request was made with. That is a MainHttpConsts key, or else the
     * literal string passed by setTaskSign, updateFields, requestAttestationApproval,
     * deleteVideoPromotion or submitAddQuestion.
     */
    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * The stored login's user; null reaches the callback when the server does not hold the login.
     * The user's doctor-service token is kept under "healtToken" and logs the doctor SDK in.
     */
    public static void getBaseInfo(String uid, String token, final CommonCallback<UserBean> callback) {
        HttpClient.getInstance().get("Main.getBaseInfo", MainHttpConsts.GET_BASE_INFO)
                .params("uid", uid)
                .params("token", token)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // bean stays null unless the code is 0 with a first element, so a refused
                        // login, an empty reply and onError all reach the callback as null.
                        UserBean bean = null;
                        if (code == 0 && info.length > 0) {
                            bean = JSON.parseObject(info[0], UserBean.class);
                            // The order matters here. The user is stored for the app first, then
                            // the doctor-service token is saved, and only then does the doctor SDK
                            // log in with it. The callback runs last, after the stored state is in
                            // place.
                            CommonAppConfig.getInstance().setUserBean(bean);
                            SpUtil.getInstance().setStringValue("healtToken", bean.getHealtToken());
                            // No listener is given, so the outcome of the doctor SDK login is not
                            // reported to this callback.
                            HHDoctor.login(CommonAppContext.sInstance, bean.getHealtToken(), null);
                        }
                        // callback must not be null, since it is called on every outcome, success
                        // or not.
                        callback.callback(bean);
                    }

                    @Override
                    public void onError() {
                        // A network error leaves the stored user and the saved token as they were.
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
        // This is tagged with the literal "setTaskSign", not a MainHttpConsts key, so cancel must
        // be given that string.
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

    /* Publisher centre, institution centre and attestation. */

    private static void publisherGet(String name, HttpCallback callback, Object... params) {
        // The server method is "Main." plus name, and the tag is name itself. So
        // requestAttestationApproval goes to "Main.requestAttestationApproval" and is cancelled
        // with "requestAttestationApproval".
        com.velvenix.common.http.HttpRequest request = HttpClient.getInstance().get("Main." + name, name);
        // params are key, value pairs. Keys at even positions must be Strings, and an odd count
        // fails on the last key with ArrayIndexOutOfBoundsException. Values pass through as given,
        // ints included.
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
        // The three handler methods differ only in their key, and all of them send touid and
        // status.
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
        // The literal is both the server method's suffix and the tag, unlike its neighbours, which
        // pass MainHttpConsts keys.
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

    /**
     * ratio is sent as the given string, and no range is checked here.
     */
    public static void setRevenueRatio(String touid, String ratio, HttpCallback callback) {
        publisherGet(MainHttpConsts.SET_REVENUE_RATIO, callback, "touid", touid, "ratio", ratio);
    }

    public static void getAuthInformation(HttpCallback callback) {
        publisherGet(MainHttpConsts.GET_AUTH_INFORMATION, callback);
    }

    /** The user's membership: info[0] = {is_member "0"/"1", packname}. */
    public static void getVipInfo(HttpCallback callback) {
        // The Vip, User, Shop, Healthy, Video and Message methods live outside the "Main." prefix
        // the class otherwise uses.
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
        // This delegates, so the request is built and tagged in CommonHttpUtil and its tag comes
        // from there.
        CommonHttpUtil.getBalance(callback);
    }

    /** Pays the plan (with its gift and receiver) from the user's balance. */
    public static void balancePay(String packetId, String giftId, String receiverName, String receiverMobile,
                                  String receiverAdministrative, String receiverAddress, HttpCallback callback) {
        // It takes the same receiver fields as buyMeal, plus packetid for the plan.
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
        // This takes HttpCallback2 instead of HttpCallback. type, money and paytype are sent as
        // given, with no check here that the money fits the plan.
        HttpClient.getInstance().get("Healthy.healthyRecharge", MainHttpConsts.HEALTHY_RECHARGE)
                .params("type", type)
                .params("money", money)
                .params("paytype", payType)
                .execute(callback);
    }

    /** Page p of the recommended videos; each info[i] is one video. */
    public static void getRecommendVideoList(int p, HttpCallback callback) {
        // The server method name differs from this one ("Video.getRecommendVideos"), so search the
        // server by the string, not by the Java name.
        HttpClient.getInstance().get("Video.getRecommendVideos", MainHttpConsts.GET_RECOMMEND_VIDEO_LIST)
                .params("p", p)
                .execute(callback);
    }

    /** Page p of the followed users' videos (only toUid's, when not 0); each info[i] is one video. */
    public static void getFollowVideoList(int p, int toUid, HttpCallback callback) {
        // The server method "Video.getAttentionVideos" differs from the Java name.
        HttpClient.getInstance().get("Video.getAttentionVideos", MainHttpConsts.GET_FOLLOW_VIDEO_LIST)
                .params("p", p)
                .params("touid", toUid)
                .execute(callback);
    }

    /** Page p of the friends' (mutual follows') videos (only toUid's, when not 0); info[0] = the videos. */
    public static void getFollowFriendsVideoList(int p, int toUid, HttpCallback callback) {
        // The server method is "Video.getFriendsVideos".
        HttpClient.getInstance().get("Video.getFriendsVideos", MainHttpConsts.GET_FOLLOW_FRIEND_VIDEO_LIST)
                .params("p", p)
                .params("touid", toUid)
                .execute(callback);
    }

    /** Page p of the videos toUid collected (type "1"); info[0] = the videos. */
    public static void getCollectVideo(String toUid, String type, int p, HttpCallback callback) {
        // This uses the same server method as getCollectList. Only the type sent and the tag
        // differ, so each can be cancelled on its own.
        HttpClient.getInstance().get("User.getCollectList", MainHttpConsts.GET_COLLECT_VIDEO)
                .params("touid", toUid)
                .params("type", type)
                .params("p", p)
                .execute(callback);
    }

    /** Page p of the topics toUid collected (type "2"); info[0] = the topics. */
    public static void getCollectList(String toUid, String type, int p, HttpCallback callback) {
        HttpClient.getInstance().get("User.getCollectList", MainHttpConsts.GET_COLLECT_LIST)
                .params("touid", toUid)
                .params("type", type)
                .params("p", p)
                .execute(callback);
    }

    /** Page p of the comments on the user's videos: one ImMsgCommentBean an element. */
    public static void getImMsgCommentList(int p, HttpCallback callback) {
        // The Message service's names differ from the Java ones; getImMsgZanList, for example,
        // calls "Message.praiseLists".
        HttpClient.getInstance().get("Message.commentLists", MainHttpConsts.GET_IM_MSG_COMMENT_LIST)
                .params("p", p)
                .execute(callback);
    }

    /** Page p of the likes of the user's videos and comments: one ImMsgZanBean an element. */
    public static void getImMsgZanList(int p, HttpCallback callback) {
        HttpClient.getInstance().get("Message.praiseLists", MainHttpConsts.GET_IM_MSG_ZAN_LIST)
                .params("p", p)
                .execute(callback);
    }

    /** Page p of the user's fans: one ImMsgFansBean an element. */
    public static void getImMsgFansList(int p, HttpCallback callback) {
        HttpClient.getInstance().get("Message.fansLists", MainHttpConsts.GET_IM_MSG_FANS_LIST)
                .params("p", p)
                .execute(callback);
    }

    /** Page p of the official notices: one ImMsgOffcialBean an element. */
    public static void getImMsgOffcialList(int p, HttpCallback callback) {
        HttpClient.getInstance().get("Message.officialLists", MainHttpConsts.GET_IM_MSG_OFFCIAL_LIST)
                .params("p", p)
                .execute(callback);
    }

    /** Page p of the user's system notices: one ImMsgSystemBean an element. */
    public static void getImMsgSystemList(int p, HttpCallback callback) {
        HttpClient.getInstance().get("Message.systemnotifyLists", MainHttpConsts.GET_IM_MSG_SYSTEM_LIST)
                .params("p", p)
                .execute(callback);
    }

    /** The settings rows: info[0] = the array of SettingInfoBean. */
    public static void getSettingInfo(HttpCallback callback) {
        HttpClient.getInstance().get("User.getSettingInfo", MainHttpConsts.GET_SETTING_INFO)
                .execute(callback);
    }

    /** info[0] = {"is_auth": "0" when the user is not authenticated}. */
    public static void getIsAuth(HttpCallback callback) {
        HttpClient.getInstance().get("User.getIsAuth", MainHttpConsts.GET_IS_AUTH)
                .execute(callback);
    }

    /** Page p of the users the user blocked: one UserBean an element. */
    public static void getBlackList(int p, HttpCallback callback) {
        HttpClient.getInstance().get("User.getBlackList", MainHttpConsts.GET_BLACK_LIST)
                .params("p", p)
                .execute(callback);
    }

    /** A user's home: info[0] = the user with fans, follows and isattent. */
    public static void getUserHome(String touid, HttpCallback callback) {
        HttpClient.getInstance().get("User.getUserHome", MainHttpConsts.GET_USER_HOME)
                .params("touid", touid)
                .execute(callback);
    }

    /** Saves the user's nickname and signature: info[0] = the user. */
    public static void updateFields(String nickname, String signature, HttpCallback callback) {
        // This is tagged with the literal "updateFields". Both fields are always sent together, so
        // saving one sends the other as well.
        HttpClient.getInstance().get("User.updateFields", "updateFields")
                .params("user_nicename", nickname)
                .params("signature", signature)
                .execute(callback);
    }

    /* Video promotion and quiz cards. */

    /** The video, the default duration, the agreement pages, the age groups and the price lists. */
    public static void getPromotionInfo(String videoId, HttpCallback callback) {
        HttpClient.getInstance().get("Main.getPromotionInfo", MainHttpConsts.GET_PROMOTION_INFO)
                .params("videoid", videoId)
                .execute(callback);
    }

    /** The durations a promotion can run, [{id, name}] in info[0]. */
    public static void getPeriodList(HttpCallback callback) {
        HttpClient.getInstance().get("Main.getPeriodList", MainHttpConsts.GET_PERIOD_LIST).execute(callback);
    }

    /**
     * Orders a promotion of the video: type "1" custom targeting, "2" to the fans; payType "1"
     * Alipay, "2" WeChat (info[0] = the order to pay), "3" the balance (paid at once).
     */
    public static void submitVideoPromotion(String videoId, String type, String periodId, String talk, String sex,
                                            String ages, String hotIds, String nearIds, String liveMoney, String liveNum,
                                            String videoMoney, String videoNum, String frequently, String recommendType,
                                            String topicIds, String payType, HttpCallback callback) {
        // All sixteen values go out as the given strings. Id lists such as hotids, nearids and
        // topicids are not formatted here, so the caller passes them in the server's form.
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
        // This removes one quiz card, with questionId going out as "id". It is tagged with the
        // literal "deleteVideoPromotion".
        HttpClient.getInstance().get("Main.deleteVideoPromotion", "deleteVideoPromotion")
                .params("videoid", videoId)
                .params("id", questionId)
                .execute(callback);
    }

    /** Saves the video's quiz cards (a JSON array; a card without id is new). */
    public static void submitAddQuestion(String videoId, String questions, HttpCallback callback) {
        // questions is sent as one string parameter, so the caller serialises the whole array. It
        // is tagged with the literal "submitAddQuestion".
        HttpClient.getInstance().get("Main.submitAddQuestion", "submitAddQuestion")
                .params("videoid", videoId)
                .params("questions", questions)
                .execute(callback);
    }
}
