/*
 * Vertical layout that caps its source text view at four lines until the arrow is tapped, which
 * lifts the cap and turns the arrow upside down.
 */
package com.valvovio.pelvalia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.R;

/** Description text folded to a few lines; the arrow (id_expand_textview) unfolds and folds it. */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int FOLDED_LINES = 4;
    private boolean expanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.id_expand_textview).setOnClickListener(this);
    }

    public void setText(CharSequence text) {
        TextView source = findViewById(R.id.id_source_textview);
        source.setText(text);
        // Reapplies the current state so new text keeps the open or folded view the user chose.
        source.setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        ((TextView) findViewById(R.id.id_source_textview)).setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
        v.setRotation(expanded ? 180 : 0);
    }
}
