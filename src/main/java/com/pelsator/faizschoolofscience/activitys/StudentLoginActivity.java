/*
 * Runs the first screen. It refreshes the stored top banner, sends a user who has already signed
 * in straight on, and otherwise posts the typed number to the login service and opens OTP
 * verification with the code that comes back. Both network calls run through OkHttp on background
 * threads and write their results into CommonPref through Common, where StudentSelectionActivity
 * reads them. The progress dialog is only created on the screen path, which is the only path where
 * the sign-in button can call showpDialog.
 */
package com.pelsator.faizschoolofscience.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.pelsator.faizschoolofscience.Glob;
import com.pelsator.faizschoolofscience.R;
import com.pelsator.faizschoolofscience.customfonts.MyEditText;
import com.pelsator.faizschoolofscience.customfonts.MyTextView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher: asks the school service for an OTP for the typed mobile number and opens
 * OTPVerifyActivity with it. A user who has signed in before goes straight on.
 */
public class StudentLoginActivity extends BaseActivity {

    /**
     * Both views exist only after setContentView, so they stay null when a signed-in user is sent
     * on.
     */
    public MyEditText user_mobile;
    public MyTextView signin;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The banner is fetched on every start, before the sign-in check, so it is refreshed even
        // when this screen finishes at once.
        GetBanner();

        // MyPref holds key_name, which is true once a user has signed in, and the MOBILE number
        // they used.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        if (pref.getBoolean("key_name", false)) {
            // TheameOption "1" leads to MainStartActivity, and any other value, including the
            // default "0", leads to StudentSelectionActivity.
            Intent intent = new Intent(this, Constants.TheameOption.equals("1") ? MainStartActivity.class : StudentSelectionActivity.class);
            intent.putExtra("MOBILE", pref.getString("MOBILE", ""));
            startActivity(intent);
            finish();
            // Returning skips the layout, the views and the dialog, which a finished screen never
            // shows.
            return;
        }

        setContentView(R.layout.activity_student_login);
        user_mobile = findViewById(R.id.usermobile);
        signin = findViewById(R.id.signin);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(true);

        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginAuthenticate(user_mobile.getText().toString());
            }
        });
    }

    /**
     * The number goes into the query as typed: for example, 9876543210 gives the base URL followed
     * by Mobile=9876543210.
     */
    public void LoginAuthenticate(final String mobile) {
        showpDialog();
        Request request = new Request.Builder()
                .url(Glob.LoginAuthenticate + "Mobile=" + mobile)
                .get()
                .build();

        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("LoginAuthenticate", "fail");
                hidepDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String respon = response.body().string();
                Log.d("LoginAuthenticate", respon);
                String otp = "";
                try {
                    JSONObject jsonObject = new JSONObject(respon);
                    // optString yields "" for a missing OTP key, and a reply that is not JSON
                    // leaves otp at "", so both cases end as an invalid login.
                    otp = jsonObject.optString("OTP");
                    // SingleLogin is kept for StudentSelectionActivity, which signs the user out
                    // when it is "1" and this device is not the registered one.
                    Common.setPreferenceString(StudentLoginActivity.this, "SingleLogin", jsonObject.optString("SingleLogin"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The anonymous Runnable can only capture a final variable, hence this copy.
                final String getotp = otp;
                // onResponse runs on a background thread, so the dialog and the toast or
                // navigation are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hidepDialog();
                        // Any non-empty code opens verification, where it is compared with what
                        // the user types; this screen stays open underneath.
                        if (getotp.equals("")) {
                            Toast.makeText(StudentLoginActivity.this, "Invalid Login", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(StudentLoginActivity.this, OTPVerifyActivity.class);
                            intent.putExtra("MOBILE", mobile);
                            intent.putExtra("OTP", getotp);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    /**
     * Stores the "Std Top" banner, which StudentSelectionActivity.lodaBanner shows.
     */
    public void GetBanner() {
        Request request = new Request.Builder()
                .url(Glob.UserDisplay_Banner_ParentsApp)
                .get()
                .build();

        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("UserDisplay_Banner", "fail");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A reply without a Banner array throws JSONException and stores nothing.
                    JSONArray jsonArray = new JSONObject(response.body().string()).getJSONArray("Banner");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject banner = jsonArray.getJSONObject(i);
                        // Each banner whose Type is Std Top, ignoring case, overwrites the four
                        // keys, so the last match wins. A match that lacks a key throws and stops
                        // the loop after the keys before it were written.
                        if (banner.getString("Type").equalsIgnoreCase("Std Top")) {
                            // The application context is used because the reply can arrive after
                            // this activity has finished.
                            Common.setPreferenceString(getApplicationContext(), "StdTopType", banner.getString("Type"));
                            Common.setPreferenceString(getApplicationContext(), "StdTopImage", banner.getString("Image"));
                            Common.setPreferenceString(getApplicationContext(), "StdTopActive", banner.getString("Active"));
                            Common.setPreferenceString(getApplicationContext(), "StdTopUrl", banner.getString("Url"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showpDialog() {
        // The isShowing checks make repeated show or hide calls harmless.
        if (!pDialog.isShowing()) pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing()) pDialog.dismiss();
    }
}
