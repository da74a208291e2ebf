/*
 * A centered, full-width dialog that shows a download percentage as both a progress bar and
 * formatted text, with a cancel text that closes it. onCreate inflates the layout and finds the
 * views, so setProgress works only once the dialog has been shown and created. The caller pushes
 * each new percentage through setProgress.
 */
package com.valvovio.pelvalia.comment.widgets.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import runtimefixt.rocoosample.dodola.com.comment.R;

public class DownloadProgressDialog extends AlertDialog implements View.OnClickListener{

    private TextView cancelView;
    private ProgressBar progressBar;
    private TextView progressText;

    private Context context;

    public DownloadProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置居中
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_download_progress);

        // 设置宽高
        getWindow().getAttributes().width = LinearLayout.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = LinearLayout.LayoutParams.WRAP_CONTENT;

        initViews();
        bindClickListeners();
    }

    private void initViews() {
        cancelView = (TextView) findViewById(R.id.tvCancel);
        progressText = (TextView) findViewById(R.id.tv_progress_text);
        progressBar = (ProgressBar) findViewById(R.id.pb_download);
        progressBar.setProgress(0);
        progressBar.setMax(100);
    }

    private void bindClickListeners(){
        cancelView.setOnClickListener(this);
    }

    /**
     * The bar's range is 0 to 100, so progress is a percentage. For example, 42 fills the bar to
     * 42 of 100 and puts "42" into the download_progress_text format.
     */
    public void setProgress(int progress){
        progressBar.setProgress(progress);
        progressText.setText(context.getString(R.string.download_progress_text, String.valueOf(progress)));
    }

    @Override
    public void onClick(View v) {
        // Only the cancel text is wired to this listener; a click on any other view is ignored.
        if(v == cancelView){
            dismiss();
        }
    }
}
