// Stand-in for FastLib's FastTitleActivity: a title bar above the content, ButterKnife and EventBus wired.
package com.aries.library.fast.module.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.aries.library.fast.module.FastScreen;
import com.aries.ui.view.title.TitleBarView;
import com.trello.rxlifecycle3.components.RxActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class FastTitleActivity extends RxActivity {
    protected Activity mContext;
    private Unbinder mUnbinder;

    public abstract int getContentLayout();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void setTitleBar(TitleBarView titleBar);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        TitleBarView titleBar = new TitleBarView(this);
        titleBar.setOnLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(FastScreen.wrap(titleBar, getContentLayout()));
        mUnbinder = ButterKnife.bind(this);
        // initView first: a title bar may read what initView sets.
        initView(savedInstanceState);
        setTitleBar(titleBar);
        FastScreen.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FastScreen.unregister(this);
        mUnbinder.unbind();
    }
}
