/*
 * Retrofit converter factory that returns a fresh JsonResponseBodyConverter for every response
 * body, whatever the declared type or annotations. It does not override request body conversion,
 * so only responses are converted here.
 */
package com.dranonix.english.retrofit.retrofitJSON;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 把响应体交给 JsonResponseBodyConverter 解析为 JSONObject
 */
public final class JsonConverterFactory extends Converter.Factory {

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new JsonResponseBodyConverter<>();
    }
}
