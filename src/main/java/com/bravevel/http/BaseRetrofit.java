/*
 * Builds a Retrofit service proxy for a base URL; the two shortcuts look that URL up with
 * ABC.getConfig before building.
 */
package com.bravevel.http;

import com.bravevel.base.ABC;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services with the Gson converter. The YouTube and Graph base URLs are settings.
 */
public class BaseRetrofit {

    /**
     * Builds a new Retrofit instance on every call and caches nothing; Retrofit requires the base
     * URL to end in a slash.
     */
    public static <S> S severURL(String baseUrl, Class<S> serviceClass) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass);
    }

    public static <S> S severYoutube(Class<S> serviceClass) {
        return severURL(ABC.getConfig(null, ABC.severYoutube), serviceClass);
    }

    public static <S> S severFacebook(Class<S> serviceClass) {
        return severURL(ABC.getConfig(null, ABC.severFacebook), serviceClass);
    }
}
