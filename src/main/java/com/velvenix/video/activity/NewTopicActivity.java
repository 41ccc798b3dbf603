/*
 * Shows a topic picker for a video being published. The caller passes the hot id, near id and
 * classify name through forward. The list is loaded page by page from the server, filtered by the
 * trimmed text of the search box, and reloaded from the start on every edit. The finish button
 * gathers the topics marked as selected, plus any newly typed topic. It requires at least one of
 * the two, then hands the topics and the three classify values to VideoPublishActivity and closes.
 */
package com.velvenix.video.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.common.custom.CommonRefreshView;
import com.velvenix.common.custom.ItemDecoration;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.interfaces.OnItemClickListener;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.video.R;
import com.velvenix.video.adapter.NewTopicAdapter;
import com.velvenix.video.bean.SelectTopicBean;
import com.velvenix.video.http.VideoHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class NewTopicActivity extends AbsActivity implements View.OnClickListener, OnItemClickListener<SelectTopicBean> {
    private CommonRefreshView refreshView;
    private NewTopicAdapter newTopicAdapter;
    private EditText et_key;
    private EditText et_new_key;
    /**
     * Stays null until the first refresh succeeds. Until then a finish tap sees no selections.
     */
    List<SelectTopicBean> selectTopicBeans;
    String classifyHotId;
    String classifyNearId;
    String classifyName;
    private TextView tv_select_finish;
    private String topicId;
    private String topicName;

    /**
     * Sets only the three classify extras. The topic_id and topic_name extras read in main() are
     * null unless some other caller supplies them.
     */
    public static void forward(Context context, String classifyHotId, String classifyNearId, String classifyName) {
        Intent intent = new Intent(context, NewTopicActivity.class);
        intent.putExtra("classifyHotId", classifyHotId);
        intent.putExtra("classifyNearId", classifyNearId);
        intent.putExtra("classifyName", classifyName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_topic;
    }

    @Override
    protected void main() {
        setTitle("添加话题");
        Intent intent = getIntent();
        classifyHotId = intent.getStringExtra("classifyHotId");
        classifyNearId = intent.getStringExtra("classifyNearId");
        classifyName = intent.getStringExtra("classifyName");
        topicId = intent.getStringExtra("topic_id");
        topicName = intent.getStringExtra("topic_name");
        et_key = (EditText) findViewById(R.id.et_key);
        et_new_key = (EditText) findViewById(R.id.et_new_key);

        refreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        refreshView.setLayoutManager(linearLayoutManager);
        // Adds spacing only, because setOnlySetItemOffsetsButNoDraw stops it from drawing
        // dividers.
        ItemDecoration decoration = new ItemDecoration(mContext, 0, 2, 0);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        refreshView.setItemDecoration(decoration);
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<SelectTopicBean>() {
            @Override
            public RefreshAdapter<SelectTopicBean> getAdapter() {
                // Created once and reused across refreshes, so the list backing the selections
                // belongs to a single adapter.
                if (newTopicAdapter == null) {
                    newTopicAdapter = new NewTopicAdapter(mContext);
                }
                return newTopicAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Page p is requested with the trimmed search text. An empty box sends an empty
                // key.
                VideoHttpUtil.getTopicList(et_key.getText().toString().trim(), p, callback);
            }

            @Override
            public void onRefreshSuccess(List<SelectTopicBean> list, int listCount) {
                // The adapter keeps this list and adds the later pages to it, so onClick reads the
                // selections of all loaded pages.
                selectTopicBeans = list;
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<SelectTopicBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {

            }

            @Override
            public List<SelectTopicBean> processData(String[] info) {
                // Only info[0] is parsed.
                return JSON.parseArray(info[0], SelectTopicBean.class);
            }
        });
        et_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every single character change reloads the list from the first page, replacing
                // what was loaded and selected before.
                refreshView.initData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // First load, with the search box still empty.
        refreshView.initData();
        tv_select_finish = (TextView) findViewById(R.id.tv_select_finish);
        tv_select_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean flag = false;//是否有选中
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (v.getId() == R.id.tv_select_finish) {
            // Walks every loaded item in order, so ids and names keep the list's order.
            if (selectTopicBeans != null) {
                for (int i = 0; i < selectTopicBeans.size(); i++) {
                    if (selectTopicBeans.get(i).isSelect()) {
                        flag = true;
                        String id = selectTopicBeans.get(i).getId() + "";
                        String name = "#" + selectTopicBeans.get(i).getName();
                        ids.add(id);
                        names.add(name);
                    }
                }
            }
            // With nothing selected, a non-blank new topic is enough to continue. The ids and
            // names lists then stay empty.
            if (!flag) {
                String newTopic = et_new_key.getText().toString().trim();
                if ("".equals(newTopic)) {
                    ToastUtil.show("至少选择一个标签");
                    return;
                }
            }
            // Example: names ["#a", "#b"] become "[#a, #b]" through toString, and strip then trims
            // the leading and trailing bracket characters to give "#a, #b".
            String topicName = StringUtils.strip(names.toString(), "[]");



            Intent intent=new Intent(this, VideoPublishActivity.class);
            intent.putExtra("hotIds",classifyHotId);
            intent.putExtra("nearIds",classifyNearId);
            intent.putExtra("channelNames",classifyName);
            // Sent in List.toString form with the brackets kept, such as "[3, 7]", or "[]" when
            // nothing is selected.
            intent.putExtra("topic_id", ids.toString());
            intent.putExtra("topic_name", topicName);
            // Sent untrimmed, although the emptiness check above uses the trimmed text.
            intent.putExtra("topic_new_name", et_new_key.getText().toString());
            startActivity(intent);
            // Closes the picker so that going back from the publish screen skips it.
            finish();
        }

    }

    @Override
    public void onItemClick(SelectTopicBean bean, int position) {

    }
}
