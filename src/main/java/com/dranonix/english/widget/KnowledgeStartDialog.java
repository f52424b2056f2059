package com.dranonix.english.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 课程开始弹窗：课程名与两个按钮
 */
public class KnowledgeStartDialog {
    private final Context context;
    private String message;
    private String cancel;
    private String sure;
    private OnClickBottomListener listener;

    public interface OnClickBottomListener {
        void onSureClick();

        void onCancelClick();
    }

    public KnowledgeStartDialog(Context context) {
        this.context = context;
    }

    public KnowledgeStartDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public KnowledgeStartDialog setCancel(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public KnowledgeStartDialog setSure(String sure) {
        this.sure = sure;
        return this;
    }

    public KnowledgeStartDialog setOnClickBottomListener(OnClickBottomListener listener) {
        this.listener = listener;
        return this;
    }

    /** "sure" on the positive button, "cancel" on the negative one; either closes the dialog. */
    public void show() {
        new AlertDialog.Builder(context)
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
