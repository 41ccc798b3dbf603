package com.galmenix.android.sdk.module.common.uploader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.galmenix.android.sdk.core.net.HHNet;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Uploads the photos of a call to the doctor server ("HH.upload", the photo as the body), telling
 * its listeners (the upload list while it is open) each one's progress and end; it keeps the
 * server's URL of each photo uploaded.
 */
public class HHUploader {

    private static final int CHUNK = 8192;
    private static HHUploader sInstance;
    /**
     * The upload and progress callbacks read the listeners and URLs on the main thread.
     */
    private final List<HHUploadListener> mListeners = new ArrayList<>();
    /**
     * Keyed by the path given to upload, so uploading the same path again replaces its URL.
     */
    private final Map<String, String> mUrls = new HashMap<>();
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public static synchronized HHUploader getUploader() {
        if (sInstance == null) {
            sInstance = new HHUploader();
        }
        return sInstance;
    }

    public void addListener(HHUploadListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(HHUploadListener listener) {
        mListeners.remove(listener);
    }

    /** The server's URL of the photo at path, or null while it is not uploaded. */
    public String getUrl(String path) {
        return mUrls.get(path);
    }

    /** Uploads the photo at path (a file path or a content URI) for the order. */
    public void upload(Context context, String orderId, String path, HHNet.OnResult done) {
        byte[] photo;
        // A path without a scheme is read as a file; one with a scheme, such as content:, goes
        // through the resolver.
        try (InputStream in = Uri.parse(path).getScheme() == null ? new FileInputStream(path)
                : context.getContentResolver().openInputStream(Uri.parse(path))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[CHUNK];
            // Stops at the first read that returns no bytes (-1 at the end).
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            photo = out.toByteArray();
        } catch (IOException | RuntimeException e) {
            // A photo that cannot be read fails before any request: the listeners hear first, then
            // done.
            failed(path, "图片读取失败");
            done.onResult(false, "图片读取失败", null);
            return;
        }
        // name is the path's last segment; the photo travels as the POST body.
        HHNet.request(context, "HH.upload").param("orderId", orderId).param("name", Uri.parse(path).getLastPathSegment())
                .post(new ProgressBody(photo, path), (ok, msg, info) -> {
                    if (ok) {
                        // The URL is stored before the listeners hear, so getUrl(path) finds it
                        // from onSuccess.
                        mUrls.put(path, info.get("url").getAsString());
                        HHUploadResponse response = new HHUploadResponse();
                        response.filePath = path;
                        // A copy is iterated so a listener may remove itself while it is being
                        // told.
                        for (HHUploadListener l : new ArrayList<>(mListeners)) {
                            l.onSuccess(response);
                        }
                    } else {
                        failed(path, msg);
                    }
                    // done hears last, after every listener.
                    done.onResult(ok, msg, info);
                });
    }

    private void failed(String path, String msg) {
        for (HHUploadListener l : new ArrayList<>(mListeners)) {
            l.onFail(path, msg);
        }
    }

    /** The photo's bytes, written a chunk at a time; each chunk's progress reaches the listeners. */
    private class ProgressBody extends RequestBody {
        private final byte[] mPhoto;
        private final String mPath;

        ProgressBody(byte[] photo, String path) {
            mPhoto = photo;
            mPath = path;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("image/*");
        }

        @Override
        public long contentLength() {
            // The exact length, so OkHttp sends a Content-Length rather than chunking the body.
            return mPhoto.length;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Each 8192-byte chunk posts its progress; a 20000-byte photo gives 40, 81 and 100.
            for (int done = 0; done < mPhoto.length; ) {
                int n = Math.min(CHUNK, mPhoto.length - done);
                sink.write(mPhoto, done, n);
                done += n;
                int progress = done * 100 / mPhoto.length;
                mMain.post(() -> {
                    for (HHUploadListener l : new ArrayList<>(mListeners)) {
                        l.onProgress(progress, mPath);
                    }
                });
            }
        }
    }
}
