/*
 * Builds Retrofit services whose base URL is read once, at class load, from the config entry
 * ABC.severTime; each createService call builds a fresh OkHttp client and Retrofit instance, so
 * repeated calls share no connection pool.
 */
package com.bravevel.chat.http;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import com.bravevel.base.ABC;

public class BaseRetrofit {
    private static final String SEVER_TIME = ABC.getConfig(null, ABC.severTime);

    public static <S> S createService(Class<S> serviceClass) {
        return createRetrofit(SEVER_TIME, true).create(serviceClass);
    }

    private static Retrofit createRetrofit(String apiUrl, boolean converter) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // The logging interceptor keeps its default level, which logs nothing until a level is
        // set.
        httpClient.addInterceptor(logging);
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(apiUrl)
                .client(httpClient.build());
        if (converter) {
            builder.addConverterFactory(GsonConverterFactory.create());
        }
        return builder.build();
    }
}
