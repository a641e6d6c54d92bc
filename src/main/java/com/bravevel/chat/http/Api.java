package com.bravevel.chat.http;

import com.bravevel.chat.http.response.ImageUploadResponse;
import com.bravevel.chat.http.response.TimeResponse;

import okhttp3.v;

import retrofit2.b;

import unnamed.wj;
import unnamed.wp;
import unnamed.ws;
import unnamed.wu;

public interface Api {
    /**
     * Fetches the current time for the fixed zone named in the query, as JSON.
     */
    @wj(a = "get-time-zone?key=YOUR_API_KEY&format=json&by=zone&zone=Asia/Ho_Chi_Minh")
    b<TimeResponse> getTime();

    /**
     * The path is relative to the service's base URL.
     */
    @wp
    @ws(a = "api")
    b<ImageUploadResponse> postImage(@wu v.b file);
}
