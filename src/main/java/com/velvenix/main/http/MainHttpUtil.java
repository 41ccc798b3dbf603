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
}
