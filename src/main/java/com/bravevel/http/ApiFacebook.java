/*
 * Retrofit definition of one Graph API request that fetches a video node by id with an access
 * token, asking for the fields FacebookResponse.Data maps.
 */
package com.bravevel.http;

import com.bravevel.http.response.facebook.FacebookResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Graph API: one video node.
 */
public interface ApiFacebook {

    @GET("{videoId}?fields=id,title,description,picture,source,from,views,likes.summary(true),comments.summary(true)")
    Call<FacebookResponse.Data> getVideo(@Path("videoId") String videoId, @Query("access_token") String accessToken);
}
