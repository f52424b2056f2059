// Stand-in for FastLib's IHttpRequestControl: what a list page tells the page delivery.
package com.aries.library.fast.i;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface IHttpRequestControl {
    BaseQuickAdapter getRecyclerAdapter();

    /** Whether the page last asked for is the first one. */
    boolean isFirstPage();

    int getPageSize();

    /** Records that the page asked for arrived, and whether it was full. */
    void onPageDelivered(boolean full);

    /** Records that the page asked for did not arrive. */
    void onPageFailed();
}
