/*
 * Collects a visitor's name, contact details, three star ratings and free-text suggestions, and
 * posts them to the server in a single form-encoded request. The restaurant the feedback belongs
 * to is not typed in. It is the login name that LoginResturant saved in PreferenceManager, so this
 * screen depends on a prior successful login. The submit button triggers addFeedBack, whose
 * asynchronous callback reports the result with a toast.
 */
package com.welsadex.feedback;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.welsadex.feedback.common.Common;
import com.welsadex.feedback.helpers.PreferenceManager;
import com.welsadex.feedback.response.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;

public class FeedBackRatingAct extends AppCompatActivity {
    RatingBar mRateTaste,mRateAmbiance,mRateService;
    EditText mInputName,mInputMobile,mInputEmail,mInputSuggestions;
    Button mBtnSubmit;
    /**
     * Supplies the saved login name, which is read when each request is built rather than once in
     * onCreate.
     */
    PreferenceManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back_rating);
        manager = new PreferenceManager(this);
        initViews();
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addFeedBack();
            }
        });
    }

    private void initViews() {
        mRateTaste = findViewById(R.id.rating_taste);
        mRateAmbiance = findViewById(R.id.rating_ambiance);
        mRateService = findViewById(R.id.rating_service);
        mInputEmail = findViewById(R.id.resturant_id_feedback_email_input);
        mInputMobile = findViewById(R.id.resturant_id_feedback_mobile_input);
        mInputName = findViewById(R.id.resturant_id_feedback_username_input);
        mInputSuggestions = findViewById(R.id.resturant_id_feedback_edt_input);
        mBtnSubmit = findViewById(R.id.add_resturant_login_btn);
    }

    private void addFeedBack() {
        // Arguments match ApiService by position. The stored login name fills rest_id and the
        // suggestions text fills the user_dob field. Each rating is a float turned into a string,
        // so 3.5 stars sends "3.5" and 4 stars sends "4.0".
        Common.getApiservice().addFeedBackToServer(
                mInputName.getText().toString().trim(),
                manager.getUserName(),
                mInputMobile.getText().toString().trim(),
                mInputEmail.getText().toString().trim(),
                String.valueOf(mRateTaste.getRating()),
                String.valueOf(mRateService.getRating()),
                String.valueOf(mRateAmbiance.getRating()),
                mInputSuggestions.getText().toString().trim()).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                // A null body (non-2xx or empty reply) goes through onFailure, so it shows the
                // generic toast.
                if(response.body() == null){
                    onFailure(call, new HttpException(response));
                }
                else if(response.body().getSuccess() == 0){
                    Toast.makeText(FeedBackRatingAct.this, "FeedBack Added Successfully", Toast.LENGTH_SHORT).show();
                }
                else{
                    // Any nonzero code shows the server's own message. The "" prefix makes a
                    // String even when getMessage returns null, which then shows as "null".
                    Toast.makeText(FeedBackRatingAct.this, ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                Toast.makeText(FeedBackRatingAct.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
