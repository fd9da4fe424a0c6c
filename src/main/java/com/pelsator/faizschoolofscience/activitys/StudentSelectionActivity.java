/*
 * Shows the student profiles linked to the signed-in mobile number for one school year, and lets
 * the user switch year from a popup list. On create, two requests fetch the school-years list: one
 * picks the entry flagged as default, stores its YearID and, on the UI thread, starts the profile
 * request; the other only caches the raw JSON for the popup. Profile responses are parsed with
 * Gson into LoggedSudentModel items and shown in a RecyclerView. When single-login mode is on and
 * the first profile's device ID does not match this device's ANDROID_ID, the stored login is
 * cleared and the login screen opens instead. The first profile load also sends a visitor-tracking
 * request for each profile until a preference flag is set, and a shared ProgressDialog field is
 * shown by the year-loading calls and hidden by the response handlers.
 */
package com.pelsator.faizschoolofscience.activitys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsator.faizschoolofscience.R;
import com.pelsator.faizschoolofscience.adapters.StudentSelectionRecyclerAdapter;
import com.pelsator.faizschoolofscience.models.GetYasersAll;
import com.pelsator.faizschoolofscience.models.LoggedSudentModel;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentSelectionActivity extends BaseActivity {

    /**
     * Both GetYearsList and makeJsonObjectRequestForStudentNewOnlyChnage assign a new dialog here.
     * makeJsonObjectRequestForStudentNew creates none and hides the one GetYearsList left, so one
     * of the first two must have run before any show or hide.
     */
    private ProgressDialog pDialog;
    private String TAG = "RVG";

    private RecyclerView studentRecyclerView;

    private RequestQueue requestQueue;

    /**
     * Replaced on every profile response by a fixed-size list backed by the Gson array, and handed
     * directly to the adapter.
     */
    private List<LoggedSudentModel> studelProList = new ArrayList<>();

    String DeviceID = "";
    String CheckStust = "";
    String StudentID = "";
    String responceapi = "";

    /**
     * After the parse loop these hold the last profile's values, and Id becomes the StudentID
     * fallback when no stored id exists.
     */
    String Id = "";
    String S_Name = "";

    String strDate;
    LinearLayout lay_back;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow behaves exactly like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    String UseridLogin = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_selection);

        // Bound before GetYearsList runs, because that request's callback writes the default year
        // into this label.
        tv_yaer_pop = findViewById(R.id.tv_yaer_pop);

        studentRecyclerView = findViewById(R.id.studentRecycler);

        // GetYearsList drives the first profile load through the default year, while
        // GetYearsListDialog separately caches the same list for the popup; the two requests run
        // in parallel and their order is not fixed.
        GetYearsList();
        GetYearsListDialog();

        tv_yaer_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.pop_years, v.findViewById(R.id.popup_element));

                // Popup is 300 pixels wide, wraps its content in height, and is focusable.
                popupWindow = new PopupWindow(popupView, 300, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // The x offset lines up the popup's right edge with the label's right edge; for a
                // 500 px label and a 300 px popup it shifts right by 200.
                popupWindow.showAsDropDown(v, v.getWidth() - popupWindow.getWidth(), 0);

                rv_std = popupView.findViewById(R.id.rv_std);


                // If GetYearsListDialog has not answered yet, or its request failed, the cached
                // string is still empty and the popup opens with no rows.
                if (!ResponceYearDialog.equals("[]") && !ResponceYearDialog.equals("")) {

                    // A fresh adapter is built each time the popup opens, so rows always come from
                    // the latest cached response.
                    adapterYears = new AdapterYears(StudentSelectionActivity.this);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(StudentSelectionActivity.this, 1);
                    rv_std.setLayoutManager(gridLayoutManager);
                    rv_std.setItemAnimator(new DefaultItemAnimator());
                    rv_std.setAdapter(adapterYears);

                    Gson gson = new Gson();
                    // The whole cached body is parsed into GetYasersAll, and its years list
                    // becomes the rows.
                    GetYasersAll yearsAll = gson.fromJson(ResponceYearDialog, new TypeToken<GetYasersAll>() {
                    }.getType());
                    adapterYears.addAll(yearsAll.years);
                }


                Log.e("ResponceYearDialog", ResponceYearDialog);

            }
        });



        lay_back = findViewById(R.id.lay_back);
        lay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        DeviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Reads CheckStust before the profile request overwrites that preference with the mobile
        // number.
        UseridLogin = Common.getPreferenceString(this, "CheckStust", "");

        // Empty when MyPref has no id; the first profile response then fills it from the last
        // profile's Id.
        StudentID = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getString("id", "");
        Log.e("studentid=", StudentID);


        Calendar c = Calendar.getInstance();

        // Formats today as four-digit year, month and day separated by slashes, in the default
        // locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        strDate = df.format(c.getTime());
        Log.e("dateToday", "" + strDate);


        lodaBanner();
    }

    LinearLayout layout_image2;
    ImageView iv_imagesnew2;

    /**
     * Shows the top banner only when the stored type equals "Std Top" and the active flag equals
     * "True", both compared ignoring case; any other combination hides it. The image URL is loaded
     * with Glide, and a tap opens the stored link through ACTION_VIEW.
     */
    public void lodaBanner() {

        layout_image2 = findViewById(R.id.layout_image2);
        iv_imagesnew2 = findViewById(R.id.iv_imagesnew2);

        String image = Common.getPreferenceString(getApplicationContext(), "StdTopImage", "");
        String Active = Common.getPreferenceString(getApplicationContext(), "StdTopActive", "");
        String finalHomeTopUrl = Common.getPreferenceString(getApplicationContext(), "StdTopUrl", "");
        String className = Common.getPreferenceString(getApplicationContext(), "StdTopType", "");

        if (className.equalsIgnoreCase("Std Top")) {
            if (Active.equalsIgnoreCase("True")) {
                layout_image2.setVisibility(View.VISIBLE);

                Glide.with(StudentSelectionActivity.this).load(image).into(iv_imagesnew2);

                layout_image2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no stored link, tapping the banner does nothing.
                        if (!finalHomeTopUrl.equals("")) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(finalHomeTopUrl));
                            startActivity(i);
                        }
                    }
                });
            } else {
                layout_image2.setVisibility(View.GONE);

            }
        } else {
            layout_image2.setVisibility(View.GONE);

        }


    }


    /**
     * First-load profile request, started only from GetYearsList once a default year is found. It
     * saves YearID, copies MOBILE into CheckStust, and GETs profiles for that mobile and year. It
     * shows no dialog of its own and hides the one GetYearsList showed.
     */
    public void makeJsonObjectRequestForStudentNew() {

        // The queue is created lazily, shared with the year-change request, and stopped in
        // onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        Common.setPreferenceString(this, "YearID", YearID);


        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        String MOBILE = pref.getString("MOBILE", "");


        Common.setPreferenceString(getApplicationContext(), "CheckStust", "" + MOBILE);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(com.android.volley.Request.Method.GET,
                "http://appserver.example//webservice/WebServiceAndroid.asmx/GetStudent_Profile1?" + "Mobile=" + MOBILE
                        + "&YearID=" + YearID + "&excol1=&excol2=&excol3=", null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {


                        try {
                            // A missing DisplayList throws JSONException; the catch hides the
                            // dialog and leaves the list unchanged.
                            JSONArray jsonArray = response.getJSONArray("DisplayList");
                            Log.e(TAG, "student selection profile_____" + jsonArray.toString());


                            Gson gson = new Gson();
                            studelProList = Arrays.asList(gson.fromJson(jsonArray.toString(), LoggedSudentModel[].class));

                            // For three profiles, tracking is sent for i = 0, 1 and 2, and the
                            // flag is written at i = 2, so later loads send none. An empty
                            // DisplayList skips the loop and leaves the flag unset.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Id = jsonObject.getString("Id");
                                S_Name = jsonObject.getString("S_Name");
                                Log.e("uuuuu", "iii=" + Id);


                                int LastIndex = jsonArray.length() - 1;

                                // Visits are reported once per install; the flag is set after the last profile
                                if (!Common.getPreferenceString(StudentSelectionActivity.this, "ApiVisterok", "").equals("OK")) {

                                    // Both branches report the profile; the last index only adds
                                    // the flag write, so every profile is reported on the first
                                    // run.
                                    if (i == LastIndex) {
                                        UserTrakingApi2020Selectinonly(Id);

                                        Common.setPreferenceString(StudentSelectionActivity.this, "ApiVisterok", "OK");

                                    } else {
                                        UserTrakingApi2020Selectinonly(Id);
                                    }

                                }
                            }


                            // Falls back to the last profile's Id, or keeps it empty if
                            // DisplayList was empty.
                            if (StudentID.equals("")) {
                                StudentID = Id;
                            }
                            CheckStust = Common.getPreferenceString(StudentSelectionActivity.this, "CheckStust", "");
                            String android_id11 = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                            // The dialog is hidden before either rendering or signing out.
                            hidepDialog();


                            // With single login, only the device registered on the first profile may stay signed in
                            if (Common.getPreferenceString(getApplicationContext(), "SingleLogin", "").equalsIgnoreCase("1")) {
                                // With single login on and no profiles, nothing is rendered and no
                                // sign-out happens, so the list keeps its earlier content.
                                if (studelProList != null && studelProList.size() > 0) {


                                    // The first profile's device ID must be non-null, not empty,
                                    // not the text "null", and equal to this device's ID ignoring
                                    // case; anything else signs out.
                                    if (studelProList.get(0).getDeviceID()!=null && !studelProList.get(0).getDeviceID().equalsIgnoreCase("") && !studelProList.get(0).getDeviceID().equalsIgnoreCase("null") && studelProList.get(0).getDeviceID().equalsIgnoreCase(android_id11)) {
                                        studentRecyclerView.setLayoutManager(new LinearLayoutManager(StudentSelectionActivity.this));
                                        StudentSelectionRecyclerAdapter SelectionRecyclerAdapter = new StudentSelectionRecyclerAdapter(StudentSelectionActivity.this, studelProList);
                                        studentRecyclerView.setAdapter(SelectionRecyclerAdapter);
                                    } else {
                                        // Clears the MyPref login: key_name false, MOBILE emptied,
                                        // id removed. apply and commit both persist the same
                                        // edits.
                                        SharedPreferences.Editor editor = pref.edit();
                                        editor.putBoolean("key_name", false);
                                        editor.putString("MOBILE", "");
                                        editor.remove("id");
                                        editor.apply();
                                        editor.commit();
                                        Toast.makeText(getApplicationContext(), "Successfully Signout!!!", Toast.LENGTH_SHORT).show();
                                        Common.setPreferenceString(StudentSelectionActivity.this, "CheckStust", "");
                                        // The options menu is rebuilt so it reflects the
                                        // signed-out state.
                                        supportInvalidateOptionsMenu();
                                        Common.setPreferenceString(StudentSelectionActivity.this, "StudentName", "");
                                        Common.setPreferenceString(StudentSelectionActivity.this, "logstudentid", "");

                                        // The activity finishes after opening login, so back does
                                        // not return to this list.
                                        Intent signout = new Intent(StudentSelectionActivity.this, StudentLoginActivity.class);
                                        startActivity(signout);
                                        finish();
                                    }
                                }
                            } else {

                                // Without single login the list is shown as returned, even when
                                // empty.
                                studentRecyclerView.setLayoutManager(new LinearLayoutManager(StudentSelectionActivity.this));
                                StudentSelectionRecyclerAdapter SelectionRecyclerAdapter = new StudentSelectionRecyclerAdapter(StudentSelectionActivity.this, studelProList);
                                studentRecyclerView.setAdapter(SelectionRecyclerAdapter);
                            }
                        } catch (JSONException e) {
                            Log.e("parse json Exception", e.toString());
                            e.printStackTrace();
                            hidepDialog();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("Error in volly request", error.toString());
                hidepDialog();
            }
        });
        requestQueue.add(jsonObjReq);
    }


    /**
     * Year-change variant, started from a popup row. It mirrors the first-load request but shows
     * its own dialog, sends no tracking, and does not touch StudentID.
     */
    public void makeJsonObjectRequestForStudentNewOnlyChnage() {

        Common.setPreferenceString(this, "YearID", YearID);


        // A new dialog replaces the field on every year change.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(true);
        showpDialog();


        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }


        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        String MOBILE = pref.getString("MOBILE", "");


        Common.setPreferenceString(getApplicationContext(), "CheckStust", "" + MOBILE);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(com.android.volley.Request.Method.GET,
                "http://appserver.example//webservice/WebServiceAndroid.asmx/GetStudent_Profile1?" + "Mobile=" + MOBILE
                        + "&YearID=" + YearID + "&excol1=&excol2=&excol3=", null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {


                        try {
                            JSONArray jsonArray = response.getJSONArray("DisplayList");
                            Log.e(TAG, "student selection profile_____" + jsonArray.toString());


                            Gson gson = new Gson();
                            studelProList = Arrays.asList(gson.fromJson(jsonArray.toString(), LoggedSudentModel[].class));


                            String android_id11 = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                            hidepDialog();


                            if (Common.getPreferenceString(getApplicationContext(), "SingleLogin", "").equalsIgnoreCase("1")) {
                                if (studelProList != null && studelProList.size() > 0) {


                                    if (studelProList.get(0).getDeviceID()!=null && !studelProList.get(0).getDeviceID().equalsIgnoreCase("") && !studelProList.get(0).getDeviceID().equalsIgnoreCase("null") && studelProList.get(0).getDeviceID().equalsIgnoreCase(android_id11)) {
                                        studentRecyclerView.setLayoutManager(new LinearLayoutManager(StudentSelectionActivity.this));
                                        StudentSelectionRecyclerAdapter SelectionRecyclerAdapter = new StudentSelectionRecyclerAdapter(StudentSelectionActivity.this, studelProList);
                                        studentRecyclerView.setAdapter(SelectionRecyclerAdapter);
                                    } else {
                                        SharedPreferences.Editor editor = pref.edit();
                                        editor.putBoolean("key_name", false);
                                        editor.putString("MOBILE", "");
                                        editor.remove("id");
                                        editor.apply();
                                        editor.commit();
                                        Toast.makeText(getApplicationContext(), "Successfully Signout!!!", Toast.LENGTH_SHORT).show();
                                        Common.setPreferenceString(StudentSelectionActivity.this, "CheckStust", "");
                                        supportInvalidateOptionsMenu();
                                        Common.setPreferenceString(StudentSelectionActivity.this, "StudentName", "");
                                        Common.setPreferenceString(StudentSelectionActivity.this, "logstudentid", "");

                                        Intent signout = new Intent(StudentSelectionActivity.this, StudentLoginActivity.class);
                                        startActivity(signout);
                                        finish();
                                    }
                                }
                            } else {

                                studentRecyclerView.setLayoutManager(new LinearLayoutManager(StudentSelectionActivity.this));
                                StudentSelectionRecyclerAdapter SelectionRecyclerAdapter = new StudentSelectionRecyclerAdapter(StudentSelectionActivity.this, studelProList);
                                studentRecyclerView.setAdapter(SelectionRecyclerAdapter);
                            }
                        } catch (JSONException e) {
                            Log.e("parse json Exception", e.toString());
                            e.printStackTrace();
                            hidepDialog();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("Error in volly request", error.toString());
                hidepDialog();
            }
        });
        requestQueue.add(jsonObjReq);
    }


    /**
     * Sends one visitor-log GET for the given profile id, packing device, OS, push token,
     * language, mobile number and install date into the query. The call is queued on OkHttp's
     * background threads; the reply is only logged and failures are ignored.
     */
    public void UserTrakingApi2020Selectinonly(String StModIDCallThis) {

        String installationdate = Common.getPreferenceString(this, "installationdate", "");

        String manufacturer = Build.MANUFACTURER;

        String model = Build.MODEL;

        String DeviceNameFull = manufacturer + ", " + model;

        Log.e("manufacturer", DeviceNameFull);


        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        String MOBILE = pref.getString("MOBILE", "");


        // Builds "android : <release> : <codename> : sdk=<level>" from the matching VERSION_CODES field
        StringBuilder builder = new StringBuilder();
        builder.append("android : ").append(Build.VERSION.RELEASE);

        // Reflection over the public static int fields of VERSION_CODES finds the name matching
        // SDK_INT. Every matching field appends a segment, so a level with two names adds two
        // segments.
        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            // The -1 default keeps a failed read from matching, since SDK_INT is at least 1.
            int fieldValue = -1;

            try {
                // For a static field the object argument is ignored, so any instance works.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                builder.append(" : ").append(fieldName).append(" : ");
                builder.append("sdk=").append(fieldValue);
            }
        }
        String DeviceName = builder.toString();


        String GCMkey = FirebaseInstanceId.getInstance().getToken();

        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // The application version is sent as the fixed string "1".
        String Applicationvercode = String.valueOf(1);

        // SDK_INT is sent twice, as Deviceos and as Version.
        String Deviceos = String.valueOf(Build.VERSION.SDK_INT);

        String Language = Locale.getDefault().getDisplayLanguage();

        OkHttpClient client = new OkHttpClient();

        // The codename string and "manufacturer, model" are joined with "/" into one DeviceName
        // value, and many other fields are sent empty.
        String url = "http://appserver.example//webservice/WebServiceAndroid.asmx/App_Logvisiter2?StudentId=" + StModIDCallThis + "&deviceId=" + deviceId + "&GCMkey=" + GCMkey + "&Applicationvercode=" + Applicationvercode +
                "&GoogleAdId=&DeviceName=" + DeviceName + "/" + DeviceNameFull + "&Deviceos=" + Deviceos + "&Name=&FullAddress=&Emailid=&Mobileno=" + MOBILE + "&country=&State=&city=&latitude=&longitude=&TimeZone=&Version="
                + Deviceos + "&Language=" + Language + "&Other1=&Other2=&installationdate=" + installationdate;


        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();


        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {


            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {

                // The body can be read only once, so it is consumed here just for logging.
                Log.e("neresonceApiSeletion", response.body().string());

                Log.e("Slectedid", "null=" + StModIDCallThis);

                Log.e("neresonce", url);
            }
        });


    }

    AdapterYears adapterYears;
    /**
     * Reassigned each time the popup opens; row clicks dismiss whichever popup this field holds.
     */
    PopupWindow popupWindow;

    RecyclerView rv_std;

    /**
     * Inner class, so row clicks can set the activity's YearID, update the label, start the
     * year-change request and close the popup.
     */
    public class AdapterYears extends RecyclerView.Adapter<AdapterYears.MyViewHolder> {
        private Activity activity;
        Animation animFadein;
        private String product_id;

        private List<GetYasersAll.Year> yearList = new ArrayList<>();
        private LayoutInflater layoutInflater;

        public AdapterYears(Activity activity) {
            this.activity = activity;
            layoutInflater = LayoutInflater.from(activity);
        }

        /**
         * Keeps the given list itself rather than a copy, then redraws every row.
         */
        public void addAll(List<GetYasersAll.Year> years) {
            yearList = years;
            notifyDataSetChanged();
        }



        @Override
        public AdapterYears.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_years, parent, false);

            return new AdapterYears.MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(final AdapterYears.MyViewHolder holder, final int position) {


            holder.tv_yaers.setText(yearList.get(position).year);

            holder.tv_yaers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position captured at bind time selects the year. The request saves
                    // YearID to preferences, and the popup is closed once the request is queued.
                    YearID = String.valueOf(yearList.get(position).yearID);
                    tv_yaer_pop.setText(yearList.get(position).year);
                    makeJsonObjectRequestForStudentNewOnlyChnage();

                    popupWindow.dismiss();
                }
            });


        }


        @Override
        public int getItemCount() {
            return yearList.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_yaers;

            public MyViewHolder(View view) {
                super(view);

                tv_yaers = view.findViewById(R.id.tv_yaers);

            }
        }

    }

    String IsDefaultyear = "";
    String Year = "";
    /**
     * Set by the default-year parse or a popup click, and read by both profile requests when they
     * build their URL.
     */
    String YearID = "";
    public static TextView tv_yaer_pop;

    /**
     * Raw school-years body cached by GetYearsListDialog; it stays empty until a successful
     * response arrives.
     */
    String ResponceYearDialog = "";

    /**
     * Shows the dialog, fetches the school-years list, and for the default entry stores YearID and
     * starts the first profile load. The dialog is hidden here whenever no default year is found
     * or parsing fails.
     */
    public void GetYearsList() {
        OkHttpClient client = new OkHttpClient();
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(true);
        showpDialog();

        String url = "http://appserver.example//webservice/WebServiceAndroid.asmx/A_SchoolYears?";

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("A_SchoolYears", "fail");
                hidepDialog();
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {

                // The body is read and logged before the success check, so error bodies are logged
                // too.
                String respon = response.body().string();
                Log.e("A_SchoolYears", respon);


                if (response.isSuccessful()) {

                    try {

                        try {
                            JSONObject jsonObject = new JSONObject(respon);
                            // getString returns the array's JSON text, so "[]" means the service
                            // listed no years.
                            String stust = jsonObject.getString("Years");


                            Log.e("stust", "" + stust);
                            if (!stust.equals("[]")) {

                                JSONArray jsonArray = jsonObject.optJSONArray("Years");
                                Log.e("jsonArray", "" + jsonArray);

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    Log.e("jsonObject", "" + jsonObject1);

                                    IsDefaultyear = jsonObject1.getString("IsDefaultyear");

                                    Log.e(TAG, "IsDefaultyear   " + IsDefaultyear + " Year" + Year);

                                    // Each entry flagged "1" posts its own runnable. The runnable
                                    // reads Year and YearID when it runs, not when it is posted,
                                    // so with two defaults both requests may use the last one
                                    // found.
                                    if (IsDefaultyear.equals("1")) {

                                        YearID = jsonObject1.getString("YearID");
                                        Year = jsonObject1.getString("Year");

                                        Common.setPreferenceString(StudentSelectionActivity.this, "YearID", YearID);

                                        Log.e(TAG, "tyyyyyy==" + IsDefaultyear + "  " + Year + "  " + YearID);

                                        // OkHttp calls back on a background thread, and the label
                                        // can only be updated on the UI thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                tv_yaer_pop.setText("" + Year);
                                                makeJsonObjectRequestForStudentNew();
                                            }
                                        });
                                    }

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            hidepDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hidepDialog();
                    }
                }
                // No default year, an unsuccessful response, or a parse failure leaves YearID
                // empty; no profile request will then hide the dialog, so it is hidden here.
                if (YearID.equals("")) {
                    hidepDialog();
                }
            }
        });
    }


    /**
     * Fetches the same school-years list for the popup and caches it only on success; a failure
     * leaves the previous cache as it was.
     */
    public void GetYearsListDialog() {
        OkHttpClient client = new OkHttpClient();

        String url = "http://appserver.example//webservice/WebServiceAndroid.asmx/A_SchoolYears?";

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("Reevresoinscee", responceapi);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String respon = response.body().string();
                if (response.isSuccessful()) {
                    ResponceYearDialog = respon;
                }
                Log.e("Reevresoinscee", responceapi);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Shows the dialog only if it is not already showing; pDialog must already be assigned.
     */
    public void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses only a showing dialog, so repeated calls from several handlers are harmless.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

}
