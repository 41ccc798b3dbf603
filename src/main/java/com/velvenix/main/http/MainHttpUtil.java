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

    /** Page p of the recommended videos; each info[i] is one video. */
    public static void getRecommendVideoList(int p, HttpCallback callback) {
        HttpClient.getInstance().get("Video.getRecommendVideos", MainHttpConsts.GET_RECOMMEND_VIDEO_LIST)
                .params("p", p)
                .execute(callback);
    }

    /** Page p of the followed users' videos (only toUid's, when not 0); each info[i] is one video. */
    public static void getFollowVideoList(int p, int toUid, HttpCallback callback) {
        HttpClient.getInstance().get("Video.getAttentionVideos", MainHttpConsts.GET_FOLLOW_VIDEO_LIST)
                .params("p", p)
                .params("touid", toUid)
                .execute(callback);
    }

    /** Page p of the friends' (mutual follows') videos (only toUid's, when not 0); info[0] = the videos. */
    public static void getFollowFriendsVideoList(int p, int toUid, HttpCallback callback) {
        HttpClient.getInstance().get("Video.getFriendsVideos", MainHttpConsts.GET_FOLLOW_FRIEND_VIDEO_LIST)
                .params("p", p)
                .params("touid", toUid)
                .execute(callback);
    }

    /** Page p of the videos toUid collected (type "1"); info[0] = the videos. */
    public static void getCollectVideo(String toUid, String type, int p, HttpCallback callback) {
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
