/*
 * Robolectric tests of the PDFNoticeToday adapter against the school service that AppTestSupport
 * starts. One test fills a RecyclerView with notices, checks which rows show, and follows taps
 * first to the in-app viewer and then, once a document app package is installed, to an external
 * view intent. The other test downloads a file and checks the saved bytes and the intent that
 * opens it. nextStarted takes intents in the order they were started, so each click's intent is
 * read before the next click.
 */
package com.pelsator.faizschoolofscience.activitys;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelsator.faizschoolofscience.AppTestSupport;
import com.pelsator.faizschoolofscience.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import schoolservice.SchoolService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Today's PDF notices, opened or downloaded. */
public class PDFNoticeTodayTest extends AppTestSupport {

    /**
     * The full URL the adapter is expected to build from the file name notice.pdf; both the viewer
     * extra and the external intent must carry exactly this text.
     */
    private static final String PDF_URL = "http://school-portal.example//Schools/school-portal.example//pdf/notice.pdf";

    /**
     * Every notice points at the same file, so only the name and the two dates differ.
     */
    private static NoticePDFPojo.Pdf notice(String name, String pdfDate, String date) {
        NoticePDFPojo.Pdf pdf = new NoticePDFPojo.Pdf();
        pdf.name = name;
        pdf.pdfDate = pdfDate;
        pdf.date = date;
        pdf.pdfFile = "notice.pdf";
        return pdf;
    }

    @Test
    public void todaysNoticesShowAndOpenInDriveOrViewer() {
        StudentZoneActivity activity = Robolectric.buildActivity(StudentZoneActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        PDFNoticeToday adapter = new PDFNoticeToday(activity);
        list.setAdapter(adapter);
        // Today is formatted as dd-MM-yyyy, the form the notice dates use.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // A notice counts as today's when either its pdfDate or its date is today: the first two
        // match on one field each, and the third matches on neither.
        adapter.addAll(Arrays.asList(notice("Holiday", today, "01-01-2020"),
                notice("Exam", "01-01-2020", today), notice("Old", "01-01-2020", "01-01-2020")));
        // Rows exist only after measure and layout; without them getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);

        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.layout_today_events).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.layout_today_events).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.layout_today_events).getVisibility());

        list.getChildAt(0).findViewById(R.id.layout_today_events).performClick();
        Intent viewer = nextStarted();
        assertEquals(PdfViewUrlActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(PDF_URL, viewer.getStringExtra("pdfUrl"));
        ViewGroup content = Robolectric.buildActivity(PdfViewUrlActivity.class, viewer).setup().get().findViewById(android.R.id.content);
        assertEquals(PDF_URL, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());

        // Installing this package switches the tap from the in-app viewer to an ACTION_VIEW intent
        // aimed at that package.
        PackageInfo drive = new PackageInfo();
        drive.packageName = "com.google.android.apps.docs";
        shadowOf(app.getPackageManager()).installPackage(drive);
        list.getChildAt(1).findViewById(R.id.layout_today_events).performClick();
        Intent inDrive = nextStarted();
        assertEquals(Intent.ACTION_VIEW, inDrive.getAction());
        assertEquals("com.google.android.apps.docs", inDrive.getPackage());
        assertEquals(Uri.parse(PDF_URL), inDrive.getData());
        assertEquals("application/pdf", inDrive.getType());
    }

    @Test
    public void downloadSavesThePdfAndOpensIt() throws Exception {
        StudentZoneActivity activity = Robolectric.buildActivity(StudentZoneActivity.class).setup().get();
        // The saved file is checked only after the viewer has started, because the viewer opens
        // after the file is saved.
        new PDFNoticeToday(activity).download("notice.pdf");

        Intent viewer = nextStarted();
        File saved = new File(Environment.getExternalStorageDirectory(), "SchoolApp/notice.pdf");
        assertArrayEquals(Files.readAllBytes(SchoolService.FILES.resolve("pdf/notice.pdf")), Files.readAllBytes(saved.toPath()));
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // The file is shared as a content URI from the app's provider rather than as a file path.
        assertEquals("content://com.pelsator.faizschoolofscience.provider/school_app/notice.pdf", viewer.getDataString());
    }
}
