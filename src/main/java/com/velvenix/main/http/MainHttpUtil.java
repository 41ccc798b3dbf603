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
}
