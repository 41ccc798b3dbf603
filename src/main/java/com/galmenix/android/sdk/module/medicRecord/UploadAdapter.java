/*
 * Shows one text row per photo path, the file name above a status line. The three update methods
 * record per-path labels or the last error and redraw the whole list. A row's status falls back
 * from its recorded label to the uploader's url, then the error, then the waiting label.
 */
package com.galmenix.android.sdk.module.medicRecord;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmenix.android.sdk.module.common.uploader.HHUploader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The upload list's rows: each photo and how far its upload got.
 */
class UploadAdapter extends RecyclerView.Adapter<UploadAdapter.Holder> {

    private final List<String> mPhotos;
    /**
     * Keyed by full path; a recorded progress or success label outranks the uploader's url and any
     * later error for that path.
     */
    private final Map<String, String> mStates = new HashMap<>();
    private String mError;

    UploadAdapter(List<String> photos) {
        mPhotos = photos;
    }

    void updateError(String msg) {
        mError = msg;
        notifyDataSetChanged();
    }

    void updateProgress(int progress, String path) {
        // Progress 40 becomes "40%"; a success for the same path overwrites it.
        mStates.put(path, progress + "%");
        notifyDataSetChanged();
    }

    void updateSuccess(String filePath) {
        mStates.put(filePath, "已上传");
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String path = mPhotos.get(position);
        // For "/sd/a.jpg" with no label, no url and mError "timeout", the row reads "a.jpg" over
        // "timeout".
        String state = mStates.containsKey(path) ? mStates.get(path)
                : HHUploader.getUploader().getUrl(path) != null ? "已上传" : mError != null ? mError : "等待上传";
        ((TextView) holder.itemView).setText(path.substring(path.lastIndexOf('/') + 1) + "\n" + state);
    }

    @Override
    public int getItemCount() {
        return mPhotos.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
