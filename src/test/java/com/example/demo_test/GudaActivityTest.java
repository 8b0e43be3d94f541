/*
 * Robolectric tests of GudaActivity's init, billing, ad, exit and helper calls, run against
 * billing and ad SDK classes that always answer unpaid. Each test calls start, which fakes a China
 * Mobile SIM and optionally no network, resets GudaActivity's static flags and the init counter,
 * and then runs init on the shared instance. Results and delays run on the paused main looper, so
 * a test must call idle before it checks callbacks, dialogs or toasts. Pay results arrive as codes
 * in the codes list or as letters from meizuCallback.
 */
package com.example.demo_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.cmgame.billing.api.GameOpenActivity;

import com.gu.game.sdk.CasgameInterface;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.meizu.gamesdk.utils.MD5Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GudaActivityTest {
	private Activity activity;
	/**
	 * JUnit builds a new test object for every test, so this list starts empty each time.
	 */
	private final List<Integer> codes = new ArrayList<>();

	//像游戏一样：Activity、移动SIM卡、有无网络，再init
	private GudaActivity start(boolean online) throws Exception {
		activity = Robolectric.setupActivity(Activity.class);
		// TelephoneUtils reads 46000 as China Mobile (type 1), which initOfflineChinaMobile then
		// expects as phoneType.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
		if (!online) {
			// A null active network makes TelephoneUtils.isOnline false.
			shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		}
		// Static fields can outlive one test, so isMiguInit (private, hence reflection) and the
		// other flags below are reset before every init.
		Field miguInit = GudaActivity.class.getDeclaredField("isMiguInit");
		miguInit.setAccessible(true);
		miguInit.set(null, false);
		GudaActivity.gudaGG = false;
		GudaActivity.h1 = 1;
		GudaActivity.d2 = 0;
		GameInterface.inits = 0;
		GudaActivity.getInstance().init(activity);
		return GudaActivity.getInstance();
	}

	private static void idle(long ms) {
		// Advances the fake clock by ms and runs every main-looper task due by then; idle(0) runs
		// only the callbacks posted with no delay.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	private static AlertDialog alert() {
		// Gives null when no alert has been shown in the current test.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void initOfflineChinaMobile() throws Exception {
		start(false);
		assertEquals(1, GudaActivity.phoneType);
		assertEquals("com.example.demo_test", GudaActivity.packageName);
		assertTrue(alert().isShowing());
		// gudaGG must flip exactly 5000 ms after init: still false at 4900 ms, true after 100 ms
		// more.
		idle(4900);
		assertFalse(GudaActivity.gudaGG);
		idle(100);
		assertTrue(GudaActivity.gudaGG);
	}

	@Test
	public void initOnlineShowsNoAlert() throws Exception {
		start(true);
		assertNull(alert());
	}

	@Test
	public void providersTypeBySimOperator() throws Exception {
		start(true);
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// 31026 is outside every pattern, and the empty string stands for a SIM with no operator;
		// both give 0.
		String[] operators = {"46002", "46007", "46008", "46001", "46009", "46003", "46011", "46010", "31026", ""};
		int[] types = {1, 1, 1, 2, 2, 3, 3, 0, 0, 0};
		for (int i = 0; i < operators.length; i++) {
			shadowOf(tm).setSimOperator(operators[i]);
			// The operator code is the assertion message, so a failure names the code that broke.
			assertEquals(operators[i], types[i], TelephoneUtils.getProvidersType(activity));
		}
	}

	@Test
	public void setBuyInfoReadsKeysNamedByX() throws Exception {
		GudaActivity guda = start(true);
		final List<Message> got = new ArrayList<>();
		// x maps h1 to key p and d2 to key q, so h1 must come from p (0) and d2 from q (2), not
		// from the top-level h1 of 5.
		CasgameInterface.buyInfo = "{\"x\":{\"h1\":\"p\",\"d2\":\"q\"},\"p\":0,\"q\":2,\"h1\":5}";
		guda.setBuyInfo(got::add, 0);
		// The answer is posted as a message, so the handler only receives it once the looper runs.
		idle(0);
		assertEquals(1, got.size());
		assertEquals(0, GudaActivity.h1);
		assertEquals(2, GudaActivity.d2);
		// No initializeApp may happen in the first 499 ms after the answer with second argument 0.
		idle(499);
		assertEquals(0, GameInterface.inits);
		CasgameInterface.buyInfo = "{}";
		// An empty answer must restore h1=1 and d2=0 and, within 1000 ms, lead to exactly one
		// initializeApp.
		guda.setBuyInfo(got::add, 1);
		idle(1000);
		assertEquals(2, got.size());
		assertEquals(1, GudaActivity.h1);
		assertEquals(0, GudaActivity.d2);
		assertEquals(1, GameInterface.inits);
	}

	@Test
	public void miguPayWithDialogsAndToast() throws Exception {
		GudaActivity guda = start(true);
		// These are the values the first buy-info answer in setBuyInfoReadsKeysNamedByX produces,
		// set here directly.
		GudaActivity.h1 = 0;
		GudaActivity.d2 = 2;
		guda.MiguPay("001", codes::add);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// The first shown dialog must be a MyProgressDialog, which shows itself when it is built.
		assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof MyProgressDialog);
		Toast toast = ShadowToast.getLatestToast();
		assertEquals(1, ShadowToast.shownToastCount());
		// Once the unpaid result runs, the callback gets BILLING_UNPAID once, the loading dialog
		// is gone and the toast is cancelled.
		idle(0);
		assertEquals(List.of(GameInterface.BILLING_UNPAID), codes);
		assertFalse(loading.isShowing());
		assertTrue(shadowOf(toast).isCancelled());
	}

	@Test
	public void quietMiguPayShowsNoDialog() throws Exception {
		// With true as the third argument, billing must run with no dialog at all.
		start(true).MiguPay("001", codes::add, true);
		idle(0);
		assertEquals(List.of(GameInterface.BILLING_UNPAID), codes);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void egameAndOrderViewPayCloseTheirDialogs() throws Exception {
		GudaActivity guda = start(true);
		guda.EgamePay(5, codes::add);
		Dialog egame = ShadowDialog.getLatestDialog();
		// Runs the first order's result before LcPay starts, so the two codes arrive in call
		// order.
		idle(0);
		guda.LcPay("金币", 600, "游戏", "公司", codes::add);
		Dialog lc = ShadowDialog.getLatestDialog();
		assertTrue(lc instanceof LoadingProgressDialog && lc.isShowing());
		idle(0);
		// Both orders must report ORDER_UNPAID and close their own loading dialogs.
		assertEquals(List.of(CasgameInterface.ORDER_UNPAID, CasgameInterface.ORDER_UNPAID), codes);
		assertFalse(egame.isShowing() || lc.isShowing());
	}

	/**
	 * Records each callback as one letter (s success, c cancel, f fail), so a run of results reads
	 * as a string such as scfff.
	 */
	private GudaActivity.GudaCallback meizuCallback(final StringBuilder got) {
		return new GudaActivity.GudaCallback() {
			public void onSuccess() {
				got.append('s');
			}

			public void onCannel() {
				got.append('c');
			}

			public void onFail() {
				got.append('f');
			}
		};
	}

	@Test
	public void meizuInitAndSignedPay() throws Exception {
		start(true);
		// appId is static and outlives tests, so it is cleared to show that this init sets it.
		MzGameCenterPlatform.appId = null;
		GudaActivity.ThirdPartyInit(activity);
		// Platform init must happen exactly 7000 ms after ThirdPartyInit, with the AppID param
		// 1000001.
		idle(6999);
		assertNull(MzGameCenterPlatform.appId);
		idle(1);
		assertEquals("1000001", MzGameCenterPlatform.appId);
		StringBuilder got = new StringBuilder();
		GudaActivity.ThirdPartyPay("P1", "金币", "6", meizuCallback(got));
		idle(0);
		Bundle order = MzGameCenterPlatform.lastOrder;
		// The expected sign is the MD5 of the order's fields as key=value pairs in alphabetical
		// key order joined by &, using the order id and create time from the captured bundle,
		// pay_type 0 and an empty product_body, with a fixed suffix.
		assertEquals(MD5Utils.sign("app_id=1000001&cp_order_id=" + order.getString("orderId") + "&create_time="
				+ order.getLong("createTime") + "&pay_type=0&product_body=&product_id=P1&product_subject=金币"
				+ "&total_price=6&user_info=game:demoappsecret"), order.getString("sign"));
		// The unpaid answer must reach onFail exactly once and show the failure toast.
		assertEquals("f", got.toString());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void meizuResultRulesAndPayoff() throws Exception {
		GudaActivity guda = start(true);
		StringBuilder got = new StringBuilder();
		GudaActivity.payCallback = meizuCallback(got);
		// Each result code is paired with the toast it must show; code 5 shows the same text as
		// the msg argument, so this test cannot tell whether that toast uses msg.
		int[] results = {0, -1, 2, 6, 5, 3};
		String[] toasts = {"支付成功", "短信支付", "用户取消", "重复支付", "余额不足", "支付失败"};
		Bundle info = new Bundle();
		info.putString("orderUid", "u1");
		info.putString("orderId", "o1");
		for (int i = 0; i < results.length; i++) {
			guda.onPayResult(results[i], info, "余额不足");
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		// Six results give five letters: 0 gives s, 2 gives c, 6, 5 and 3 give f, and -1 gives its
		// own toast but no callback.
		assertEquals("scfff", got.toString());
		// The payoff report must carry the uid and order id from the bundle given to onPayResult,
		// with source 0.
		GudaActivity.submitSMSPayoff();
		assertTrue(MzGameCenterPlatform.lastPayoff.startsWith("uid=u1&source=0&orderId=o1&"));
	}

	@Test
	public void adsShowAndClose() throws Exception {
		start(true);
		GudaActivity.GudaB();
		assertTrue(alert().isShowing());
		final boolean[] closed = {false};
		// GudaC must replace the ad shown by GudaB with one whose close button runs this listener.
		GudaActivity.GudaC(v -> closed[0] = true);
		AlertDialog ad = alert();
		ad.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertTrue(closed[0]);
		assertFalse(ad.isShowing());
		GudaActivity.GudaB();
		// GudaOnDestroy must close an ad that is still showing.
		GudaActivity.GudaOnDestroy();
		assertFalse(alert().isShowing());
	}

	@Test
	public void umengShopSwitchesAd() throws Exception {
		start(true);
		// Only the four-part string 1,0,0,2003 may show the ad; 1,0,0,1001 and the three-part
		// 1,0,2003 show nothing.
		GudaActivity.Umeng("1,0,0,1001");
		GudaActivity.Umeng("1,0,2003");
		assertNull(alert());
		GudaActivity.Umeng("1,0,0,2003");
		assertTrue(alert().isShowing());
		GudaActivity.GudaOnDestroy();
	}

	@Test
	public void exitConfirmFinishesCancelStays() throws Exception {
		start(true);
		GudaActivity.MiguExitGame();
		// Cancelling the exit confirmation must leave the activity running; confirming it must
		// finish the activity.
		alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(activity.isFinishing());
		GudaActivity.MiguExitGame();
		alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void openingScreenStartsGameOpenActivity() throws Exception {
		start(true);
		// The opening screen is expected to start GameOpenActivity from the given activity.
		GudaActivity.MiguActivity(activity);
		assertEquals(GameOpenActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void helpers() throws Exception {
		start(true);
		assertEquals(650, GudaActivity.getPrice("6.5"));
		// 8.2 times 100 in double arithmetic is 819.9999999999999, so this case fails unless
		// getPrice rounds to 820 rather than truncating.
		assertEquals(820, GudaActivity.getPrice("8.2"));
		// Text that is not a number must give 0 rather than throw.
		assertEquals(0, GudaActivity.getPrice("abc"));
		assertEquals("Demo Test", GudaActivity.getAppName());
		assertEquals("1000001", GudaActivity.getParam("AppID"));
		// A missing asset file must give null rather than throw.
		assertNull(GudaActivity.getAssets("missing.txt"));
		RuntimeEnvironment.setQualifiers("+land");
		// getOrientation is true only for landscape qualifiers.
		assertTrue(GudaActivity.getOrientation());
		RuntimeEnvironment.setQualifiers("+port");
		assertFalse(GudaActivity.getOrientation());
		GudaActivity.getInstance().showToast("你好");
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
	}
}
