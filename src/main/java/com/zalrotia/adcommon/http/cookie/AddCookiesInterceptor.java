/*
 * OkHttp interceptor that sets each outgoing request's Cookie header to the string stored in
 * preferences under "cooike".
 */
package com.zalrotia.adcommon.http.cookie;

import com.zalrotia.adcommon.util.SharedPreferencesUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述： 添加cookie
 */


public class AddCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String cookie = (String) SharedPreferencesUtil.getParam("cooike", "");
        // header() replaces any Cookie header the request already carries rather than adding a
        // second one.
        Request.Builder requestBuilder = chain.request().newBuilder()
                .header("Cookie", cookie);
        return chain.proceed(requestBuilder.build());
    }
}
