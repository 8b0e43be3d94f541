/*
 * Reports 1 when the phone's current GSM cell gives a usable location area code, else 0; any
 * exception while reading it also gives 0.
 */
package com.example.demo_test;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

public class CheckLacTool {
	/**
	 * 当前基站的位置区码(LAC)可读且有效时返回1，否则（含无SIM卡）返回0
	 */
	public static int isGoodLac(Context context, int phoneType) {
		// Throwable is caught so that a denied location permission or a missing telephony service
		// gives 0 instead of crashing the caller.
		try {
			CellLocation cell = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCellLocation();
			// A phoneType of 0, a null cell or a non-GSM cell skips the range check and falls
			// through to 0.
			if (phoneType != 0 && cell instanceof GsmCellLocation) {
				int lac = ((GsmCellLocation) cell).getLac();
				// Both 0 and 0xFFFF (65535) are rejected, so only 1 to 65534 counts; for example,
				// lac 4660 gives 1.
				return lac > 0 && lac < 0xFFFF ? 1 : 0;
			}
		} catch (Throwable e) {
		}
		return 0;
	}
}
