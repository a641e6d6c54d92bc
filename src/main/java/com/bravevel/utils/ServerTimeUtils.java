/*
 * Fetches the server's time through the Retrofit time endpoint and reports exactly one of three
 * outcomes to a TimeCallback: a usable timestamp, no usable data, or a failed request.
 */
package com.bravevel.utils;

import com.bravevel.chat.http.Api;
import com.bravevel.chat.http.BaseRetrofit;
import com.bravevel.chat.http.response.TimeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the time server for the current time; the request runs in the background and the callback
 * runs on the main thread.
 */
public class ServerTimeUtils {

    public static void fetchServerTime(TimeCallback callback) {
        BaseRetrofit.createService(Api.class).getTime().enqueue(new Callback<TimeResponse>() {
            @Override
            public void onResponse(Call<TimeResponse> call, Response<TimeResponse> response) {
                // A missing body and a timestamp of zero or below both count as no data, so onTime
                // only ever receives positive values.
                if (response.body() == null || response.body().getTimestamp() <= 0) {
                    callback.onNoData();
                } else {
                    callback.onTime(response.body().getTimestamp());
                }
            }

            @Override
            public void onFailure(Call<TimeResponse> call, Throwable t) {
                // The failure is logged with its stack trace before the callback hears of it.
                Logger.log(t);
                callback.onError();
            }
        });
    }

    public interface TimeCallback {
        void onTime(long time);

        void onError();

        void onNoData();
    }
}
