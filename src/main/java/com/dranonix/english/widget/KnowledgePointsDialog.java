/*
 * Shows a block of text in a platform alert with one close button. The content and the optional
 * listener are stored by chained setters, and the listener is told when that button is pressed.
 */
package com.dranonix.english.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 知识点弹窗：内容与关闭按钮
 */
public class KnowledgePointsDialog {
    private final Context context;
    private String content;
    private OnClickBottomListener listener;

    public interface OnClickBottomListener {
        void onCancelClick();
    }

    public KnowledgePointsDialog(Context context) {
        this.context = context;
    }

    public KnowledgePointsDialog setMessageContent(String content) {
        this.content = content;
        return this;
    }

    public KnowledgePointsDialog setOnClickBottomListener(OnClickBottomListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage(content)
                .setNegativeButton("关闭", (d, w) -> {
                    if (listener != null) listener.onCancelClick();
                })
                .show();
    }
}
