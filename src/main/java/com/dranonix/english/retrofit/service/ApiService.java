package com.dranonix.english.retrofit.service;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 接口文件
 */

public interface ApiService {
    /**
     * 判断当前app更新状态
     *
     * @return
     */
    @POST("prdInterfacePc/index/get_version_list")
    Call<JSONObject> checkAppVersion(@Query("app_type") String app_type, @Query("page_index") String page_index,
                                     @Query("page_size") String page_size);


}
