package com.bravevel.chat.http;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.w;

import retrofit2.m;

import unnamed.wb;

public class BaseRetrofit {
    private static final String SEVER_TIME = "http://api.timezonedb.com/v2/";

    public static <S> S createService(Class<S> serviceClass) {
        // Each call builds a new OkHttp client and Retrofit instance. Nothing is shared between
        // services.
        return createRetrofit(SEVER_TIME, true).a(serviceClass);
    }

    private static m createRetrofit(String apiUrl, boolean converter) {
        w.a httpClient = new w.a();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        httpClient.a(logging);
        m.a builder = new m.a()
                .a(apiUrl)
                .a(httpClient.a());
        // The converter is added only when the flag is set. createService always passes true.
        if (converter) {
            builder.a(wb.a());
        }
        return builder.a();
    }
}
