package com.bravevel.http;

import com.bravevel.http.response.youtube.RelatedResponse;
import com.bravevel.http.response.youtube.VideoResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * YouTube Data API: video search, and the details of videos by comma-separated ids.
 */
public interface ApiYoutube {

    @GET("search?part=snippet&type=video&maxResults=20")
    Call<RelatedResponse> getSearch(@Query("key") String key, @Query("q") String query);

    @GET("videos?part=snippet,statistics")
    Call<VideoResponse> getVideo(@Query("key") String key, @Query(value = "id", encoded = true) String ids);
}
