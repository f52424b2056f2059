package com.dranonix.english.constant;

/**
 * 全局状态
 */
public class GlobalVarConstants {
    // 是否已登录
    public static boolean isLogin;
}
