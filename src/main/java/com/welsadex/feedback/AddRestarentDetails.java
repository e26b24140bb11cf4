/*
 * Shows a form for registering a restaurant and sends its name, id, mobile number and password to
 * the server in one form-encoded POST when the button is tapped. onCreate inflates the layout and
 * calls initViews before it attaches the click listener, so the four fields are bound before
 * addRestuarantDetails reads them. The request runs asynchronously through a Retrofit callback,
 * and the outcome is reported only as a toast.
 */
package com.welsadex.feedback;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welsadex.feedback.common.Common;
import com.welsadex.feedback.response.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;

public class AddRestarentDetails extends AppCompatActivity {
    EditText mInputRestuarantName,
            mInputRestuarantId,
            mInputRestuarantMobile,
            mInputRestuarantPassword;

    Button mBtnAddRestuarantDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_restarent_details);
        initViews();
        mBtnAddRestuarantDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addRestuarantDetails();
            }
        });
    }

    private void initViews() {
        mInputRestuarantName = findViewById(R.id.restuant_name_input);
        mInputRestuarantId = findViewById(R.id.resturant_id_input);
        mInputRestuarantMobile = findViewById(R.id.resturant_mobile_number);
        mInputRestuarantPassword = findViewById(R.id.resturant_password_input);
        mBtnAddRestuarantDetails = findViewById(R.id.add_resturant_btn);
    }

    /**
     * Name and password are trimmed before sending, but id and mobile are sent exactly as typed.
     * For example, " 12 " goes out as " 12 ".
     */
    private void addRestuarantDetails() {
        Common.getApiservice().addRestuarantdetails(
                mInputRestuarantName.getText().toString().trim(),
                mInputRestuarantId.getText().toString(),
                mInputRestuarantMobile.getText().toString(),
                mInputRestuarantPassword.getText().toString().trim()).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                // Retrofit leaves the body null for a non-2xx reply or an empty one. That case is
                // passed to onFailure, so it shows the same generic toast as a network error.
                if(response.body() == null){
                    onFailure(call, new HttpException(response));
                }
                else if(response.body().getSuccess() == 0){
                    Toast.makeText(AddRestarentDetails.this, "Restuarant Details added successfully", Toast.LENGTH_SHORT).show();
                }
                else if(response.body().getSuccess() == 1){
                    Toast.makeText(AddRestarentDetails.this, "Restuarant Details Adding Failed Please Check the Values", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                Toast.makeText(AddRestarentDetails.this, "Something Went Wrong......!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
