/*
 * Retrofit interface with two calls: getTime asks a time-zone service for the current
 * Asia/Ho_Chi_Minh time as JSON, and postImage sends one multipart file part to "api".
 */
package com.bravevel.chat.http;

import com.bravevel.chat.http.response.ImageUploadResponse;
import com.bravevel.chat.http.response.TimeResponse;

import okhttp3.MultipartBody;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface Api {
    @GET("get-time-zone?key=YOUR_API_KEY&format=json&by=zone&zone=Asia/Ho_Chi_Minh")
    Call<TimeResponse> getTime();

    @Multipart
    @POST("api")
    Call<ImageUploadResponse> postImage(@Part MultipartBody.Part file);
}
