/*
 * Adds nothing to CustomDialogAlert; it is configured and shown the same way.
 */
package com.dranonix.english.widget;

import android.content.Context;

/**
 * 课程开始弹窗：课程名与两个按钮
 */
public class KnowledgeStartDialog extends CustomDialogAlert {

    public KnowledgeStartDialog(Context context) {
        super(context);
    }
}
