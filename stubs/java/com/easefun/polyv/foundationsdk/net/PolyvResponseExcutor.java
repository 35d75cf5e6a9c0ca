/*
 * Stand-in for com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor (Polyv SDK networking):
 * runs a Polyv request off the main thread and answers on the main thread, onSuccess with the
 * data or onError with the failure.
 */
package com.easefun.polyv.foundationsdk.net;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PolyvResponseExcutor {

    public static <T> Disposable excuteUndefinData(Observable<T> request, final PolyvrResponseCallback<T> callback) {
        return request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T data) {
                        callback.onSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        callback.onError(e);
                    }
                });
    }
}
