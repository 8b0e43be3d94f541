/*
 * Keeps a map from config names to the keys that carry their values and resolves names through it,
 * falling back to the name itself. It also shows the billing loading dialog and a long toast whose
 * view is a plain TextView.
 */
package com.example.demo_test;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamTool {
	//getShowBuyInfo返回的"x"：配置名到其所用键的映射
	private static JSONObject keys;

	public static void setValue(String x) {
		try {
			keys = new JSONObject(x);
		} catch (JSONException e) {
			// Bad JSON clears the map, so later lookups return the names unchanged instead of keys
			// from an earlier answer.
			keys = null;
		}
	}

	public static String getValue(String name) {
		// With x = {"h1":"p"}, getValue("h1") gives "p" and getValue("d2") gives "d2"; before any
		// setValue every name maps to itself.
		return keys == null ? name : keys.optString(name, name);
	}

	//显示计费加载框
	public static void showPayDialog(Dialog dialog) {
		dialog.show();
	}

	//显示计费提示
	public static void showPayToast(Context context, Toast toast) {
		TextView text = new TextView(context);
		text.setText("正在计费，请稍候...");
		// The custom TextView replaces the toast's default layout, so the text set here is the
		// only text shown.
		toast.setView(text);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}
}
