// Stand-in for FastLib's FastTitleFragment: a title bar above the content, ButterKnife and EventBus wired.
package com.aries.library.fast.module.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aries.library.fast.module.FastScreen;
import com.aries.ui.view.title.TitleBarView;
import com.trello.rxlifecycle3.components.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class FastTitleFragment extends RxFragment {
    protected Activity mContext;
    private Unbinder mUnbinder;

    public abstract int getContentLayout();

    public abstract void initView(Bundle savedInstanceState);

    public void setTitleBar(TitleBarView titleBar) {
    }

    protected void onVisibleChanged(boolean visible) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        TitleBarView titleBar = new TitleBarView(mContext);
        View view = FastScreen.wrap(titleBar, getContentLayout());
        mUnbinder = ButterKnife.bind(this, view);
        initView(savedInstanceState);
        setTitleBar(titleBar);
        FastScreen.register(this);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibleChanged(!hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FastScreen.unregister(this);
    }
}
