/*
 * Lets the user build a list of quiz questions held in an AddQuestionAdapter, which starts from a
 * list read back from a private file and is written to that file on every onPause. The add button
 * appends a blank QuestionBean, and each row's remove icon drops that row. The confirm button
 * returns a copy of the list as the activity result, which callers read back through
 * getResultData. Touches outside the focused EditText hide the keyboard, and deleteCache lets
 * other code remove the saved draft.
 */
package com.velvenix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.main.R;
import com.velvenix.main.adapter.AddQuestionAdapter;
import com.velvenix.main.bean.QuestionBean;
import com.velvenix.main.http.MainHttpUtil;
import com.tencent.liteav.demo.common.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Description: 设置题库界面
 */
@Route(path = "/main/SettingQuestionActivity")
public class SettingQuestionActivity extends AbsActivity implements View.OnClickListener {

    /**
     * onClick and getResultData must use this same key, or the result arrives empty.
     */
    private static final String EXTRA_RESULT = "sqa_que_bean";

    private RecyclerView rv_add_question;
    private TextView tv_add_question;
    private AddQuestionAdapter adapter;

    /**
     * File name under getFilesDir for the draft; getSavePath builds the path from it for loading,
     * saving and deleteCache alike.
     */
    private static final String SAVE_FILE_NAEM = "qus_fol";
    private boolean needSaveToLocal = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_question;
    }

    @Override
    protected void main() {
        setTitle("设置答题");
        rv_add_question  = findViewById(R.id.rv_add_question);
        tv_add_question = findViewById(R.id.tv_add_question);
        findViewById(R.id.tv_handler).setOnClickListener(this);
        tv_add_question.setOnClickListener(this);
        rv_add_question.setLayoutManager(new LinearLayoutManager(this));
        // Starts from the saved draft, or from an empty list when no draft exists or it cannot be
        // read.
        adapter = new AddQuestionAdapter(createData());
        rv_add_question.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id ==  R.id.img_remove) {
                    // The row to drop is the position of the row whose remove icon was clicked.
                    adapter.remove(position);
                }
            }
        });
    }

    private void getVideoPromotion(String video_id) {
        MainHttpUtil.getVideoPromotion(video_id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject jsonObject = JSON.parseObject(info[0]);
                    String is_member = jsonObject.getString("is_member");
                    String packname = jsonObject.getString("packname");
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches that no view consumed; on such a press, the
        // touch point is compared with the focused field's window bounds.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View curFocus = getCurrentFocus();
            if (curFocus instanceof EditText) {
                EditText curEt = (EditText) curFocus;
                int[] tempLocal = new int[2];
                curEt.getLocationInWindow(tempLocal);
                int left = tempLocal[0];
                int right = left + curEt.getWidth();
                int top = tempLocal[1];
                int bottom = top + curEt.getHeight();
                if ((event.getX() < left || event.getX() > right) || (event.getY() < top || event.getY() > bottom)) {
                    InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (manager != null && curEt.getWindowToken() != null) {
                        manager.hideSoftInputFromWindow(curEt.getWindowToken(), 0);
                    }
                    // Focus is cleared even when no InputMethodManager or window token is
                    // available.
                    curEt.clearFocus();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause, including the one after a confirmed finish, keeps the file in
        // step with the adapter; the file is removed only through deleteCache.
        saveToLocal();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_add_question) {
            adapter.addData(new QuestionBean());
        } else if (id == R.id.tv_handler) {
            List<QuestionBean> data = adapter.getData();
            if (data.isEmpty()) {
                ToastUtil.show("请添加");
            } else {
                Intent intent = new Intent(this, VideoPromotionActivity.class);
                // Copying into an ArrayList gives putExtra a Serializable value, since getData()
                // is typed only as List.
                intent.putExtra(EXTRA_RESULT, new ArrayList<>(data));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @NonNull
    public static ArrayList<QuestionBean> getResultData(Intent data) {
        ArrayList<QuestionBean> questions = null;
        if (data != null) {
            questions = (ArrayList<QuestionBean>) data.getSerializableExtra(EXTRA_RESULT);
        }
        return questions == null ? new ArrayList<QuestionBean>() : questions;
    }

    private List<QuestionBean> createData() {
        File savePath = getSavePath(this);
        if (savePath == null || !savePath.exists() || !savePath.isFile()) {
            return new ArrayList<>();
        }
        // Reads a single object; anything other than an ArrayList, an I/O error, or an unknown
        // class falls through to an empty list.
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(savePath))){
            Object obj = ois.readObject();
            if (obj instanceof ArrayList) {
                //noinspection unchecked
                return (ArrayList<QuestionBean>) obj;
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 将没提交的数据保存到本地
     */
    private void saveToLocal() {
        if (!needSaveToLocal) return;
        File savePath = getSavePath(this);
        if (savePath == null) return;
        // The previous draft is deleted before the current list is written.
        FileUtils.deleteFile(savePath.getAbsolutePath());
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(savePath))) {
            // The list and every QuestionBean in it must be Serializable; otherwise writeObject
            // throws NotSerializableException, which is caught as an IOException and printed.
            oos.writeObject(adapter.getData());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除本地保存的题目缓存
     */
    public static void deleteCache(Context context) {
        File savePath = getSavePath(context);
        if (savePath != null && savePath.exists()) {
            FileUtils.deleteFile(savePath.getAbsolutePath());
        }
    }

    @Nullable
    private static File getSavePath(Context context) {
        File filesDir = context.getFilesDir();
        // Returns null when getFilesDir gives null, and every caller then skips reading, writing
        // or deleting.
        return filesDir == null ? null : new File(filesDir, SAVE_FILE_NAEM);
    }
}
