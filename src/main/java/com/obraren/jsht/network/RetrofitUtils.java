package com.obraren.jsht.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared Retrofit setup: the server's address is the system property jsht.server, by default
 * port 8080 of this machine.
 */
public class RetrofitUtils {
    /**
     * This is read once, when the class loads. Setting jsht.server later has no effect, so tests
     * set it before any network class is used.
     */
    public static final String BASE_URL = System.getProperty("jsht.server", "http://localhost:8080/");

    private static Retrofit retrofit;

    /**
     * The method is synchronized so that two threads cannot each build an instance. The instance
     * is built on first use.
     */
    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
