// Stand-in for the Meizu game SDK's platform, which can't be had here.
// It takes no money: every pay is answered unpaid, with the order's bundle.
package com.meizu.gamesdk.offline.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.meizu.gamesdk.model.callback.MzPayListener;

public class MzGameCenterPlatform {
	public static final int PAY_UNPAID = 1;
	public static String appId;
	/** The last order handed to singlePay, and the last pay-off report. */
	public static Bundle lastOrder;
	public static String lastPayoff;

	public static void init(Activity activity, String id, String key) {
		appId = id;
	}

	public static void orderQueryConfirm(Activity activity, MzPayListener listener) {
	}

	public static void singlePay(Activity activity, final Bundle order, final MzPayListener listener) {
		lastOrder = order;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onPayResult(PAY_UNPAID, order, "未支付");
			}
		});
	}

	public static void submitSMSPayoff(String uid, int source, String orderId, Double amount) {
		lastPayoff = "uid=" + uid + "&source=" + source + "&orderId=" + orderId + "&amount=" + amount;
	}
}
