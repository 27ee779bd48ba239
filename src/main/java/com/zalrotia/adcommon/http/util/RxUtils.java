package com.zalrotia.adcommon.http.util;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.zalrotia.adcommon.http.ExceptionHandle;

import io.reactivex.l_2;
import io.reactivex.p_2;
import io.reactivex.q_2;

import y0.b_2;
import y0.c_2;

import y1.a_2;

import z1.o_2;


public class RxUtils {

    /**
     * 绑定生命周期
     */
    public static c_2 bindToLifecycle(Context context){
        // Only contexts implementing b_2 are accepted. Anything else, null included, fails
        // instanceof and throws IllegalArgumentException.
        if(!(context instanceof b_2)) {
            throw new IllegalArgumentException("context not the LifecycleProvider type");
        }
         return ((b_2) context).bindToLifecycle();
    }

    public static <T> c_2 bindToLifecycle(Fragment fragment){
        // Same rule as the Context overload: a null or non-b_2 fragment throws
        // IllegalArgumentException.
        if(!(fragment instanceof b_2)) {
            throw new IllegalArgumentException("fragment not the LifecycleProvider type");
        }
        return ((b_2) fragment).bindToLifecycle();
    }

    /**
     * No type check here, so a null argument throws NullPointerException.
     */
    public static <T> c_2 bindToLifecycle(b_2 lifecycle){
        return lifecycle.bindToLifecycle();
    }

    /**
     * 切换上游的订阅线程和下游的观察线程
     */
    public static q_2 schedulersTransformer() {
        return new q_2() {
            @Override
            public p_2 apply(l_2 upstream) {
                // The two schedulers differ: upstream subscription work runs on one, downstream
                // callbacks are delivered on the other.
                return upstream.subscribeOn(i2.a_2.b()).observeOn(a_2.a());
            }
        };
    }

    /**
     * Turns any upstream Throwable into an error stream carrying ExceptionHandle's result, so
     * downstream sees the converted exception.
     */
    private static class HttpResponseFunc<T> implements o_2<Throwable, l_2<T>> {

        @Override
        public l_2<T> apply(Throwable throwable) {
            return l_2.error(ExceptionHandle.handleException(throwable));
        }
    }
}
