/*
 * Checks a one-time code against the one handed to this screen, then registers the device with a
 * web service and opens the next screen. The launching intent supplies the mobile number and
 * expected code, which are also written to preferences. A match can come from typing the code and
 * tapping sign-in, or from an SMS whose five-digit code is parsed and written into the field,
 * where the text watcher calls signUp once the text equals the expected code. signUp shows the
 * progress dialog and calls UpdateDeviceIDwithOTP, whose asynchronous GET reports the mobile,
 * Android ID and Firebase token. A successful response stores login flags and starts one of two
 * screens chosen by Constants.TheameOption.
 */
package com.pelsator.faizschoolofscience.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.stfalcon.smsverifycatcher.OnSmsCatchListener;
import com.stfalcon.smsverifycatcher.SmsVerifyCatcher;
import com.pelsator.faizschoolofscience.R;
import com.pelsator.faizschoolofscience.customfonts.MyEditText;
import com.pelsator.faizschoolofscience.customfonts.MyTextView;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OTPVerifyActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * getmobileno and getoriginalotp are set once in onCreate from the intent; getuserotp holds
     * the latest text read from the code field by either the button or the text watcher.
     */
    public String getmobileno, getoriginalotp, getuserotp;
    public SharedPreferences.Editor editor;
    public MyEditText user_otp;
    public MyTextView signinotp;
    GoogleApiClient apiClient;
    int RESOLVE_HINT = 2;
    private SmsVerifyCatcher smsVerifyCatcher;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_otpverify);
        user_otp = findViewById(R.id.userotp);
        signinotp = findViewById(R.id.signinotp);

        // enableAutoManage ties the client's connection to this activity's lifecycle and routes
        // failures to onConnectionFailed, which, like the other connection callbacks here, does
        // nothing.
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)

                .enableAutoManage(this, this)
                .addApi(Auth.CREDENTIALS_API)
                .build();

        // Get an instance of SmsRetrieverClient, used to start listening for a matching
        // SMS message.
        SmsRetrieverClient client = SmsRetriever.getClient(this /* context */);

        // Starts SmsRetriever.
        Task<Void> task = client.startSmsRetriever();

        // Both listeners are empty, so whether the SMS retriever started has no effect on this
        // screen.
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });

        // One dialog is shared by signUp and the network callbacks; being cancelable, the user can
        // dismiss it while a request is still running.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(true);


        final Intent intent = getIntent();

        // The intent must carry extras: getExtras() returns null otherwise and this line throws
        // before the screen is usable.
        getmobileno = intent.getExtras().getString("MOBILE");
        getoriginalotp = intent.getExtras().getString("OTP");
        // UpdateDeviceIDwithOTP reads the number back from this "MOBILE" preference, not from the
        // field, so this write must happen before any sign-up.
        Common.setPreferenceString(OTPVerifyActivity.this, "MOBILE", getmobileno);
        Common.setPreferenceString(OTPVerifyActivity.this, "OTP", getoriginalotp);

        try {


            signinotp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getuserotp = user_otp.getText().toString();
                    if (getuserotp != null) {
                        signUp(getuserotp);
                    }

                }
            });
        } catch (Exception e) {
            Log.e("exception in otp", "");

        }


        // The catcher hands over the whole SMS body; setText below fires the text watcher, which
        // completes sign-in when the parsed code matches.
        smsVerifyCatcher = new SmsVerifyCatcher(this, new OnSmsCatchListener<String>() {
            @Override
            public void onSmsCatch(String message) {
                String code = parseCode(message);//Parse verification code
                if (code != null) {
                    user_otp.setText(code);//set code in edit text; the text watcher signs in with it

                }
            }
        });


        user_otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                // The check is an exact, case-sensitive match on the full text, so partial input
                // never calls signUp: with an expected "48213", typing "4821" does nothing and the
                // fifth digit triggers it.
                getuserotp = user_otp.getText().toString();
                if (getuserotp.equals(getoriginalotp)) {
                    signUp(getuserotp);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Checks the given otp against the one passed to this screen; on a match the device is registered.
     */
    public void signUp(String getuserotp) {
        // The dialog goes up before the comparison; on a mismatch it is hidden again and an
        // "Invalid Login" toast is shown instead of a network call.
        showpDialog();
        if (getoriginalotp.equalsIgnoreCase(getuserotp)) {
            UpdateDeviceIDwithOTP();
        } else {
            hidepDialog();
            Toast.makeText(OTPVerifyActivity.this, "Invalid Login", Toast.LENGTH_SHORT).show();
        }
    }

    public void UpdateDeviceIDwithOTP() {

        // The empty default is used only if the "MOBILE" preference was never written.
        String mobileNo = Common.getPreferenceString(getApplicationContext(), "MOBILE", "");
        // String concatenation below renders a null token as the text "null".
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("DisplayImage2", "mobileNo : " + mobileNo);
        OkHttpClient mClient = new OkHttpClient();

        // Query values are appended as raw strings; the StudentID and three Extra parameters are
        // always sent empty.
        final Request request = new Request.Builder()
                .url("http://school-portal.example//webservice/WebServiceAndroid.asmx/" +
                        "UpdateDeviceIDwithOTP?" +
                        "Mobile=" + mobileNo +
                        "&" +
                        "DeviceID=" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) +
                        "&" +
                        "Gcm=" + refreshedToken +
                        "&" +
                        "StudentID=" + "" +
                        "&" +
                        "Extra1=" + "" +
                        "&" +
                        "Extra2=" + "" +
                        "&" +
                        "Extra3=" + ""

                )
                .get()
                .build();

        Log.d("UpdateDeviceIDwithOTP", "request : " + "http://school-portal.example//webservice/WebServiceAndroid.asmx/" +
                "UpdateDeviceIDwithOTP?" +
                "Mobile=" + mobileNo +
                "&" +
                "DeviceID=" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) +
                "&" +
                "Gcm=" + refreshedToken +
                "&" +
                "StudentID=" + "" +
                "&" +
                "Extra1=" + "" +
                "&" +
                "Extra2=" + "" +
                "&" +
                "Extra3=" + ""

        );

        // enqueue runs the request off the main thread, so both callbacks arrive on a background
        // thread and the screen change is posted through runOnUiThread.
        mClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("UpdateDeviceIDwithOTP", "fail");
                hidepDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                    // A response body can be read only once, and it is consumed here for the log.
                    Log.d("UpdateDeviceIDwithOTP", "responce : " + response.body().string());
                // Any non-2xx status only hides the dialog, leaving the user on this screen to
                // retry.
                if (response.isSuccessful()) {
                    try {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                // Both branches write the same preferences and differ only in the
                                // target: "1" opens MainStartActivity, any other value opens
                                // StudentSelectionActivity.
                                if (Constants.TheameOption.equals("1")) {
                                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();

                                    // "key_name" set to true in "MyPref", together with the number
                                    // stored there and under "mobileNo" in Common, is what this
                                    // screen leaves behind as the signed-in state.
                                    editor.putBoolean("key_name", true); // Storing boolean - true/false
                                    editor.putString("MOBILE", getmobileno); // Storing string
                                    editor.apply();


                                    Common.setPreferenceString(getApplicationContext(), "mobileNo", "" + getmobileno);

                                    Intent intent = new Intent(OTPVerifyActivity.this, MainStartActivity.class);
                                    intent.putExtra("MOBILE", getmobileno);


                                    hidepDialog();
                                    startActivity(intent);
                                    // finish removes this screen from the back stack so Back does
                                    // not return to code entry.
                                    finish();
                                } else {
                                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();

                                    editor.putBoolean("key_name", true); // Storing boolean - true/false
                                    editor.putString("MOBILE", getmobileno); // Storing string
                                    editor.apply();

                                    Common.setPreferenceString(getApplicationContext(), "mobileNo", "" + getmobileno);


                                    Intent intent = new Intent(OTPVerifyActivity.this, StudentSelectionActivity.class);
                                    intent.putExtra("MOBILE", getmobileno);


                                    hidepDialog();
                                    startActivity(intent);
                                    finish();
                                }

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        hidepDialog();
                    }
                } else {
                    hidepDialog();
                }
            }
        });
    }

    /**
     * Returns the last standalone five-digit group, or null if none: "Code 12345, ref 67890" gives
     * "67890", while "123456" gives null because \b needs a boundary on both sides.
     */
    private String parseCode(String message) {
        Pattern p = Pattern.compile("\\b\\d{5}\\b");
        Matcher m = p.matcher(message);
        String code = null;
        while (m.find()) {
            code = m.group(0);
        }
        return code;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * The isShowing guards make show and hide idempotent, so the several paths that hide the
     * dialog can run in any order.
     */
    public void showpDialog() {
        if (!pDialog.isShowing()) pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing()) pDialog.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The catcher listens only between onStart and onStop, so an SMS arriving while the screen
        // is stopped is not caught.
        smsVerifyCatcher.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        smsVerifyCatcher.onStop();
    }
}
