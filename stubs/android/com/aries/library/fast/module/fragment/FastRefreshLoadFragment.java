// Stand-in for FastLib's FastRefreshLoadFragment: a paged list filled by loadData(page).
package com.aries.library.fast.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.i.IHttpRequestControl;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class FastRefreshLoadFragment<T> extends FastTitleFragment {
    protected int mDefaultPage = 1;
    protected int mDefaultPageSize = 10;
    protected RecyclerView mRecyclerView;
    protected StatusManager mStatusManager;
    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    private int mCurrentPage;
    private boolean mLoading;
    private boolean mMore;

    private final IHttpRequestControl mControl = new IHttpRequestControl() {
        @Override
        public BaseQuickAdapter getRecyclerAdapter() {
            return mAdapter;
        }

        @Override
        public boolean isFirstPage() {
            return mCurrentPage == mDefaultPage;
        }

        @Override
        public int getPageSize() {
            return mDefaultPageSize;
        }

        @Override
        public void onPageDelivered(boolean full) {
            mLoading = false;
            mMore = full;
        }

        @Override
        public void onPageFailed() {
            mLoading = false;
            mMore = true;
            mCurrentPage--;
        }
    };

    public abstract BaseQuickAdapter<T, BaseViewHolder> getAdapter();

    public abstract void loadData(int page);

    public void onItemClicked(BaseQuickAdapter<T, BaseViewHolder> adapter, View view, int position) {
    }

    public IHttpRequestControl getIHttpRequestControl() {
        return mControl;
    }

    /** List pages bring their own header. */
    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View content = ((ViewGroup) view).getChildAt(1);
        mStatusManager = new StatusManager(content);
        mRecyclerView = findRecyclerView(content);
        mAdapter = getAdapter();
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }
        mRecyclerView.setAdapter(mAdapter);
        // FastLib's list fragment pages through a pull-to-refresh layout and the adapter's
        // load-more footer; this stub has neither and asks for the next page whenever the list is
        // scrolled to its bottom while more rows are expected and no page is loading.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1) && mMore && !mLoading) {
                    load(mCurrentPage + 1);
                }
            }
        });
        load(mDefaultPage);
        return view;
    }

    /** Loads the list again from its first page, replacing its rows. */
    protected void loadFirstPage() {
        load(mDefaultPage);
    }

    private void load(int page) {
        mCurrentPage = page;
        mLoading = true;
        loadData(page);
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shows the page's content once data arrived. */
    public static class StatusManager {
        private final View mContent;

        StatusManager(View content) {
            mContent = content;
        }

        public void showSuccessLayout() {
            mContent.setVisibility(View.VISIBLE);
        }
    }
}
