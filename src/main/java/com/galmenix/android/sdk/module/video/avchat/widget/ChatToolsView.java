/*
 * Builds a row of three clickable text tools in code and passes each tap to one listener as its
 * ToolsId. The screen can show, hide or mark the flash and licence tools.
 */
package com.galmenix.android.sdk.module.video.avchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The chat's tools: the flash, the doctor's licence (job) and close.
 */
public class ChatToolsView extends LinearLayout {

    public enum ToolsId {
        close, flash, job
    }

    public interface OnTools {
        void onTools(ToolsId id);
    }

    private OnTools mListener;
    private final TextView mFlash;
    private final TextView mJob;

    public ChatToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFlash = tool("闪光灯", ToolsId.flash);
        mJob = tool("医生资质", ToolsId.job);
        // The close tool needs no field, since nothing changes it after creation; tools appear in
        // the order they are created.
        tool("关闭", ToolsId.close);
    }

    private TextView tool(String text, ToolsId id) {
        TextView tool = new TextView(getContext());
        tool.setText(text);
        // setPadding takes pixels, so the tap area varies with screen density.
        tool.setPadding(24, 24, 24, 24);
        tool.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTools(id);
            }
        });
        addView(tool);
        return tool;
    }

    public void addListener(OnTools listener) {
        // A second call replaces the listener; taps before any call are dropped.
        mListener = listener;
    }

    public void onFlash(boolean on) {
        mFlash.setSelected(on);
    }

    /** A switched camera starts with its flash off. */
    public void resumeFlash() {
        mFlash.setSelected(false);
    }

    public void showFlashLayout(boolean show) {
        // GONE rather than INVISIBLE, so the other tools close the gap.
        mFlash.setVisibility(show ? VISIBLE : GONE);
    }

    public void hiddenJob() {
        mJob.setVisibility(GONE);
    }

    public void showJob() {
        mJob.setVisibility(VISIBLE);
    }
}
