/*
 * Creates an ApiService implementation from ApiClient.getClient() on every call. All three screens
 * build their requests through it.
 */
package com.welsadex.feedback.common;

import com.welsadex.feedback.webservices.ApiClient;
import com.welsadex.feedback.webservices.ApiService;

public class Common {
    public static ApiService getApiservice(){
        return ApiClient.getClient().create(ApiService.class);
    }
}
