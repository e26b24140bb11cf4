/*
 * Logs a restaurant in by posting its id and password. On success it stores both in
 * PreferenceManager and replaces itself with the feedback screen. onCreate first checks the stored
 * values, and if both are non-empty it skips the form and opens FeedBackRatingAct straight away,
 * so one successful login persists across launches. A progress dialog is shown on each tap and
 * dismissed in every callback branch, so a failed or rejected attempt leaves the form usable
 * again.
 */
package com.welsadex.feedback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welsadex.feedback.common.Common;
import com.welsadex.feedback.helpers.PreferenceManager;
import com.welsadex.feedback.response.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;

public class LoginResturant extends AppCompatActivity {
    EditText mInputUserName,mInputPassword;
    Button mBtnLogin;
    PreferenceManager manager;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_resturant);
        manager = new PreferenceManager(this);
        initViews();
        // PreferenceManager returns "" for missing keys, so a fresh install always shows the form.
        // The listener below is still attached even when the activity is finishing.
        if(!manager.getUserName().isEmpty() && !manager.getPassword().isEmpty()){
            // Finishing before starting the feedback screen removes the login screen from the back
            // stack, so Back does not return to it.
            finish();
            startActivity(new Intent(this,FeedBackRatingAct.class));
        }
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown before the request starts. Every path in the callback, including null
                // bodies routed to onFailure, dismisses it.
                pd.show();
                loginLogic();
            }
        });
    }

    private void initViews() {
        mInputUserName = findViewById(R.id.resturant_id_login_input);
        mInputPassword = findViewById(R.id.resturant_password_login_input);
        mBtnLogin = findViewById(R.id.add_resturant_login_btn);
        pd = new ProgressDialog(this);
        pd.setTitle("Please Wait");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    private void loginLogic() {
        Common.getApiservice().loginRestuarant(
                mInputUserName.getText().toString().trim(),
                mInputPassword.getText().toString()).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                // A null body (non-2xx or empty reply) is handled by onFailure, which also
                // dismisses the dialog.
                if(response.body() == null){
                    onFailure(call, new HttpException(response));
                }
                else if(response.body().getSuccess()  == 0){
                    Toast.makeText(LoginResturant.this, ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // The inputs are read again when the reply arrives, so the saved values are
                    // whatever the fields hold at that moment.
                    manager.saveLoginUserName(mInputUserName.getText().toString().trim());
                    manager.savePassword(mInputPassword.getText().toString().trim());
                    finish();
                    pd.dismiss();
                    startActivity(new Intent(LoginResturant.this,FeedBackRatingAct.class));
                }
                else{
                    pd.dismiss();
                    Toast.makeText(LoginResturant.this, ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(LoginResturant.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
