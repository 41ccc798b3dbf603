/*
 * Builds its list in onActivityCreated. A CommonRefreshView gets a DataHelper whose loadData asks
 * the server for page p of the video's comments, and initData() starts the first load. Sending
 * posts the trimmed text; on a zero code it clears the input, reloads the list from the start, and
 * posts a VideoCommentEvent built from the current user's uid, the video id and the text.
 */
package com.velvenix.video.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.common.custom.CommonRefreshView;
import com.velvenix.common.dialog.AbsDialogFragment;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.utils.DpUtil;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.video.R;
import com.velvenix.video.bean.CommentBean;
import com.velvenix.video.bean.VideoCommentBean;
import com.velvenix.video.event.VideoCommentEvent;
import com.velvenix.video.http.VideoHttpUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * The comment window: the comments of the video (argument "videoId"), page by page, each row
 * "name: content", and an input that sends the user's own comment.
 */
public class VideoCommentDialogFragment extends AbsDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_comment;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.Theme_AppCompat_Light_Dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width, a fixed 400dp height and bottom gravity give a panel rising from the bottom
        // edge; the height does not follow the number of comments.
        params.height = DpUtil.dp2px(400);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The "videoId" argument is captured by both the page loader and the send handler, so both
        // always refer to the same video.
        final String videoId = getArguments().getString("videoId");
        final Adapter adapter = new Adapter(mContext);
        final CommonRefreshView refreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        refreshView.setEmptyLayoutId(R.layout.view_empty_video_comment);
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<CommentBean>() {
            @Override
            public RefreshAdapter<CommentBean> getAdapter() {
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number that the refresh view tracks and passes in for each load.
                VideoHttpUtil.getCommentList(videoId, p, callback);
            }

            @Override
            public List<CommentBean> processData(String[] info) {
                // Arrays.toString joins the entries as "[a, b]", so when each entry is one
                // comment's JSON object the result parses as a JSON array; an empty info array
                // gives "[]" and so an empty list.
                return JSON.parseArray(Arrays.toString(info), CommentBean.class);
            }

            // None of the four result callbacks does any work; what happens to the rows is left to
            // the refresh view and the adapter.
            @Override
            public void onRefreshSuccess(List<CommentBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<CommentBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }
        });
        // Starts the first page load as soon as the dialog's views exist.
        refreshView.initData();
        final EditText input = (EditText) findViewById(R.id.et_comment);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is what is sent and what goes into the event; input of only
                // whitespace is rejected before any request is made.
                final String content = input.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show("请输入评论内容");
                    return;
                }
                VideoHttpUtil.setComment(videoId, content, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // A non-zero code shows the server's message and keeps the typed text, so
                        // it can be sent again.
                        if (code != 0) {
                            ToastUtil.show(msg);
                            return;
                        }
                        input.setText("");
                        // Reloads from the first page, so the new comment appears from the
                        // server's own list rather than being inserted locally.
                        refreshView.initData();
                        // The event carries the text as sent and the uid that CommonAppConfig
                        // holds when the success arrives.
                        VideoCommentBean bean = new VideoCommentBean();
                        bean.setUid(CommonAppConfig.getInstance().getUid());
                        bean.setVideoId(videoId);
                        bean.setContent(content);
                        EventBus.getDefault().post(new VideoCommentEvent(bean));
                    }
                });
            }
        });
    }

    /**
     * Static, so it holds no reference to the dialog; each row is a TextView with 10dp padding,
     * built in code with no layout file.
     */
    private static class Adapter extends RefreshAdapter<CommentBean> {

        Adapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(mContext);
            int padding = DpUtil.dp2px(10);
            textView.setPadding(padding, padding, padding, padding);
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
            // Each row joins the two fields with ": ", so name "Ann" and content "hi" show as
            // "Ann: hi".
            CommentBean bean = mList.get(position);
            ((TextView) vh.itemView).setText(bean.getName() + ": " + bean.getContent());
        }
    }
}
