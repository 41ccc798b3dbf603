package com.velvenix.main.http;

import com.alibaba.fastjson.JSON;
import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.bean.UserBean;
import com.velvenix.common.http.HttpCallback;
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

    /** Page p of the comments on the user's videos: one ImMsgCommentBean an element. */
    public static void getImMsgCommentList(int p, HttpCallback callback) {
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
        HttpClient.getInstance().get("User.updateFields", "updateFields")
                .params("user_nicename", nickname)
                .params("signature", signature)
                .execute(callback);
    }
}
