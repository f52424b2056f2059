// Stand-in for UIWidget's StatusBarUtil: dark status bar icons on a light bar.
package com.aries.ui.util;

import android.app.Activity;
import android.view.View;

public class StatusBarUtil {
    public static void setStatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
