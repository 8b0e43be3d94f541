/*
 * A spinner dialog that shows itself as soon as it is built and that Back can cancel, so callers
 * only have to dismiss it.
 */
package com.example.demo_test;

import android.app.ProgressDialog;
import android.content.Context;

public class MyProgressDialog extends ProgressDialog {
	//创建即显示，可取消
	public MyProgressDialog(Context context) {
		super(context);
		setProgressStyle(STYLE_SPINNER);
		setMessage("处理中...");
		setCancelable(true);
		show();
	}
}
