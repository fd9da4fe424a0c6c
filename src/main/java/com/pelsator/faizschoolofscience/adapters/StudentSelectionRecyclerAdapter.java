/*
 * Lists the logged-in students as tappable cards showing each name in a per-student font, with a
 * photo. A tap saves the student's mobile and the year shown in StudentSelectionActivity as
 * preferences, shows a progress dialog and asks a web service for the student's settings, copying
 * the reply's fields into static Constants. The values Show_Studzone, IsAlert and Payonline_Fee
 * then choose what happens next: open StudentZoneActivity, with or without a notice first, or show
 * a message, optionally with a Pay Now path that stores the student's details and opens
 * FeesActivity.
 */
package com.pelsator.faizschoolofscience.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelsator.faizschoolofscience.R;
import com.pelsator.faizschoolofscience.activitys.Common;
import com.pelsator.faizschoolofscience.activitys.Constants;
import com.pelsator.faizschoolofscience.activitys.FeesActivity;
import com.pelsator.faizschoolofscience.activitys.StudentSelectionActivity;
import com.pelsator.faizschoolofscience.activitys.StudentZoneActivity;
import com.pelsator.faizschoolofscience.models.LoggedSudentModel;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentSelectionRecyclerAdapter extends RecyclerView.Adapter<StudentSelectionRecyclerAdapter.MyViewHolder> {

    List<LoggedSudentModel> studentList;
    private Context context;
    /**
     * The constructor casts context to Activity, so the adapter must be built with an Activity;
     * any other Context throws ClassCastException. The activity is needed for runOnUiThread and
     * for building dialogs.
     */
    private Activity activity;
    private LayoutInflater layoutInflater;
    /**
     * Created on the first tap and reused for every later tap on any row.
     */
    private ProgressDialog pDialog;
    SharedPreferences pref;

    public StudentSelectionRecyclerAdapter(Context context, List<LoggedSudentModel> studentList) {
        this.studentList = studentList;
        this.context = context;
        activity = (Activity) context;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_row_student_recyler, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Final so the click listener and the nested callbacks can use this student and position
        // after bind returns.
        final LoggedSudentModel loggedSudentModel = studentList.get(position);
        holder.btnStudent.setText(loggedSudentModel.getS_Name());

        // Only these four font names change the typeface. Any other value gets the layout's plain
        // typeface and size back, which a recycled row may have lost.
        if (loggedSudentModel.getS_LanguageFont().equals("NILKANTH")) {
            // The font file is read from assets on every bind of a matching row. getS_LanguageFont
            // must not be null, because equals is called on it.
            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/NILKANTH.TTF");
            holder.btnStudent.setTypeface(face);
            holder.btnStudent.setTextSize(22);
            // Passing the current typeface with BOLD makes a bold style of the face just set.
            holder.btnStudent.setTypeface(holder.btnStudent.getTypeface(), Typeface.BOLD);
        } else if (loggedSudentModel.getS_LanguageFont().equals("ANUJA")) {
            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/ANUJA.TTF");
            holder.btnStudent.setTypeface(face);
            holder.btnStudent.setTextSize(22);
            holder.btnStudent.setTypeface(holder.btnStudent.getTypeface(), Typeface.BOLD);
        } else if (loggedSudentModel.getS_LanguageFont().equals("Guj_Simple_Normal_SULEKH")) {
            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Guj_Simple_Normal_SULEKH.TTF");
            holder.btnStudent.setTypeface(face);
            holder.btnStudent.setTextSize(22);
            holder.btnStudent.setTypeface(holder.btnStudent.getTypeface(), Typeface.BOLD);
        } else if (loggedSudentModel.getS_LanguageFont().equals("EKLG-10")) {
            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/EKLG-10.OTF");
            holder.btnStudent.setTypeface(face);
            holder.btnStudent.setTextSize(22);
            holder.btnStudent.setTypeface(holder.btnStudent.getTypeface(), Typeface.BOLD);
        } else {
            holder.btnStudent.setTypeface(Typeface.DEFAULT);
            holder.btnStudent.setTextSize(18);
        }

        // The placeholder image is shown while the photo loads.
        Glide.with(context).load("http://portal.example//Schools/portal.example//Student/" + loggedSudentModel.getStudentPhoto()).placeholder(R.drawable.nopicstaff).into(holder.userimg);

        holder.card_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Concatenating with "" turns the value into a String, so a null mobile is stored
                // as "null".
                Common.setPreferenceString(activity, "CheckStust", loggedSudentModel.getmobile() + "");

                // Reads the static tv_yaer_pop field of StudentSelectionActivity, so that field
                // must point to a live view whenever a card is tapped.
                Common.setPreferenceString(context, "Current_Year", StudentSelectionActivity.tv_yaer_pop.getText() + "");

                // Each tap builds a new client.
                OkHttpClient client = new OkHttpClient();
                // All taps share one dialog, so a second tap before the reply leaves none
                // open. It is cancelable, so back dismisses it while the request continues.
                if (pDialog == null) pDialog = new ProgressDialog(context);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(true);
                showpDialog();

                // Only Studentid carries a value; the three excol parameters are sent empty.
                Request request = new Request.Builder()
                        .url("http://portal.example//webservice/WebServiceAndroid.asmx/setting_Result?Studentid=" + loggedSudentModel.getS_StudentId() + "&excol1=&excol2=&excol3=")
                        .get()
                        .build();
                // enqueue returns at once and runs the callbacks on an OkHttp background thread.
                // For that reason the dialogs below are built inside runOnUiThread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On a network failure the progress dialog is hidden and nothing else
                        // happens.
                        Log.e("responceexam", "fail");
                        hidepDialog();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.e("urlexam", "");
                        // The body is read before the status is checked, so the dialog is hidden
                        // and the body is logged for error codes too. A non-successful reply stops
                        // here, and Constants are left unchanged.
                        String responseStr = response.body().string();

                        hidepDialog();
                        Log.e("responceexam", responseStr);
                        Log.d("setting_Resultttt", "onResponse: " + responseStr);
                        if (response.isSuccessful()) {
                            try {
                                try {
                                    JSONObject json = new JSONObject(responseStr);
                                    // getString throws JSONException if a key is missing, which
                                    // skips every later step. Fields assigned before the missing
                                    // key keep their new values.
                                    Constants.Show_result = json.getString("Show_result");
                                    Constants.Result_Msg = json.getString("Result_Msg");
                                    Constants.Show_Studzone = json.getString("Show_Studzone");
                                    Constants.Studzone_Msg = json.getString("Studzone_Msg");
                                    Constants.Payonline_Fee = json.getString("Payonline_Fee");
                                    Constants.MinFee_Amount = json.getString("MinFee_Amount");

                                    try {
                                        // If the key is absent, IsAlert keeps whatever value
                                        // Constants held before, such as the value from an earlier
                                        // tap.
                                        Constants.IsAlert = json.getString("IsAlert");
                                    } catch (Exception e) {
                                        // IsAlert is optional in the response
                                    }

                                    // A Show_Studzone of "1" leads to the zone screen, and an
                                    // IsAlert of "1" adds a notice first. For example,
                                    // Show_Studzone "1" with IsAlert "0" starts
                                    // StudentZoneActivity straight from the callback.
                                    if (Constants.Show_Studzone.equals("1")) {
                                        if (Constants.IsAlert.equals("1")) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AlertDialog.Builder dlgAlert = new AlertDialog.Builder(activity);
                                                    dlgAlert.setTitle("Dear parents");
                                                    // The notice can't be dismissed by back or by an
                                                    // outside touch; OK is its only button and always
                                                    // goes on to the zone screen.
                                                    dlgAlert.setCancelable(false);
                                                    dlgAlert.setMessage(Constants.Studzone_Msg);

                                                    dlgAlert.setPositiveButton("OK",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog,
                                                                                    int which) {
                                                                    // StudentName and LanguageFont are saved as
                                                                    // preferences just before the zone screen starts.
                                                                    Common.setPreferenceString(context, "StudentName", loggedSudentModel.getS_Name());

                                                                    Common.setPreferenceString(context, "LanguageFont", loggedSudentModel.getS_LanguageFont());

                                                                    Intent intent = new Intent(context, StudentZoneActivity.class);
                                                                    // "pos" is the adapter position captured when this
                                                                    // row was bound.
                                                                    intent.putExtra("pos", position);
                                                                    context.startActivity(intent);
                                                                }
                                                            });
                                                    dlgAlert.create().show();
                                                }
                                            });

                                        } else {

                                            // These are the same steps as the OK button above, but
                                            // they run directly on the callback thread.
                                            Common.setPreferenceString(context, "StudentName", loggedSudentModel.getS_Name());

                                            Common.setPreferenceString(context, "LanguageFont", loggedSudentModel.getS_LanguageFont());

                                            Intent intent = new Intent(context, StudentZoneActivity.class);
                                            intent.putExtra("pos", position);
                                            context.startActivity(intent);
                                        }
                                    } else {
                                        // Show_Studzone is anything but "1", so no zone screen
                                        // opens; Studzone_Msg is shown as a message instead.
                                        Log.e("Studzone_Msg", "rrrr");

                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                // A Payonline_Fee of "1" offers Pay Now and Cancel.
                                                // Any other value shows the message with a single
                                                // Cancel button that only closes it.
                                                if (Constants.Payonline_Fee.equals("1")) {
                                                    new AlertDialog.Builder(activity)
                                                            .setTitle("Dear parents")
                                                            .setMessage(Constants.Studzone_Msg)

                                                            .setPositiveButton("Pay Now", new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    // These values describe the tapped student for the fee
                                                                    // screen.
                                                                    pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                                                                    SharedPreferences.Editor editor = pref.edit();
                                                                    editor.putString("std", loggedSudentModel.getstd());
                                                                    editor.putString("div", loggedSudentModel.getDiv());
                                                                    editor.putString("id", loggedSudentModel.getS_StudentId());
                                                                    editor.putString("name", loggedSudentModel.getS_Name());
                                                                    editor.putString("monum", loggedSudentModel.getmobile());
                                                                    editor.putString("grn", loggedSudentModel.getGrNo());

                                                                    editor.putString("StandardID", loggedSudentModel.getStandardID());
                                                                    editor.putString("country", loggedSudentModel.getcountry());
                                                                    editor.putString("state", loggedSudentModel.getstate());
                                                                    editor.putString("City", loggedSudentModel.getCity());
                                                                    editor.putString("Email", loggedSudentModel.getEmail());
                                                                    editor.putString("zipcode", loggedSudentModel.getzipcode());

                                                                    editor.putString("SSYID", loggedSudentModel.getSchoolSectionYearID());
                                                                    // apply updates the in-memory values at once and
                                                                    // writes them to disk in the background.
                                                                    editor.apply();

                                                                    Intent it = new Intent(activity,
                                                                            FeesActivity.class);

                                                                    // With CLEAR_TOP, if FeesActivity is already in the
                                                                    // task, the activities above it are finished rather
                                                                    // than a second copy being stacked.
                                                                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                    activity.startActivity(it);
                                                                }
                                                            })
                                                            .setNegativeButton("Cancel", null)
                                                            .show();
                                                } else {
                                                    new AlertDialog.Builder(activity)
                                                            .setTitle("Dear parents")
                                                            .setMessage(Constants.Studzone_Msg)
                                                            .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int which) {

                                                                }
                                                            })
                                                            .show();
                                                }
                                            }
                                        });


                                    }

                                } catch (JSONException e) {
                                    // Only printed, because the progress dialog was already hidden
                                    // before parsing.
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // hidepDialog checks isShowing first, so this second call does
                                // nothing if the dialog is already closed.
                                hidepDialog();
                            }
                        }
                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the size of the list passed to the constructor.
        return studentList.size();
    }

    /**
     * Holds the name text, the clickable card and the photo view of one row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView btnStudent;
        CardView card_click;
        ImageView userimg;

        public MyViewHolder(View view) {
            super(view);
            btnStudent = view.findViewById(R.id.btnStudent);
            card_click = view.findViewById(R.id.card_click);
            userimg = view.findViewById(R.id.userimg);
        }
    }

    /**
     * Expects pDialog to be set; inside this class it is called only after a tap has created it.
     */
    public void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The isShowing check makes repeated calls after the dialog closes do nothing.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
