/*
 * Shows download progress as a bar and a percentage label. The views are looked up in onCreate, so
 * setProgress works only after the dialog has been created, which normally happens on the first
 * show().
 */
package com.pingan.education.upgrade.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.education.upgrade.R;

public class AppUpgradeProgressDialog extends Dialog {

    TextView tv_title;
    ProgressBar progress_bar;
    TextView tv_progress;

    public AppUpgradeProgressDialog(Context context) {
        super(context, R.style.DialogCommonStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_progress_dialog_layout);
        initView();
    }

    private void initView() {
        tv_progress = findViewById(R.id.tv_progress);
        progress_bar = findViewById(R.id.progress_bar);
    }

    public void setProgress(int progress, int totalProgress) {
        // Multiplying by 100L makes the arithmetic long, so a large progress value cannot overflow
        // int. The result truncates: 3 of 8 gives 300 / 8 = 37. A totalProgress of 0 throws
        // ArithmeticException.
        long percent = progress * 100L / totalProgress;
        tv_progress.setText(percent + "%");
        progress_bar.setProgress((int) percent);
    }
}
