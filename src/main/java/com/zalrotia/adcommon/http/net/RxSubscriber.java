/*
 * Base subscriber for HTTP results: each emitted item goes to onSuccess, and an error goes to
 * onFailure as its message only. Before any item arrives, onStart shows loading and, when no
 * network is available, calls onNoNetWork and cancels the subscription.
 */
package com.zalrotia.adcommon.http.net;

import com.zalrotia.adcommon.http.NetworkUtil;
import com.zalrotia.adcommon.util.Common1;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Http返回统一处理类
 */
public abstract class RxSubscriber<T> extends DisposableSubscriber<T> {

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // getMessage() may return null, so onFailure implementations must accept a null msg.
        onFailure(e.getMessage());
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String msg);

    protected void showLoading() {
        //统一显示Loadding
    }

    protected void onNoNetWork() {
        //无网络的时候，业务需要单独处理，这里提供接口回调
    }

    @Override
    protected void onStart() {
        super.onStart();
        showLoading();
        if (!NetworkUtil.isNetworkAvailable(Common1.getApplication())) {
            onNoNetWork();
            cancel();
        }
    }
}
