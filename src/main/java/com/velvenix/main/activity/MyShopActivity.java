/*
 * Shows the user's shop: a header filled from a shop-info request with the name, the avatar and
 * the bound video count, and a two-column paged grid of the shop's videos driven by
 * CommonRefreshView. Each successful refresh stores its list in VideoStorge under the key
 * videoMyShop. Tapping a video registers a loading helper under the same key before it opens
 * VideoPlayActivity, so the player gets both the list and a way to fetch further pages. On destroy
 * the pending list request is cancelled and the stored entries are cleared.
 */
package com.velvenix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.common.custom.CommonRefreshView;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.interfaces.OnItemClickListener;
import com.velvenix.main.R;
import com.velvenix.main.adapter.MyShopAdapter;
import com.velvenix.main.http.MainHttpUtil;
import com.velvenix.video.activity.VideoPlayActivity;
import com.velvenix.video.bean.VideoBean;
import com.velvenix.video.interfaces.VideoScrollDataHelper;
import com.velvenix.video.utils.VideoStorge;

import java.util.List;

/**
 * Serves as its own grid item click listener, which is wired up when the adapter is created.
 */
public class MyShopActivity extends AbsActivity implements OnItemClickListener<VideoBean> {


    private CommonRefreshView mRefreshView;
    private ImageView avatar;
    private TextView tv_video_num;
    private TextView tv_shop_name;
    private MyShopAdapter mAdapter;
    /**
     * Built on the first item tap and reused, it loads pages with the same request as the grid.
     */
    private VideoScrollDataHelper mVideoScrollDataHelper;

    public static void forward(Context mContent) {
        Intent intent = new Intent(mContent, MyShopActivity.class);
        mContent.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_shop;
    }

    @Override
    protected void main() {
        mRefreshView = findViewById(R.id.refreshView);
        avatar = findViewById(R.id.avatar);
        tv_video_num = findViewById(R.id.tv_video_num);
        tv_shop_name = findViewById(R.id.tv_shop_name);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        TextView mTextView = findViewById(R.id.tv_title);
        mTextView.setText("我的小店");
        toolbar.setTitle("");

        // The header request runs on its own, apart from the grid load, and its callback writes
        // into the header views bound above.
        shopInfo();

        setSupportActionBar(toolbar);//app的支持actionbar设置为该toolbar
        ActionBar actionBar = getSupportActionBar();//获取actionbar对象
        actionBar.setDisplayHomeAsUpEnabled(true);//actionbar的返回键显示

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Two columns, scrolling vertically, in normal order.
        mRefreshView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));//设置列表显示样式
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<VideoBean>() {
            @Override
            public RefreshAdapter<VideoBean> getAdapter() {
                // Built once, on first request, with this activity set as its click listener, and
                // returned again on later calls.
                if (mAdapter == null) {
                    mAdapter = new MyShopAdapter(mContext);
                    mAdapter.setOnItemClickListener(MyShopActivity.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number that CommonRefreshView asks for.
                MainHttpUtil.getMyShopVideoList(p, callback);
            }

            @Override
            public List<VideoBean> processData(String[] info) {
                // info[0] is parsed as a JSON array of VideoBean.
                return JSON.parseArray(info[0], VideoBean.class);
            }

            @Override
            public void onRefreshSuccess(List<VideoBean> list, int listCount) {
                // Replaces the list stored under videoMyShop on every refresh, so the player
                // opened from a tap starts from the refreshed list.
                VideoStorge.getInstance().put("videoMyShop", list);
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<VideoBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }
        });

        mRefreshView.initData();
    }

    private void shopInfo() {
        MainHttpUtil.getMyShopInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 updates the header. name, img and Binding_num are read from the
                // object in info[0], and the count follows a fixed label; string concatenation
                // turns a missing count into the text null.
                if (code == 0) {
                    JSONObject jsonObject = JSON.parseObject(info[0]);
                    String name = jsonObject.getString("name");
                    String img = jsonObject.getString("img");
                    String num = jsonObject.getString("Binding_num");
                    tv_shop_name.setText(name);
                    ImgLoader.display(mContext, img, avatar);
                    tv_video_num.setText("商品视频" + num);
                }
            }
        });
    }

    @Override
    public void onItemClick(VideoBean bean, int position) {
        // Uses page 1 when the grid is not bound, otherwise the grid's current page count, which
        // is passed to the player along with the tapped position.
        int page = 1;
        if (mRefreshView != null) {
            page = mRefreshView.getPageCount();
        }
        if (mVideoScrollDataHelper == null) {
            mVideoScrollDataHelper = new VideoScrollDataHelper() {
                @Override
                public void loadData(int p, HttpCallback callback) {
                    MainHttpUtil.getMyShopVideoList(p, callback);
                }
            };
        }
        // Registered on every tap under the same key as the stored list, so the player pages
        // through the same request the grid used.
        VideoStorge.getInstance().putDataHelper("videoMyShop", mVideoScrollDataHelper);
        VideoPlayActivity.forward(mContext, position, "videoMyShop", page, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged getMyShopVideoList, then drops the helper and the stored
        // list so that neither outlives this screen.
        MainHttpUtil.cancel("getMyShopVideoList");
        mVideoScrollDataHelper = null;
        VideoStorge.getInstance().remove("videoMyShop");
    }
}
