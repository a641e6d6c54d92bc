/*
 * Retrofit interface with one GET call to a caller-given path, parsed into ConfigRelax.
 */
package com.bravevel.core.http;

import com.bravevel.core.config.ConfigRelax;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiRelax {

    @GET("{url}")
    Call<ConfigRelax> getRelax(
            @Path("url") String url
    );

}
