/*
 * Keeps at most one loading dialog per Context. startLoading first dismisses any dialog already
 * recorded for that context, then shows and records a new one; endLoading removes the dialog and
 * dismisses it.
 */
package com.dranonix.english.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载中弹窗，每个 Context 一个
 */
public class KhudUtils {
    /**
     * Each entry holds its Context until endLoading is called for it.
     */
    private static final Map<Context, ProgressDialog> DIALOGS = new HashMap<>();

    public static void startLoading(Context context, String message, DialogInterface.OnCancelListener listener) {
        endLoading(context);
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Only outside touches are blocked; the back key can still cancel the dialog, which calls
        // the listener but leaves the entry in the map.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(listener);
        dialog.show();
        DIALOGS.put(context, dialog);
    }

    public static void endLoading(Context context) {
        ProgressDialog dialog = DIALOGS.remove(context);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
