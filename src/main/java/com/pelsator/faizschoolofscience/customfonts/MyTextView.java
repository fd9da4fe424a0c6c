/*
 * An AppCompat text view with only the inflation constructor, so it can be declared in XML
 * layouts.
 */
package com.pelsator.faizschoolofscience.customfonts;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
