package com.dranonix.english.utils;

import android.graphics.Bitmap;

/**
 * 图片工具
 */
public class ImageUtil {

    /** Scales the bitmap to exactly w x h. */
    public static Bitmap scale(Bitmap bitmap, int w, int h) {
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
