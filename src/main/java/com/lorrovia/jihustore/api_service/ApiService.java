package com.lorrovia.jihustore.api_service;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * @Description: ApiService
 */
public interface ApiService {
    /**
     * 通用POST接口
     */
    @POST
    Call<ResponseBody> sendPost(@Url String url,
                                @HeaderMap Map<String, String> headers,
                                @Body RequestBody body);
}
