/*
 * Builds the Retrofit client that sends requests to a base URL read from the feedback.baseUrl
 * system property, with Gson converting bodies.
 */
package com.welsadex.feedback.webservices;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * A new client is built on every call, so the property is read again each time; a value set
     * just before a request still takes effect.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("feedback.baseUrl", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
