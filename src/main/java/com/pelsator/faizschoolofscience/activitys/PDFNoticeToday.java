/*
 * Lists PDF notices in a RecyclerView, showing each one's name and date and hiding rows whose
 * pdfDate and date both differ from today. Tapping a visible row opens the remote PDF in one
 * specific installed viewer app, or in PdfViewUrlActivity when that app is absent or opening
 * fails. A separate path, download, runs an AsyncTask that saves the file under a SchoolApp
 * directory on external storage, streams it in, and opens it through a FileProvider URI. The
 * hosting activity is expected to be a BaseActivity, whose appInstalledOrNot picks the viewer.
 */
package com.pelsator.faizschoolofscience.activitys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsator.faizschoolofscience.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PDFNoticeToday extends RecyclerView.Adapter<PDFNoticeToday.MyViewHolder> {
    private Activity activity;
    Animation animFadein;
    private LayoutInflater layoutInflater;
    private List<NoticePDFPojo.Pdf> PaperList = new ArrayList<>();
    private ProgressDialog pDialog;
    private String product_id;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_today_events;
        TextView tv_date;

        TextView tv_event_nane;

        public MyViewHolder(View view) {
            super(view);
            tv_event_nane = view.findViewById(R.id.tv_event_nane);
            tv_date = view.findViewById(R.id.tv_date);
            layout_today_events = view.findViewById(R.id.layout_today_events);
        }
    }

    public PDFNoticeToday(Activity activity) {
        this.activity = activity;
        this.layoutInflater = LayoutInflater.from(activity);
        this.pDialog = new ProgressDialog(activity);
    }

    /**
     * The given list replaces the current one by reference and the whole list is redrawn.
     */
    public void addAll(List<NoticePDFPojo.Pdf> list) {
        this.PaperList = list;
        notifyDataSetChanged();
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pdf_today, parent, false));
    }

    public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {
        myViewHolder.tv_event_nane.setText(this.PaperList.get(i).name);
        myViewHolder.tv_date.setText(this.PaperList.get(i).pdfDate);
        // Today is formatted per bind as dd-MM-yyyy, so both notice dates must use that exact
        // pattern to match.
        String format = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // A row is visible if either pdfDate or date equals today; a row matching neither is set
        // to GONE but still counts in getItemCount.
        if (this.PaperList.get(i).pdfDate.equals(format)) {
            myViewHolder.layout_today_events.setVisibility(View.VISIBLE);
        } else if (this.PaperList.get(i).date.equals(format)) {
            myViewHolder.layout_today_events.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.layout_today_events.setVisibility(View.GONE);
        }
        myViewHolder.layout_today_events.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A fresh dialog is built on each tap and replaces the field, but it is not shown
                // here.
                pDialog = new ProgressDialog(activity);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(true);
                String pdfFile = PaperList.get(i).pdfFile;
                try {
                    // Any exception in this block, including a failed BaseActivity cast or no
                    // activity to handle the intent, falls through to the PdfViewUrlActivity
                    // fallback.
                    boolean appInstalledOrNot = ((BaseActivity) activity).appInstalledOrNot(activity, "com.google.android.apps.docs");
                    Intent intent;
                    if (appInstalledOrNot) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse("http://school-portal.example//Schools/school-portal.example//pdf/" + pdfFile), "application/pdf");
                        intent.setPackage("com.google.android.apps.docs");
                        activity.startActivity(intent);
                    } else {
                        intent = new Intent(activity, PdfViewUrlActivity.class);
                        intent.putExtra("pdfUrl", "http://school-portal.example//Schools/school-portal.example//pdf/" + pdfFile);
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    Intent intent2 = new Intent(activity, PdfViewUrlActivity.class);
                    intent2.putExtra("pdfUrl", "http://school-portal.example//Schools/school-portal.example//pdf/" + pdfFile);
                    activity.startActivity(intent2);
                }
            }
        });
    }

    public int getItemCount() {
        return this.PaperList.size();
    }

    /**
     * The URL is the fixed PDF base plus the file name, and the same name is used for the local
     * file.
     */
    public void download(String fileName) {
        String fileUrl = "http://school-portal.example//Schools/school-portal.example//pdf/" + fileName;
        Log.e("pdfpath", fileUrl);
        new DownloadFile().execute(fileUrl, fileName);
    }

    /**
     * Copies the response in 1024-byte chunks; read returns -1 at end of stream, which ends the
     * loop and hands the finished file to showPdf.
     */
    public void DownloadFile(String fileUrl, File file) {
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(fileUrl).openConnection();
            httpURLConnection.connect();
            InputStream inputStream = httpURLConnection.getInputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read > 0) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    fileOutputStream.close();
                    inputStream.close();
                    httpURLConnection.disconnect();
                    showPdf(file);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPdf(File file) {
        hidepDialog();
        // The path is rebuilt from the SchoolApp directory and the file's name, matching where
        // DownloadFile wrote it.
        file = new File(Environment.getExternalStorageDirectory() + "/SchoolApp/" + file.getName());
        // The authority string must match a FileProvider declared by the app, or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(this.activity, "com.pelsator.faizschoolofscience.provider", file);
        Log.e("path", "" + uri);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The read grant lets the receiving PDF viewer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        // If no installed app handles PDFs, the exception is swallowed and nothing opens.
        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    public void showpDialog() {
        if (!this.pDialog.isShowing()) {
            this.pDialog.show();
        }
    }

    private void hidepDialog() {
        if (this.pDialog.isShowing()) {
            this.pDialog.dismiss();
        }
    }

    /**
     * params must be passed in order: the URL first, then the file name.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            String fileUrl = params[0];
            String fileName = params[1];
            File root = new File(Environment.getExternalStorageDirectory().toString());
            File dir = new File(root, "SchoolApp");
            // The mkdir result is not checked, and a createNewFile failure is only logged, so the
            // download is attempted either way.
            dir.mkdir();
            File outFile = new File(dir, fileName);
            try {
                outFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            PDFNoticeToday.this.DownloadFile(fileUrl, outFile);
            return null;
        }
    }
}
