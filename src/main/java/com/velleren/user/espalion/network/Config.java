package com.velleren.user.espalion.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Config {
    // The backend's address: this machine, where stubs/backend.py answers by default.
    public static String BASE_URL = "http://localhost:8000/";

    /**
     * Builds a new client on every call and reads BASE_URL then, so a change holds for later
     * calls.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                // Answers reach the main thread, as Retrofit does by itself on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
