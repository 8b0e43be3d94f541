/*
 * A spinner dialog with a fixed loading message; unlike MyProgressDialog, building it does not
 * show it, so the caller must call show().
 */
package com.example.demo_test;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingProgressDialog extends ProgressDialog {
	//点击对话框外面不会消失
	public LoadingProgressDialog(Context context) {
		super(context);
		setProgressStyle(STYLE_SPINNER);
		setMessage("加载中...");
		setCanceledOnTouchOutside(false);
	}
}
