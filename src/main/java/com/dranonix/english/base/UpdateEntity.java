package com.dranonix.english.base;

/**
 * 应用更新接口的返回（无字段被读取）
 */
public class UpdateEntity {
}
