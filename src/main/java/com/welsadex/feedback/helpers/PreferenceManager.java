/*
 * Keeps a device token, the login user name and the password as strings in one private
 * SharedPreferences file named by SHARED_PREF_NAME. Every getter and setter opens that file
 * through the shared static mCtx, so any instance, whether made with new or getInstance, reads and
 * writes the same data. Setters use apply and always return true. Getters fall back to "NA" for
 * the token and "" for name and password.
 */
package com.welsadex.feedback.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.RequiresApi;

public class PreferenceManager {
    public static final String SHARED_PREF_NAME = "FeedBack";
    public static final String TAG_PASSWORD = "password";
    /**
     * Static and replaced by every constructor call. It holds the application context rather than
     * the caller's activity.
     */
    private static Context mCtx;
    private static PreferenceManager mInstance;


    public PreferenceManager(Context context){
        mCtx = context.getApplicationContext();
    }

    /**
     * The first call creates the shared instance. Later calls ignore their context for the
     * instance but still return it.
     */
    public static synchronized PreferenceManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PreferenceManager(context);
        }
        return mInstance;
    }

    public static final String TAG_TOKEN = "tagtoken";
    public static final String TAG_UName = "username";

    public boolean saveDeviceToken(String token){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TAG_TOKEN,token);
        // apply updates the in-memory values at once, so a following getter sees them, while the
        // disk write happens later. The true result does not reflect whether that write succeeded.
        editor.apply();
        return true;
    }
    public String getDeviceToken(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(TAG_TOKEN,"NA");
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public boolean saveLoginUserName(String username){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TAG_UName,username);
        editor.apply();
        return true;
    }
    public String getUserName(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // An empty default is what LoginResturant's isEmpty check treats as "not logged in".
        return sharedPreferences.getString(TAG_UName,"");
    }

    public boolean savePassword(String password){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TAG_PASSWORD,password);
        editor.apply();
        return true;
    }
    public String getPassword(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(TAG_PASSWORD,"");
    }



}
