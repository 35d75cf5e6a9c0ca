/*
 * Retrofit interface that fetches a file from a caller-supplied URL, which Retrofit resolves
 * against its base URL, as a raw response body.
 */
package com.norvinex.learn.service.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * DownloadService
 * 文件下载接口
 */
public interface DownloadService {
    /**
     * Streaming skips buffering the whole body in memory, so the caller must read and close it.
     */
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
