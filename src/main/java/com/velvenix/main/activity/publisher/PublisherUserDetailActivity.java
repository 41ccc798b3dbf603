/*
 * Shows the details of one user. It reads the user id from the launching intent, then a
 * CommonRefreshView pages through that user's videos, optionally filtered by a search keyword.
 * processData reads a userinfo object from each page response and refills the header from it
 * (avatar, name, profit, fan and video counts) before returning the video beans. In the header,
 * the button row and the second content line are hidden and some text colours are set in code.
 */
package com.velvenix.main.activity.publisher;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.speech.utils.LogUtil;
import com.bumptech.glide.Glide;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.common.custom.CommonRefreshView;
import com.velvenix.common.custom.ItemDecoration;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.main.R;
import com.velvenix.main.adapter.PublisherUserDetailAdapter;
import com.velvenix.main.bean.PublisherUserDetailBean;
import com.velvenix.main.http.MainHttpUtil;

import java.util.List;

public class PublisherUserDetailActivity extends AbsActivity {
    private CommonRefreshView refreshView;
    private EditText editSearch;
    private ImageView imgClear;
    private ImageView imageView;
    private TextView textBtnSearch;
    private TextView textTitle1;
    private TextView textTitle2;
    private TextView textContent1;
    private TextView textBottom1;
    private TextView textBottom2;
    //未用布局
    private TextView textContent2;
    private LinearLayout btnContainer;
    private String inputData = "";
    private String touid;
    private PublisherUserDetailAdapter userDetailAdapter;


    /**
     * The id travels under the "uid" extra, which getIntentData reads back.
     */
    public static void forward(Context context, String uid) {
        Intent intent = new Intent(context, PublisherUserDetailActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Null if the screen was started without that extra; the value is sent as-is with each
        // page request.
        touid = intent.getStringExtra("uid");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publisher_user_detail_layout;
    }

    @Override
    protected void main() {
        // Must run before initView, because initView starts the first load and loadData sends
        // touid.
        getIntentData();
        setTitle("用户详情");
        initView();

    }

    private void showData(PublisherUserDetailBean.UserinfoBean userinfoBean) {
        // Loads the avatar from the URL in the bean into the round image view.
        Glide.with(this).asDrawable().load(userinfoBean.getAvatar()).into(imageView);
        textTitle1.setText(userinfoBean.getUser_nicename());
        // The profit value is appended directly after the label, with no separator.
        textTitle2.setText("收益比例" + userinfoBean.getProfit());
        textContent1.setText("美秀号: " + userinfoBean.getMid());
        textBottom1.setText("粉丝数量: "+userinfoBean.getFans());
        textBottom2.setText("视频数量: "+userinfoBean.getWorkVideos());

    }

    /**
     * Binds the search bar, the header views and the paged list, then starts the first load.
     * Pressing search copies the field into inputData and reloads the list.
     */
    private void initView() {
        imgClear=(ImageView) findViewById(R.id.image_clear);
        editSearch = (EditText) findViewById(R.id.edit_search);
        editSearch.setHint(getResources().getString(R.string.search_hint_3));
        textBtnSearch = (TextView) findViewById(R.id.text_btn_search);
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the field is cleared; inputData keeps the last searched keyword until
                // search is pressed again.
                editSearch.setText("");
            }
        });
        textBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputData = editSearch.getText().toString();
                // Reloading makes loadData send the new keyword together with touid.
                refreshView.initData();
            }
        });
        //头像
        imageView = (ImageView) findViewById(R.id.img_round);
        //按钮容器
        btnContainer = (LinearLayout) findViewById(R.id.btn_container);
        textTitle1 = (TextView) findViewById(R.id.text_attestation_title);
        textTitle2 = (TextView) findViewById(R.id.text_attestation_title2);
        textContent1 = (TextView) findViewById(R.id.text_attestation_content);
        textContent2 = (TextView) findViewById(R.id.text_attestation_content2);
        textBottom1 = (TextView) findViewById(R.id.text_attestation_bottom);
        textBottom2 = (TextView) findViewById(R.id.text_attestation_bottom2);
        //隐藏按钮布局
        btnContainer.setVisibility(View.GONE);
        //隐藏textContent2
        textContent2.setVisibility(View.GONE);




        // These colours are set in code and override whatever the layout defines for these three
        // views.
        textTitle1.setTextColor(getResources().getColor(R.color.white));
        textTitle2.setTextColor(getResources().getColor(R.color.color_face15));
        textContent1.setTextColor(getResources().getColor(R.color.color_888888));



        refreshView = (CommonRefreshView) findViewById(R.id.refresh_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        refreshView.setLayoutManager(linearLayoutManager);
        ItemDecoration decoration = new ItemDecoration(mContext, 0, 2.0F, 10.0F);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        refreshView.setItemDecoration(decoration);
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<PublisherUserDetailBean.VideoBean>() {
            @Override
            public RefreshAdapter<PublisherUserDetailBean.VideoBean> getAdapter() {
                // Created once and then reused by the refresh view.
                if (userDetailAdapter == null) {
                    userDetailAdapter = new PublisherUserDetailAdapter(mContext);
                }
                return userDetailAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number from the refresh view; touid and the current inputData are
                // sent with every page.
                MainHttpUtil.getUserInformation(p, touid, inputData, callback);
            }

            @Override
            public List<PublisherUserDetailBean.VideoBean> processData(String[] info) {
                JSONObject object = JSON.parseObject(info[0]);
                LogUtil.e("发布者-用户详情", info[0]);
                // userinfo and video are read from the same response object. The header is
                // refilled on every processed page, including later ones, before the video list is
                // returned.
                PublisherUserDetailBean.UserinfoBean userinfoBean = JSON.parseObject(object.getJSONObject("userinfo").toJSONString(), PublisherUserDetailBean.UserinfoBean.class);
                JSONArray jsonArray = object.getJSONArray("video");
                showData(userinfoBean);
                return JSON.parseArray(jsonArray.toJSONString(), PublisherUserDetailBean.VideoBean.class);
            }

            // Left empty, because the header has already been filled in processData and no other
            // state is kept.
            @Override
            public void onRefreshSuccess(List<PublisherUserDetailBean.VideoBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<PublisherUserDetailBean.VideoBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }
        });
        // Starts the first load after the helper is set; touid was already read in main.
        refreshView.initData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the paged request, which is the only request this screen makes.
        MainHttpUtil.cancel("getUserInformation");
    }
}
