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
}
