/*
 * Declares the three form-encoded POST endpoints. Each path is relative to the base URL of the
 * client built by ApiClient, and each reply is parsed into the shared Response type whose success
 * code and message the screens read.
 */
package com.welsadex.feedback.webservices;

import com.welsadex.feedback.response.Response;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    @FormUrlEncoded
    @POST("addRestuarant.php")
    Call<Response> addRestuarantdetails(@Field("rest_name") String userName,
                                        @Field("rest_id") String restuarantId,
                                        @Field("rest_mobile") String restuarantMobile,
                                        @Field("rest_password") String password);

    @FormUrlEncoded
    @POST("restuarantLogin.php")
    Call<Response> loginRestuarant(@Field("rest_id") String restuarantId,
                                   @Field("password") String password);

    /**
     * Callers pass arguments by position. FeedBackRatingAct fills restaurantId with the saved
     * login name and userDob with the suggestions text, and sends the ratings as float strings
     * such as "4.0".
     */
    @FormUrlEncoded
    @POST("addVisitorFeedback.php")
    Call<Response> addFeedBackToServer(@Field("user_name") String username,
                                       @Field("rest_id") String restaurantId,
                                       @Field("user_mobile") String userMobile,
                                       @Field("user_email") String useremail,
                                       @Field("taste_rate") String tasteRating,
                                       @Field("service_rate") String serviceRating,
                                       @Field("ambiance_rate") String ambianceRating,
                                       @Field("user_dob") String userDob);
}
