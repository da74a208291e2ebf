/*
 * onCreate runs the hooks in a fixed sequence. initLayout comes first, then initData, then a
 * toolbar step, then initViews, initListeners and afterInit. When the layout contains a toolbar,
 * it becomes the support action bar with an up button that finishes the activity, and then it is
 * handed to onToolbarReady. initLayout is the only hook a subclass must implement.
 */
package com.valvovio.pelvalia.reading.view.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.valvovio.pelvalia.reading.R;

/**
 * Base activity that runs fixed init hooks from onCreate. Subclasses override only the hooks they
 * need.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * This is set by initToolbar and stays null when the layout has no toolbar. setupToolbar reads
     * it.
     */
    private Toolbar toolbar;

    protected abstract void initLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters. initToolbar looks up R.id.toolbar, so the layout from initLayout must
        // already be in place. afterInit runs last, once views and listeners exist.
        initLayout();
        // initData runs before the toolbar exists, so it cannot use the action bar.
        initData();
        initToolbar();
        initViews();
        initListeners();

        afterInit();
    }

    protected void afterInit() {}

    protected void initListeners() {}

    protected void initViews() {}

    protected void initData() {}

    /**
     * findViewById depends on the content view that initLayout set.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // If the layout has no R.id.toolbar, neither setupToolbar nor onToolbarReady is called.
        if (toolbar != null) {
            setupToolbar(toolbar);
            // onToolbarReady runs after setup, so by then the toolbar is already the support
            // action bar.
            onToolbarReady(toolbar);
        }
    }

    protected void onToolbarReady(Toolbar toolbar) {}

    /**
     * Depends on the toolbar field, which initToolbar sets just before calling this. Tapping
     * navigation finishes the activity.
     */
    protected ActionBar setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // Together these two flags show the up arrow.
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
        // The navigation listener goes on the activity's own toolbar, not the passed one
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation button closes the activity instead of opening a parent activity.
                finish();
            }
        });
        return supportActionBar;
    }
}
