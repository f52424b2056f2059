/*
 * Generic response envelope; T is the type of result_info.
 */
package com.dranonix.english.base;

/**
 * 接口返回的统一结构：result_code、err_msg 和 result_info
 */
public class BasisEntity<T> {
    public String result_code;
    public String err_msg;
    public T result_info;
}
