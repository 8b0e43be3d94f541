/*
 * Shows a one-button alert telling the player that paying needs a network, built on
 * GudaActivity.context, so that field must already hold a live context.
 */
package com.example.demo_test;

import android.app.AlertDialog;

public class cmgame {
	/**
	 * 提示玩家支付需要联网
	 */
	public static void onlineDialog() {
		new AlertDialog.Builder(GudaActivity.context).setTitle("提示")
				.setMessage("支付需要连接网络，请打开网络后重试").setPositiveButton("确定", null).show();
	}
}
