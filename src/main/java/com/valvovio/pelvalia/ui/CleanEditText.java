/*
 * Adds no behaviour to EditText; its one constructor takes the context and XML attributes, as
 * layout inflation requires.
 */
package com.valvovio.pelvalia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** Text field of the bind-mobile screen. */
public class CleanEditText extends EditText {
    public CleanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
