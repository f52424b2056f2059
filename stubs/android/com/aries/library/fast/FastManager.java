// Stand-in for FastLib's FastManager: the application for the utilities and the paging delivery.
package com.aries.library.fast;

import android.app.Application;

import com.aries.library.fast.i.IHttpRequestControl;

import java.util.List;

public class FastManager {
    private static final FastManager INSTANCE = new FastManager();
    private static Application sApplication;

    public static FastManager getInstance() {
        return INSTANCE;
    }

    /** Called from Application.onCreate. */
    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /** The manager itself delivers pages. */
    public FastManager getHttpRequestControl() {
        return this;
    }

    /** The first page replaces the rows, a later one adds to them; a full page lets the next load. */
    @SuppressWarnings("unchecked")
    public void httpRequestSuccess(IHttpRequestControl control, List<?> list, Object listener) {
        if (control.isFirstPage()) {
            control.getRecyclerAdapter().setNewData(list);
        } else {
            control.getRecyclerAdapter().addData(list);
        }
        control.onPageDelivered(list.size() >= control.getPageSize());
    }

    /** A page that did not arrive: the rows stay and the next scroll asks for that page again. */
    public void httpRequestError(IHttpRequestControl control, Throwable e) {
        control.onPageFailed();
    }
}
