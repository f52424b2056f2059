// Stand-in for FastLib's FastRetrofit: one Retrofit (Gson, RxJava2) on the base URL, rebuilt on change.
package com.aries.library.fast.retrofit;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FastRetrofit {
    private static final FastRetrofit INSTANCE = new FastRetrofit();
    private String mBaseUrl;
    private CookieJar mCookieJar = CookieJar.NO_COOKIES;
    private Retrofit mRetrofit;

    public static FastRetrofit getInstance() {
        return INSTANCE;
    }

    public synchronized FastRetrofit setBaseUrl(String url) {
        mBaseUrl = url;
        mRetrofit = null;
        return this;
    }

    public synchronized FastRetrofit setCookieJar(CookieJar cookieJar) {
        mCookieJar = cookieJar;
        mRetrofit = null;
        return this;
    }

    public synchronized <T> T createService(Class<T> service) {
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(mBaseUrl)
                    .client(new OkHttpClient.Builder().cookieJar(mCookieJar).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit.create(service);
    }
}
