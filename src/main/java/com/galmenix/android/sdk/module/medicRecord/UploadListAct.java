/*
 * Activity that shows the images passed in the intent extra "images" in a grid and tracks their
 * upload state. It adds itself as a listener on the shared uploader when the view is set up and
 * removes itself in onDestroy. Progress, success and failure callbacks are forwarded to the
 * adapter. They are dropped while no adapter exists, which stays the case if the intent carried no
 * list.
 */
package com.galmenix.android.sdk.module.medicRecord;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.module.common.uploader.HHUploadListener;
import com.galmenix.android.sdk.module.common.uploader.HHUploadResponse;
import com.galmenix.android.sdk.module.common.uploader.HHUploader;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.android.sdk.uikit.utils.HHStatusBarHelper;

public class UploadListAct extends HHActivity implements HHUploadListener{

    private RecyclerView recyclerView;
    private UploadAdapter adapter;

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_hh_upload_list_layout;
    }

    @Override
    protected void onDestroy() {
        // Removed at destroy, also when the system recreates the activity, so the shared uploader
        // stops calling back into this activity.
        HHUploader.getUploader().removeListener(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Uses recyclerView, so initView must have run first or setAdapter fails on a null view.
        UploadList list = (UploadList) getIntent().getSerializableExtra("images");
        if(list!=null){
            adapter = new UploadAdapter(list.checkData());
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void initView() {
        setRequestedOrientation(SdkConfig.orientation);
        HHStatusBarHelper.setStatusBarLightMode(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        initActionBar(toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        setupLayoutManager();
        HHUploader.getUploader().addListener(this);
    }

    private void setupLayoutManager() {
        // Three columns, scrolling vertically; item heights may differ per column.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void onFail(String uploadPath, String errorMsg) {
        // Failure carries no usable path here, so the adapter gets only the message.
        if(adapter!=null){
            adapter.updateError(errorMsg);
        }
    }

    @Override
    public void onProgress(int progress, String uploadPath) {
        if(adapter!=null){
            adapter.updateProgress(progress,uploadPath);
        }
    }

    @Override
    public void onSuccess(HHUploadResponse response) {
        if(adapter!=null){
            // Success is matched to an item by the response's file path.
            adapter.updateSuccess(response.filePath);
        }
    }
}
