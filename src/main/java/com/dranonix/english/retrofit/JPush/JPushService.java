package com.dranonix.english.retrofit.JPush;

import cn.jpush.android.service.JCommonService;

/**
 * @describe:极光推送service
 */

public class JPushService extends JCommonService {
}
