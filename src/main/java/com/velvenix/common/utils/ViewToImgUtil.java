package com.velvenix.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures of views: a view drawn into a bitmap, and a bitmap saved to the phone's album.
 */
public class ViewToImgUtil {

    /** The view as it is drawn now. */
    public static Bitmap getCacheBitmapFromView(View view) {
        // A view that has not been laid out is measured at its natural size first, or it would
        // draw nothing.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // At least 1 x 1, since createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the bitmap to the album (Pictures) from a screen, and says so. */
    public static void saveBitmapToSdCardActivity(Context context, Bitmap bitmap) {
        save(context, bitmap);
    }

    /** Saves the bitmap to the album from a dialog of the screen; the file's path, or null. */
    public static String saveBitmapToSdCard(Context context, Bitmap bitmap, Fragment fragment) {
        return save(context, bitmap);
    }

    private static String save(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The file is named by the save time in milliseconds.
        File file = new File(dir, "img_" + System.currentTimeMillis() + ".png");
        try {
            // A missing album directory is created. If that fails, the save fails like a write
            // error.
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("no album " + dir);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException e) {
            // The failure is toasted here, so callers only see null.
            ToastUtil.show("保存失败");
            return null;
        }
        // The media scan makes the new picture appear in the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtil.show("已保存到相册");
        return file.getAbsolutePath();
    }
}
