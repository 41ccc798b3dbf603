/*
 * Lets the user pick channel labels from two grids, hot and nearby, and hands the picks to the
 * video publishing screen. main reads the optional topic extras, sets up two five-column grids and
 * requests both label lists. Each result is kept in a static list and given to its adapter.
 * Selection state lives in each LinkLabelBean's select flag. When finish is tapped, onClick
 * collects the selected ids and names, clears those flags, and starts VideoPublishActivity with
 * them and the topic before closing.
 */
package com.velvenix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.main.R;
import com.velvenix.main.adapter.HotClassifyAdapter;
import com.velvenix.main.adapter.NearClassifyAdapter;
import com.velvenix.main.bean.LinkLabelBean;
import com.velvenix.main.http.MainHttpUtil;
import com.velvenix.video.activity.VideoPublishActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/MyChannelsActivity")
public class MyChannelsActivity extends AbsActivity implements View.OnClickListener {
    private RecyclerView recyclerView_hot;
    private RecyclerView recyclerView_near;
    private TextView tv_select_finish;
    private String topicId;
    /**
     * Both are null when the screen is opened through the one-argument forward, and they are
     * passed on as null.
     */
    private String topicName;
    /**
     * Filled by the two requests in main and read directly by onClick. A list whose request has
     * not succeeded (still null) counts as nothing selected.
     */
    public static List<LinkLabelBean> hotClassifyList; // 热门列表数据
    public static List<LinkLabelBean> nearClassifyList;//附近列表数据

    /**
     * Adds no topic extras.
     */
    public static void forward(Context context) {
        Intent intent = new Intent(context, MyChannelsActivity.class);
        context.startActivity(intent);
    }

    /** From the publish form: the topic picked there goes back with the channels. */
    public static void forward(Context context, String topicId, String topicName) {
        Intent intent = new Intent(context, MyChannelsActivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("topic_name", topicName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_channels;
    }

    @Override
    protected void main() {
        setTitle("选择分类");
        Intent intent = getIntent();
        topicId = intent.getStringExtra("topic_id");
        topicName = intent.getStringExtra("topic_name");
        recyclerView_hot = findViewById(R.id.recyclerView_hot);
        recyclerView_near = findViewById(R.id.recyclerView_near);
        // Each grid lays its labels out five to a row.
        GridLayoutManager mHotLayoutManager = new GridLayoutManager(this, 5);
        GridLayoutManager mNearLayoutManager = new GridLayoutManager(this, 5);

        recyclerView_hot.setLayoutManager(mHotLayoutManager);
        recyclerView_near.setLayoutManager(mNearLayoutManager);

        final HotClassifyAdapter hotClassifyAdapter = new HotClassifyAdapter(this);
        recyclerView_hot.setAdapter(hotClassifyAdapter);

        // The two requests run independently and may finish in either order or not at all. Only
        // code 0 stores a list, replacing the static value left from any earlier visit.
        MainHttpUtil.getHotTitleList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    Log.e("hotClassifyList", info[0]);
                    // info[0] is expected to be a JSON array of LinkLabelBean.
                    hotClassifyList = JSON.parseArray(info[0], LinkLabelBean.class);
                    hotClassifyAdapter.setData(hotClassifyList);
                }
            }

        });
        final NearClassifyAdapter nearClassifyAdapter = new NearClassifyAdapter(this);
        recyclerView_near.setAdapter(nearClassifyAdapter);

        MainHttpUtil.getNearTitleList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    Log.e("hotClassifyList", info[0]);
                    nearClassifyList = JSON.parseArray(info[0], LinkLabelBean.class);
                    nearClassifyAdapter.setData(nearClassifyList);
                }
            }

        });
        tv_select_finish = findViewById(R.id.tv_select_finish);
        tv_select_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // New lists are built on every tap, so nothing carries over between taps.
        List<String> classifyHotIdList = new ArrayList<>();
        List<String> classifyNearIdList = new ArrayList<>();
        List<String> classifyNameList = new ArrayList<>();
        if (v.getId() == R.id.tv_select_finish) {
            boolean selectOne = false;
            // The null test sits in the loop condition, so a list whose request has not succeeded
            // is simply skipped.
            for (int i = 0; hotClassifyList != null && i < hotClassifyList.size(); i++) {
                if (hotClassifyList.get(i).isSelect()) {
                    selectOne = true;
                    // Appending "" turns the id into a String, whatever its type.
                    String classifyId = hotClassifyList.get(i).getId() + "";
                    String classifyName = hotClassifyList.get(i).getName();
                    classifyHotIdList.add(classifyId);
                    classifyNameList.add(classifyName);
                    // Each pick's flag is cleared as it is read, so those beans are unselected the
                    // next time the static list is read.
                    hotClassifyList.get(i).setSelect(false);
                }
            }
            for (int j = 0; nearClassifyList != null && j < nearClassifyList.size(); j++) {
                if (nearClassifyList.get(j).isSelect()) {
                    selectOne = true;
                    String classifyId = nearClassifyList.get(j).getId() + "";
                    Log.e("classifyId", classifyId);
                    String classifyName = nearClassifyList.get(j).getName();
                    classifyNearIdList.add(classifyId);
                    classifyNameList.add(classifyName);
                    nearClassifyList.get(j).setSelect(false);
                }
            }
            // With nothing picked, a toast asks for at least one label and the screen stays open.
            if (!selectOne){
                ToastUtil.show("至少选择一个标签");
                return;
            }
            Intent intent=new Intent(this, VideoPublishActivity.class);
            // Each list is passed in its toString form: ids 3 and 7 become "[3, 7]", and an empty
            // list becomes "[]". The names list holds hot names first, then nearby names.
            intent.putExtra("hotIds",classifyHotIdList.toString());
            intent.putExtra("nearIds",classifyNearIdList.toString());
            intent.putExtra("channelNames",classifyNameList.toString());
            intent.putExtra("topic_id",topicId);
            intent.putExtra("topic_name",topicName);
            startActivity(intent);
            // Closing this screen means Back from the publish screen does not return here.
            finish();
        }
    }
}
