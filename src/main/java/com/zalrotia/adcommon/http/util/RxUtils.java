/*
 * Static helpers for RxJava streams. The bindToLifecycle overloads return a LifecycleTransformer
 * from a Context, Fragment or provider. schedulersTransformer runs upstream work on the io
 * scheduler and delivers results on the Android main thread. HttpResponseFunc turns an error into
 * the exception built by ExceptionHandle.
 */
package com.zalrotia.adcommon.http.util;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.zalrotia.adcommon.http.ExceptionHandle;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;


public class RxUtils {

    /**
     * 绑定生命周期
     */
    public static LifecycleTransformer bindToLifecycle(Context context){
        // Only contexts implementing LifecycleProvider are accepted. Anything else, null included, fails
        // instanceof and throws IllegalArgumentException.
        if(!(context instanceof LifecycleProvider)) {
            throw new IllegalArgumentException("context not the LifecycleProvider type");
        }
         return ((LifecycleProvider) context).bindToLifecycle();
    }

    public static <T> LifecycleTransformer bindToLifecycle(Fragment fragment){
        // Same rule as the Context overload: a null or non-LifecycleProvider fragment throws
        // IllegalArgumentException.
        if(!(fragment instanceof LifecycleProvider)) {
            throw new IllegalArgumentException("fragment not the LifecycleProvider type");
        }
        return ((LifecycleProvider) fragment).bindToLifecycle();
    }

    /**
     * Unlike the other overloads there is no type check here; a null lifecycle throws
     * NullPointerException on the call.
     */
    public static <T> LifecycleTransformer bindToLifecycle(LifecycleProvider lifecycle){
        return lifecycle.bindToLifecycle();
    }

    /**
     * 切换上游的订阅线程和下游的观察线程
     */
    public static ObservableTransformer schedulersTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // subscribeOn sets the thread where subscription and the request run, while
                // observeOn moves every emission below this point to the main thread, so
                // downstream callbacks can touch views.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Maps any upstream Throwable to Observable.error carrying the exception that ExceptionHandle
     * converts it into; its shape matches the function onErrorResumeNext takes.
     */
    private static class HttpResponseFunc<T> implements Function<Throwable, Observable<T>> {

        @Override
        public Observable<T> apply(Throwable throwable) {
            return Observable.error(ExceptionHandle.handleException(throwable));
        }
    }
}
