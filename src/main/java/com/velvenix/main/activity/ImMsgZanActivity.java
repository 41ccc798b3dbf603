/*
 * Shows a paged list of like notifications and reacts to taps on each row. main() runs the base
 * video-comment setup, then hands CommonRefreshView a DataHelper that builds the adapter, loads
 * pages through MainHttpUtil.getImMsgZanList and parses them into ImMsgZanBean rows. initData()
 * starts the first load. Through ActionListener, an avatar tap opens the user's home, a row tap
 * opens the comment window for the liked video, and a video tap fetches the video and opens the
 * single-video player.
 */
package com.velvenix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.common.custom.CommonRefreshView;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.utils.RouteUtil;
import com.velvenix.common.utils.WordUtil;
import com.velvenix.main.R;
import com.velvenix.main.adapter.ImMsgZanAdapter;
import com.velvenix.main.bean.ImMsgZanBean;
import com.velvenix.main.http.MainHttpUtil;
import com.velvenix.video.activity.AbsVideoCommentActivity;
import com.velvenix.video.activity.VideoPlayActivity;
import com.velvenix.video.bean.VideoBean;
import com.velvenix.video.http.VideoHttpUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 留言 IM界面 中的赞
 */

public class ImMsgZanActivity extends AbsVideoCommentActivity implements ImMsgZanAdapter.ActionListener {

    private CommonRefreshView mRefreshView;
    /**
     * Created inside the DataHelper on first use and reused afterwards.
     */
    private ImMsgZanAdapter mAdapter;
    /**
     * One callback shared by all video taps, created on the first tap.
     */
    private HttpCallback mGetVideoCallback;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, ImMsgZanActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_msg_zan;
    }

    @Override
    protected void main() {
        // The base class main() must run before this screen's own views are set up.
        super.main();
        setTitle(WordUtil.getString(R.string.im_msg_zan));
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setEmptyLayoutId(R.layout.view_empty_im_zan);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<ImMsgZanBean>() {
            @Override
            public RefreshAdapter<ImMsgZanBean> getAdapter() {
                // The null check keeps one adapter, so the action listener is attached once.
                if (mAdapter == null) {
                    mAdapter = new ImMsgZanAdapter(mContext);
                    mAdapter.setActionListener(ImMsgZanActivity.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getImMsgZanList(p, callback);
            }

            @Override
            public List<ImMsgZanBean> processData(String[] info) {
                // Arrays.toString turns the JSON object strings into one bracketed, comma-joined
                // array such as [{...}, {...}], which fastjson parses into beans; an empty info
                // array gives an empty list.
                return JSON.parseArray(Arrays.toString(info), ImMsgZanBean.class);
            }

            // The result hooks are left empty; nothing runs after a page succeeds or fails.
            @Override
            public void onRefreshSuccess(List<ImMsgZanBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<ImMsgZanBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }


        });
        mRefreshView.initData();
    }


    @Override
    protected void onDestroy() {
        // The base class is released before the pending list and video requests are cancelled by
        // tag and the activity is destroyed.
        super.release();
        MainHttpUtil.cancel("getImMsgZanList");
        MainHttpUtil.cancel("getVideo");
        super.onDestroy();
    }

    @Override
    public void onAvatarClick(ImMsgZanBean bean) {
        RouteUtil.forwardUserHome(bean.getUid());
    }

    @Override
    public void onItemClick(ImMsgZanBean bean) {
        // Passes the liked video's id and its owner's uid to the base class comment window.
        openCommentWindow(bean.getVideoId(), bean.getVideoUid(), true);
    }

    @Override
    public void onVideoClick(ImMsgZanBean bean) {
        // The callback keeps no per-row data, since the video id goes into each request, so
        // reusing one instance is enough.
        if (mGetVideoCallback == null) {
            mGetVideoCallback = new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // The player opens only for code 0 with a non-empty info array; info[0] is
                    // parsed as a single VideoBean, and other responses are ignored.
                    if (code == 0 && info.length > 0) {
                        VideoBean videoBean = JSON.parseObject(info[0], VideoBean.class);
                        VideoPlayActivity.forwardSingle(mContext, videoBean, false);
                    }
                }
            };
        }
        VideoHttpUtil.getVideo(bean.getVideoId(), mGetVideoCallback);
    }
}
