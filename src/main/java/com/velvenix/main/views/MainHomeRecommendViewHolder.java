/*
 * Fetches the first page of recommended videos and, if any come back, hands them to a full-screen
 * VideoScrollViewHolder that plays and pages through them. The list is stored in VideoStorge under
 * "videoHomeRecommend". A VideoScrollDataHelper that requests further recommendation pages is
 * stored under the same key, and the scroll holder is given only that key. An empty result shows
 * the no-data view. A failed request shows the failure layout, whose reload button repeats the
 * same request behind a loading dialog. Visibility changes pause or resume playback, and release
 * cancels requests, frees the scroll holder and clears the stored key.
 */
package com.velvenix.main.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.baidu.speech.utils.LogUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.TTAdManagerHolder;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.utils.DialogUitl;
import com.velvenix.common.utils.L;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.main.R;
import com.velvenix.main.http.MainHttpConsts;
import com.velvenix.main.http.MainHttpUtil;
import com.velvenix.video.activity.AbsVideoPlayActivity;
import com.velvenix.video.bean.VideoBean;
import com.velvenix.video.interfaces.VideoScrollDataHelper;
import com.velvenix.video.utils.VideoStorge;
import com.velvenix.video.views.VideoScrollViewHolder;

import java.util.Arrays;
import java.util.List;

public class MainHomeRecommendViewHolder extends AbsMainViewHolder{
    /**
     * Null until a first page with at least one video arrives, so setShowed, refreshRecommend and
     * release all check it first.
     */
    private VideoScrollViewHolder mVideoScrollViewHolder;
    /**
     * Made visible when a load returns no videos.
     */
    private View mNoData;
    /**
     * Failure layout, shown after a request error and hidden again when reload is pressed.
     */
    private LinearLayout linearLayout;
    private TextView textView;
    private TTAdNative mTTAdNative;

    public MainHomeRecommendViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home_recommend;
    }

    @Override
    public void init() {
        mNoData = findViewById(R.id.no_data);
        linearLayout = (LinearLayout) findViewById(R.id.load_failure);
        textView = (TextView) findViewById(R.id.btn_reload);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden before the request so the loading dialog is the only feedback while it
                // runs, and onError shows it again.
                linearLayout.setVisibility(View.GONE);
                Dialog dialog = DialogUitl.loadingDialog(mContext, "加载中");
                dialog.show();
                MainHttpUtil.getRecommendVideoList(1, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        dialog.dismiss();
                        // Arrays.toString wraps the info elements in brackets and joins them with
                        // ", ". For example, two JSON object strings A and B become "[A, B]",
                        // which parses as a JSON array of two VideoBean objects.
                        List<VideoBean> list = JSON.parseArray(Arrays.toString(info), VideoBean.class);
                        // A null or empty list leaves the player uncreated and only reveals the
                        // no-data view.
                        if (list == null || list.size() == 0) {
                            if (mNoData != null) {
                                if (mNoData.getVisibility() != View.VISIBLE) {
                                    mNoData.setVisibility(View.VISIBLE);
                                }
                            }
                            return;
                        }
                        // initVideoPlay passes only the key to the scroll holder, so the list has
                        // to be stored under it first.
                        VideoStorge.getInstance().put("videoHomeRecommend", list);
                        //展开视频页面
                        initVideoPlay();
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        dialog.dismiss();
                        ToastUtil.show("网络请求失败");
                        linearLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    @Override
    public void loadData() {
        // Only the first call sends a request, so the player is built at most once through this
        // path; the reload button is the other path.
        if (!isFirstLoadData()) {
            return;
        }
        MainHttpUtil.getRecommendVideoList(1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                LogUtil.e("recommend-->",info);
                // Parses the response the same way as the reload path above.
                List<VideoBean> list = JSON.parseArray(Arrays.toString(info), VideoBean.class);
                if (list == null || list.size() == 0) {
                    if (mNoData != null) {
                        if (mNoData.getVisibility() != View.VISIBLE) {
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    }
                    return;
                }
                VideoStorge.getInstance().put("videoHomeRecommend", list);
                //展开视频页面
                initVideoPlay();
            }
            @Override
            public void onError() {
                super.onError();
                ToastUtil.show("网络请求失败");
                // Reveals the failure layout so the user can retry with the reload button.
                linearLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    private void initVideoPlay() {
        // Registers the pager under the same key before the scroll holder is created. The holder
        // can then fetch page p of recommendations through getRecommendVideoList whenever it needs
        // more videos.
        VideoStorge.getInstance().putDataHelper("videoHomeRecommend", new VideoScrollDataHelper() {
            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getRecommendVideoList(p, callback);
            }
        });
        //展开视频页面
        mVideoScrollViewHolder = new VideoScrollViewHolder(mContext, (ViewGroup) findViewById(R.id.container),
                0, "videoHomeRecommend", 1, true, false);
        // Attaches the holder's view to the container first, then subscribes it to the activity
        // lifecycle.
        mVideoScrollViewHolder.addToParent();
        mVideoScrollViewHolder.subscribeActivityLifeCycle();
        ((AbsVideoPlayActivity) mContext).setVideoScrollViewHolder(mVideoScrollViewHolder);
    }

    private void initAdList(List<VideoBean> videoList) {
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).getQsj() == 1) {
                loadDrawNativeAd(i);
            }
        }

    }

    private void initAd() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
    }

    private void loadDrawNativeAd(int index) {
        //设置广告参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CommonAppConfig.AD_DRAW) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(getContentView().getWidth(), getContentView().getHeight() - 100)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1) // 请求广告数量
                .build();
        //加载广告
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                L.e("load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                for (final TTNativeExpressAd ad : ads) {
                    ad.setCanInterruptVideoPlay(true);
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {

                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            VideoBean videoBean = VideoStorge.getInstance().get("videoHomeRecommend").get(index);
                            videoBean.setAd(ad);
                        }
                    });
                    ad.render();
                }
            }
        });
    }

    @Override
    public void release() {
        super.release();
        // Cancels any recommendation request that is still tagged as running.
        MainHttpUtil.cancel(MainHttpConsts.GET_RECOMMEND_VIDEO_LIST);
        if (mVideoScrollViewHolder != null) {
            // Released and then nulled, so setShowed and refreshRecommend do nothing afterwards.
            mVideoScrollViewHolder.release();
            mVideoScrollViewHolder = null;
        }
        // Clears the entry stored under the recommendation key.
        VideoStorge.getInstance().remove("videoHomeRecommend");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs the base class teardown first, then this holder's release.
        release();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        if (mVideoScrollViewHolder != null) {
            // When shown, the scroll holder resumes and then all JZVideoPlayer instances are
            // released. When hidden, the holder only pauses.
            if (showed) {
                mVideoScrollViewHolder.passiveResume();
                JZVideoPlayer.releaseAllVideos();
            } else {
                mVideoScrollViewHolder.passivePause();
            }
        }
    }

    //刷新
    public void refreshRecommend() {
        // Does nothing until a first page has created the scroll holder.
        if(mVideoScrollViewHolder!=null){
            mVideoScrollViewHolder.onRefresh();
        }

    }
}
