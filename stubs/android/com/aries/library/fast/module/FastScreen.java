// Stand-in helper for FastLib's base screens: the title bar layout and EventBus registration.
package com.aries.library.fast.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.aries.ui.view.title.TitleBarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

public class FastScreen {

    /** A vertical layout: the title bar (48dp) above the inflated content filling the rest. */
    public static LinearLayout wrap(TitleBarView titleBar, int layoutResId) {
        Context context = titleBar.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar, new LinearLayout.LayoutParams(-1, (int) (48 * context.getResources().getDisplayMetrics().density)));
        root.addView(LayoutInflater.from(context).inflate(layoutResId, root, false), new LinearLayout.LayoutParams(-1, 0, 1));
        return root;
    }

    /** Registers the screen only when it declares a @Subscribe method; EventBus throws otherwise. */
    public static void register(Object screen) {
        for (Class<?> c = screen.getClass(); !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    if (!EventBus.getDefault().isRegistered(screen)) {
                        EventBus.getDefault().register(screen);
                    }
                    return;
                }
            }
        }
    }

    public static void unregister(Object screen) {
        if (EventBus.getDefault().isRegistered(screen)) {
            EventBus.getDefault().unregister(screen);
        }
    }
}
