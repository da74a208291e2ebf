/*
 * Fixes one startup sequence for every screen: onCreate calls all ten empty hooks in a set order,
 * so a subclass overrides only the names it uses.
 */
package com.valvovio.pelvalia.comment.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Screen skeleton. Subclasses give the same hook different names, so onCreate runs each name once,
 * in this order: content (initLayout, initContentView, initBinding), views (initView, initViews),
 * listeners (initListener, initListeners, initEvent, initComponents), then initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content hooks run first so that view lookups in later hooks find their views, and
        // initData runs last, after listeners exist. A recreated screen runs every hook again.
        initLayout();
        initContentView();
        initBinding();
        initView();
        initViews();
        initListener();
        initListeners();
        initEvent();
        initComponents();
        initData();
    }

    protected void initLayout() { }

    protected void initContentView() { }

    protected void initBinding() { }

    protected void initView() { }

    protected void initViews() { }

    protected void initListener() { }

    protected void initListeners() { }

    protected void initEvent() { }

    protected void initComponents() { }

    protected void initData() { }
}
