/*
 * Builds one OkHttp client and one Retrofit instance on first use and shares them through
 * getInstance. The RxJava2 call adapter lets RetrofitService methods return Observables. Callers
 * take one from getRetrofitService() and pass it with a flag to sendMessage, which subscribes to
 * it and so starts the request.
 */
package com.norvinex.learn.service;

import android.util.Log;

import com.norvinex.learn.base.BaseBean;
import com.norvinex.learn.bean.ErrorBean;
import com.norvinex.learn.manager.ReceiveMessageManager;
import com.norvinex.learn.service.api.DownloadService;
import com.norvinex.learn.service.api.RetrofitService;
import com.norvinex.learn.utils.ConstantUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client. sendMessage runs a request on the io scheduler and hands the answer,
 * on the main thread, to ReceiveMessageManager under the request's flag; any failure goes there
 * under the flag "error".
 */
public class HttpChannel {

    private static final String TAG = "HttpChannel";

    private static HttpChannel httpChannel;

    private final Retrofit retrofit;
    private final RetrofitService retrofitService;

    /**
     * Synchronized, so two threads racing on first use still get a single instance.
     */
    public static synchronized HttpChannel getInstance() {
        if (httpChannel == null) {
            httpChannel = new HttpChannel();
        }
        return httpChannel;
    }

    private HttpChannel() {
        // Allows 15 s to connect and 30 s each for reading and writing; a timeout reaches
        // sendMessage as an error.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // Gson turns JSON bodies into the bean types; relative paths in RetrofitService resolve
        // against BASE_URL, which Retrofit requires to end with "/".
        retrofit = new Retrofit.Builder()
                .baseUrl(ConstantUtil.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        retrofitService = retrofit.create(RetrofitService.class);
    }

    public RetrofitService getRetrofitService() {
        return retrofitService;
    }

    /**
     * File downloads (absolute URLs) through the same client.
     */
    public DownloadService getDownloadService() {
        // Builds a new service proxy on each call; absolute URLs given to it override the base
        // URL.
        return retrofit.create(DownloadService.class);
    }

    public void sendMessage(Observable<? extends BaseBean> observable, final String flag) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        // The flag tells ReceiveMessageManager which request this answer belongs
                        // to.
                        ReceiveMessageManager.getInstance().dispatchMessage(baseBean, flag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, flag + " failed", throwable);
                        // The request's flag is only logged; listeners see a fresh ErrorBean under
                        // "error" and cannot tell which request failed.
                        ReceiveMessageManager.getInstance().dispatchMessage(new ErrorBean(), "error");
                    }
                });
    }
}
