package com.dranonix.english.base;

/**
 * 只关心成功与否的返回内容（无字段被读取）
 */
public class AnyIdSucessEntity {
}
