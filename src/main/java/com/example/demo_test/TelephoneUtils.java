/*
 * Classifies the carrier from the SIM's MCC+MNC code, checks for a connected network, and makes a
 * fresh random hex parameter for each billing; the three methods share no state.
 */
package com.example.demo_test;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.security.SecureRandom;

public class TelephoneUtils {
	/**
	 * 由SIM卡运营商(MCC+MNC)返回类型：1移动，2联通，3电信，0无卡或其他
	 */
	public static int getProvidersType(Context context) {
		String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		// With no SIM the operator is usually an empty string rather than null, and that string
		// matches no pattern, so it also ends at 0.
		if (operator == null) {
			return 0;
		} else if (operator.matches("4600[02478]")) {
			return 1;
		} else if (operator.matches("4600[169]")) {
			return 2;
		} else if (operator.matches("4600[35]|46011")) {
			return 3;
		}
		return 0;
	}

	/**
	 * 是否有已连接的网络
	 */
	public static boolean isOnline(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo gives null, which yields false.
		return info != null && info.isConnected();
	}

	/**
	 * 每次计费新生成的16位CP参数
	 */
	public static String getCpparam(Context context) {
		// %x prints a negative long in two's complement, so the result always has exactly 16 hex
		// digits; for example, -1 gives ffffffffffffffff.
		return String.format("%016x", new SecureRandom().nextLong());
	}
}
