/*
 * Lets the user pick one image and hands back a local copy of it. selectPictureHeadImg stores the
 * request code and callback, then starts the system content chooser from the context, which must
 * be an Activity. That activity must forward its onActivityResult here. A result with the stored
 * code is copied into the cache directory, and the callback receives the copy's absolute path or
 * an empty list.
 */
package com.dranonix.english.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过系统图片选择器选图，复制到本地缓存后回调其路径
 */
public class ImagePickerHelper {
    private final Context context;
    /**
     * Only the latest request is remembered; a second call replaces both the code and the
     * callback.
     */
    private int requestCode;
    private OnSelectCallback callback;

    public interface OnSelectCallback {
        /** paths: one local file, or empty when cancelled or the copy failed. */
        void onSelect(int requestCode, List<String> paths);
    }

    public ImagePickerHelper(Context context) {
        this.context = context;
    }

    public void selectPictureHeadImg(int requestCode, OnSelectCallback callback) {
        this.requestCode = requestCode;
        this.callback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback == null || requestCode != this.requestCode) {
            return;
        }
        List<String> paths = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The timestamped name gives each pick its own file; the .jpg suffix is fixed whatever
            // type was picked.
            File file = new File(context.getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = context.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read returns 0 or -1.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                // The path is added only after the whole copy succeeds, so a partly written file
                // is not reported.
                paths.add(file.getAbsolutePath());
            } catch (Exception e) {
                // the copy failed: call back with no path
            }
        }
        // Also reached on cancel or a failed copy, with the list then empty.
        callback.onSelect(requestCode, paths);
    }
}
