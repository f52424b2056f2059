/*
 * Retrofit converter that reads the entire response body as a string and parses it into an
 * org.json JSONObject.
 */
package com.dranonix.english.retrofit.retrofitJSON;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 自定义JSON解析类
 * 将响应体解析为JSONObject，解析失败时返回null
 */
final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            JSONObject value_jsonObject = new JSONObject(value.string());
            // The cast is unchecked, so T must be JSONObject or a supertype of it.
            return (T) value_jsonObject;
        } catch (JSONException e1) {
            return null;
        }
    }
}
