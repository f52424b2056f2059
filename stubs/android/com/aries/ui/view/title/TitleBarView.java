// Stand-in for UIWidget's TitleBarView: a row of left text, centred main title and right text.
package com.aries.ui.view.title;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {
    private final TextView mLeft;
    private final TextView mTitle;
    private final TextView mRight;

    public TitleBarView(Context context) {
        super(context);
        // UIWidget's TitleBarView can also pad itself for the status bar and draw a bottom
        // divider; this stub is a bare horizontal row of three texts with neither.
        setOrientation(HORIZONTAL);
        mLeft = addText(0);
        mTitle = addText(1);
        mRight = addText(0);
        mTitle.setTextSize(17);
    }

    private TextView addText(float weight) {
        TextView text = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, 0, padding, 0);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, weight));
        return text;
    }

    public TitleBarView setRightVisible(boolean visible) {
        mRight.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public TitleBarView setTitleMainText(CharSequence text) {
        mTitle.setText(text);
        return this;
    }

    public TitleBarView setTitleMainText(int resId) {
        mTitle.setText(resId);
        return this;
    }

    public TitleBarView setLeftTextDrawable(int resId) {
        mLeft.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        return this;
    }

    /** Colours all three texts. */
    public TitleBarView setTextColor(int color) {
        mLeft.setTextColor(color);
        mTitle.setTextColor(color);
        mRight.setTextColor(color);
        return this;
    }

    public TitleBarView setRightText(CharSequence text) {
        mRight.setText(text);
        return this;
    }

    public TitleBarView setRightText(int resId) {
        mRight.setText(resId);
        return this;
    }

    public TitleBarView setRightTextColor(int color) {
        mRight.setTextColor(color);
        return this;
    }

    public TitleBarView setOnLeftTextClickListener(View.OnClickListener listener) {
        mLeft.setOnClickListener(listener);
        return this;
    }

    public TitleBarView setOnRightTextClickListener(View.OnClickListener listener) {
        mRight.setOnClickListener(listener);
        return this;
    }
}
