/*
 * Builds a StudentZoneActivity under Robolectric, parses one staff record from JSON with Gson, and
 * shows it in a RecyclerView through a StaffRecyclerAdapter. The test then checks the row's three
 * text views and waits for the photo request to reach the school service inherited from
 * AppTestSupport.
 */
package com.pelsator.faizschoolofscience.adapters;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelsator.faizschoolofscience.AppTestSupport;
import com.pelsator.faizschoolofscience.R;
import com.pelsator.faizschoolofscience.activitys.StudentZoneActivity;
import com.pelsator.faizschoolofscience.models.StaffMessageModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** A staff row shows name and qualification from HTML, the position, and the photo. */
public class StaffRecyclerAdapterTest extends AppTestSupport {

    @Test
    public void bindsHtmlTextPositionAndPhoto() {
        StudentZoneActivity activity = Robolectric.buildActivity(StudentZoneActivity.class).setup().get();
        // The name carries a <b> tag and the qualification an &amp; entity, so the asserts below
        // show which fields are rendered from HTML and which are shown as raw text.
        StaffMessageModel staff = new Gson().fromJson("{\"StaffName\":\"<b>Mrs. Nasreen</b> Patel\","
                + "\"StaffQualy\":\"M.Sc. &amp; B.Ed.\",\"Position\":\"<i>Principal</i>\",\"StaffImg\":\"staff1.png\"}", StaffMessageModel.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new StaffRecyclerAdapter(activity, new ArrayList<>(Arrays.asList(staff))));
        activity.setContentView(list);
        // A RecyclerView adds no child rows until it is measured and laid out, so without these
        // two calls getChildAt(0) would give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);

        View row = list.getChildAt(0);
        assertEquals("Mrs. Nasreen Patel", ((TextView) row.findViewById(R.id.txttstaffname)).getText().toString());
        assertEquals("M.Sc. & B.Ed.", ((TextView) row.findViewById(R.id.txtstaffymsg)).getText().toString());
        // Unlike the two fields above, the position keeps its <i> tags as literal text.
        assertEquals("<i>Principal</i>", ((TextView) row.findViewById(R.id.txtstafposition)).getText().toString());
        // The photo is loaded asynchronously, so the test polls the service's call log instead of
        // asserting at once.
        waitFor(() -> service.calls.contains("//Schools/portal.example//Staff/staff1.png"));
    }
}
