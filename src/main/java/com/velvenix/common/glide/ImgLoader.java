/*
 * Static helpers that hand image loads to Glide. They load by URL or resource id straight into an
 * ImageView, or into a callback that receives the decoded Drawable. displayAvatar loads the same
 * way as display, with no extra transform.
 */
package com.velvenix.common.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image loading on Glide.
 */
public class ImgLoader {

    public static void display(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void display(Context context, int res, ImageView imageView) {
        Glide.with(context).load(res).into(imageView);
    }

    public static void displayAvatar(Context context, String url, ImageView imageView) {
        display(context, url, imageView);
    }

    /**
     * SimpleTarget has no view of its own, so the loaded Drawable reaches the caller only through
     * the callback.
     */
    public static void displayDrawable(Context context, String url, final DrawableCallback callback) {
        Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (callback != null) {
                    callback.callback(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load is reported as a null Drawable, so callers have to handle null.
                if (callback != null) {
                    callback.callback(null);
                }
            }
        });
    }

    public interface DrawableCallback {
        void callback(Drawable drawable);
    }
}
