// Stand-in for FastLib's ToastUtil: a short toast on the application.
package com.aries.library.fast.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.aries.library.fast.FastManager;

public class ToastUtil {
    public static void show(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(FastManager.getApplication(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
