// Stand-in for the ad SDK ("gudaSDK"), which can't be had here: its ads are a plain placeholder dialog.
package com.example.demo_test;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class GameUtils {
	private static AlertDialog ad;

	public static void init(Context context) {
	}

	public static void b(Context context) {
		c(context, null);
	}

	public static void c(Context context, final View.OnClickListener onCloseListener) {
		onDestroy();
		ad = new AlertDialog.Builder(context).setMessage("广告")
				.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (onCloseListener != null) {
							onCloseListener.onClick(((AlertDialog) dialog).getButton(which));
						}
					}
				}).show();
	}

	public static void onDestroy() {
		if (ad != null) {
			ad.dismiss();
		}
	}
}
