/*
 * Shows a paged list of comment notifications and reacts to taps on each row. main() runs the base
 * video-comment setup first. It then gives a CommonRefreshView a DataHelper that builds the
 * adapter, loads pages through MainHttpUtil and parses them into ImMsgCommentBean rows, and
 * initData() starts the first load. The adapter reports taps back through ActionListener: an
 * avatar opens that user's home, a row opens the comment window for its video, and a video
 * thumbnail fetches the video and opens the player.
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
import com.velvenix.main.adapter.ImMsgCommentAdapter;
import com.velvenix.main.bean.ImMsgCommentBean;
import com.velvenix.main.http.MainHttpUtil;
import com.velvenix.video.activity.AbsVideoCommentActivity;
import com.velvenix.video.activity.VideoPlayActivity;
import com.velvenix.video.bean.VideoBean;
import com.velvenix.video.http.VideoHttpUtil;

import java.util.Arrays;
import java.util.List;

public class ImMsgCommentActivity extends AbsVideoCommentActivity implements ImMsgCommentAdapter.ActionListener {

    private CommonRefreshView mRefreshView;
    /**
     * Created lazily inside the DataHelper and kept here so the same instance is returned on every
     * getAdapter call.
     */
    private ImMsgCommentAdapter mAdapter;
    /**
     * Shared by every video tap; built on the first tap.
     */
    private HttpCallback mGetVideoCallback;

    /**
     * Starts this screen from any Context; no extras are passed.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, ImMsgCommentActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_msg_comment;
    }

    @Override
    protected void main() {
        // The base class setup runs before this screen wires its own views, so it must stay first.
        super.main();
        setTitle(WordUtil.getString(R.string.im_msg_comment));
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setEmptyLayoutId(R.layout.view_empty_im_comment);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<ImMsgCommentBean>() {
            @Override
            public RefreshAdapter<ImMsgCommentBean> getAdapter() {
                // The null check keeps a single adapter, so the action listener is attached only
                // once however often getAdapter is called.
                if (mAdapter == null) {
                    mAdapter = new ImMsgCommentAdapter(mContext);
                    mAdapter.setActionListener(ImMsgCommentActivity.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getImMsgCommentList(p, callback);
            }

            @Override
            public List<ImMsgCommentBean> processData(String[] info) {
                // Arrays.toString wraps the elements in brackets and joins them with ", ", so two
                // JSON object strings {"a":1} and {"a":2} become [{"a":1}, {"a":2}], a JSON array
                // fastjson maps to beans; an empty info array gives "[]" and so an empty list.
                return JSON.parseArray(Arrays.toString(info), ImMsgCommentBean.class);
            }

            // The four refresh and load-more hooks are left empty: this screen does no extra work
            // after a page succeeds or fails.
            @Override
            public void onRefreshSuccess(List<ImMsgCommentBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<ImMsgCommentBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }


        });
        mRefreshView.initData();
    }

    @Override
    protected void onDestroy() {
        // The base class is released first, then the list and video requests are cancelled by tag,
        // and only then is the activity torn down.
        super.release();
        MainHttpUtil.cancel("getImMsgCommentList");
        VideoHttpUtil.cancel("getVideo");
        super.onDestroy();
    }


    @Override
    public void onAvatarClick(ImMsgCommentBean bean) {
        RouteUtil.forwardUserHome(bean.getUid());
    }

    @Override
    public void onItemClick(ImMsgCommentBean bean) {
        // Opens the base class comment window for this row's video, passing the video id and the
        // uid of the video's owner.
        openCommentWindow(bean.getVideoId(),bean.getVideoUid(),true);
    }

    @Override
    public void onVideoClick(ImMsgCommentBean bean) {
        // The callback holds no per-row state, since the video id travels in the request, so one
        // instance serves all taps.
        if (mGetVideoCallback == null) {
            mGetVideoCallback = new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // Only code 0 with at least one element opens the player; info[0] is parsed as
                    // a single VideoBean, and any other response is dropped without feedback.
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
