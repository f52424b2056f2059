/*
 * Builder-style alert dialog: the setters store the title, message, button texts and listener, and
 * each returns this for chaining. show builds a platform AlertDialog from the values stored at
 * that moment, so later changes only affect the next show.
 */
package com.dranonix.english.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 提示弹窗：标题、内容、确定与取消
 */
public class CustomDialogAlert {
    private final Context context;
    private String title;
    private String message;
    private String cancel;
    private String sure;
    /**
     * Optional; without it, both buttons only close the dialog.
     */
    private OnClickBottomListener listener;

    /**
     * Both methods must be implemented, even when one of the buttons is never shown.
     */
    public interface OnClickBottomListener {
        void onSureClick();

        void onCancelClick();
    }

    public CustomDialogAlert(Context context) {
        this.context = context;
    }

    public CustomDialogAlert setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialogAlert setMessage(String message) {
        this.message = message;
        return this;
    }

    public CustomDialogAlert setCancel(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public CustomDialogAlert setSure(String sure) {
        this.sure = sure;
        return this;
    }

    public CustomDialogAlert setOnClickBottomListener(OnClickBottomListener listener) {
        this.listener = listener;
        return this;
    }

    /** "sure" on the positive button, "cancel" on the negative one; either closes the dialog. */
    public void show() {
        // Texts that were never set are passed as null, and AlertDialog shows no button whose text
        // is empty.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(sure, (d, w) -> {
                    if (listener != null) listener.onSureClick();
                })
                .setNegativeButton(cancel, (d, w) -> {
                    if (listener != null) listener.onCancelClick();
                })
                .show();
    }
}
