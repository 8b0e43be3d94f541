// Stand-in for the billing and statistics SDK, which can't be had here.
// It bills nothing: every order is answered unpaid. Its server's buy-info answer is buyInfo.
package com.gu.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

public class CasgameInterface {
	public static final int ORDER_UNPAID = 1;
	/** The buy-info JSON that the server would send; a test or a try may set it. */
	public static String buyInfo = "{}";

	public static void init(Activity activity, boolean showLog) {
	}

	public static void payReg(Activity activity, Object listener) {
	}

	public static void getShowBuyInfo(Context context, Handler handler, String level) {
		handler.obtainMessage(0, buyInfo).sendToTarget();
	}

	public static void order(Context context, int code, Handler handler, Object extra) {
		handler.sendEmptyMessage(ORDER_UNPAID);
	}

	public static void orderView(Context context, String name, int price, String gameName, String companyName,
			String phone, Handler handler, int a, int b, int c, int d, int e, int f) {
		handler.sendEmptyMessage(ORDER_UNPAID);
	}
}
