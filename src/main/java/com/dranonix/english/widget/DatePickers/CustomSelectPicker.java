/*
 * One-choice list dialog: show copies the given strings into an array and lists them in a platform
 * AlertDialog. The tapped item's text and index go to the callback, and the dialog then closes.
 */
package com.dranonix.english.widget.DatePickers;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

/**
 * 列表选择弹窗，选中一项后回调其文字和位置
 */
public class CustomSelectPicker {
    private final Context context;
    private final Callback callback;
    /**
     * Defaults to true, so the list can be dismissed without a choice, in which case the callback
     * is not called.
     */
    private boolean cancelable = true;

    public interface Callback {
        void onSelectItems(String data, int position);
    }

    public CustomSelectPicker(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** Whether the back key or a touch outside closes the list. */
    public CustomSelectPicker setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void show(List<String> items) {
        // Clicks read this array rather than the list, so later changes to items do not reach a
        // dialog that is already open.
        String[] array = items.toArray(new String[0]);
        new AlertDialog.Builder(context)
                .setItems(array, (d, which) -> callback.onSelectItems(array[which], which))
                .setCancelable(cancelable)
                .show();
    }
}
