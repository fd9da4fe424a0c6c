/*
 * An AppCompat edit text with only the inflation constructor, so it can be declared in XML
 * layouts.
 */
package com.pelsator.faizschoolofscience.customfonts;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
