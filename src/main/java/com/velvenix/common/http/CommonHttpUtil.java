/*
 * Static wrappers for requests that several modules share, each built through HttpClient with a
 * service name and a tag. Replies are decoded from info[0] on the main thread. getConfig also
 * caches the config in CommonAppConfig, and setAttention broadcasts the new follow state over
 * EventBus so other screens can refresh. cancel stops every queued or running request that carries
 * the given tag.
 */
package com.velvenix.common.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.bean.ConfigBean;
import com.velvenix.common.event.FollowEvent;
import com.velvenix.common.interfaces.CommonCallback;
import com.velvenix.common.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Requests shared by all modules.
 */
public class CommonHttpUtil {

    /**
     * The tag is the second argument given to get, e.g. "getConfig" for getConfig.
     */
    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * The app's configuration; null reaches the callback when it can't be had.
     */
    public static void getConfig(final CommonCallback<ConfigBean> callback) {
        HttpClient.getInstance().get("Common.getConfig", "getConfig")
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        ConfigBean bean = null;
                        // A nonzero code or an empty info leaves bean null, and the cached config
                        // is then not replaced.
                        if (code == 0 && info.length > 0) {
                            bean = JSON.parseObject(info[0], ConfigBean.class);
                            CommonAppConfig.getInstance().setConfig(bean);
                        }
                        if (callback != null) {
                            callback.callback(bean);
                        }
                    }

                    @Override
                    public void onError() {
                        if (callback != null) {
                            callback.callback(null);
                        }
                    }
                });
    }

    /**
     * Follows or unfollows touid; the callback gets 1 (following) or 0, and FollowEvent is posted.
     */
    public static void setAttention(final String touid, final CommonCallback<Integer> callback) {
        // This callback does not override onError, so a network or server failure reaches neither
        // the callback nor ToastUtil.
        HttpClient.getInstance().get("Common.setAttention", "setAttention")
                .params("touid", touid)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0 && info.length > 0) {
                            // getIntValue yields 0 when "isattent" is missing, which reads as not
                            // following.
                            int isAttention = JSONObject.parseObject(info[0]).getIntValue("isattent");
                            EventBus.getDefault().post(new FollowEvent(touid, isAttention));
                            if (callback != null) {
                                callback.callback(isAttention);
                            }
                        } else {
                            // A nonzero code only shows the server's message; the callback is not
                            // called and no event is posted.
                            ToastUtil.show(msg);
                        }
                    }
                });
    }

    /**
     * The user's balance and the pay ways: info[0] = {"coin", "aliapp_partner", "aliapp_seller_id",
     * "aliapp_key_android", "wx_appid", "aliapp_switch", "wx_switch", "balance_switch"}.
     */
    public static void getBalance(HttpCallback callback) {
        HttpClient.getInstance().get("Common.getBalance", "getBalance")
                .execute(callback);
    }
}
