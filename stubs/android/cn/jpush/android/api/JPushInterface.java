// Stand-in for JPush's JPushInterface: keeps the push alias on the device.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** Keeps alias under "alias" in the preferences "jpush". */
    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
    }
}
