/*
 * Horizontal progress dialog on a 0–100 scale, so callers pass percentages to setProgress;
 * touching outside does not close it.
 */
package com.dorrevio.railtravel.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 水平进度对话框（如下载更新时显示进度），不可点外部取消.
 */
public class CommonProgressDialog extends ProgressDialog {

    public CommonProgressDialog(Context context) {
        super(context);
        setProgressStyle(STYLE_HORIZONTAL);
        setMax(100);
        setCanceledOnTouchOutside(false);
    }
}
