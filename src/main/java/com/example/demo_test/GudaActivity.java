/*
 * Wraps several billing and game SDKs behind static entry points that a game calls after init has
 * stored the host Activity in the shared static context. init reads the carrier type, signature
 * hash and package name, registers with CasgameInterface and schedules GameUtils setup. setBuyInfo
 * then fetches remote display settings into h1 and d2 and starts Migu initialization once. Each
 * payment method posts to the UI thread, shows a spinner, calls one SDK's order or billing call,
 * dismisses the spinner in the SDK callback and forwards the result code. The Meizu path reads its
 * keys from assets/tp.txt, builds a signed order Bundle and reports outcomes through the static
 * payCallback set by ThirdPartyPay.
 */
package com.example.demo_test;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.cmgame.billing.api.GameOpenActivity;

import com.gu.game.sdk.CasgameInterface;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.meizu.gamesdk.utils.MD5Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not an Android Activity; it implements MzPayListener so that Meizu single-pay results arrive in
 * onPayResult.
 */
public class GudaActivity implements MzPayListener{
	public static boolean db = false;
	public static String Level_num ="0";
	public static boolean xinshoulibao = false;
	public static boolean isThirdParty = true;
	public static boolean isThirdPartyExit = false;
	public static boolean gudaGG;
	public static boolean isMigu;
	private static boolean isMiguInit;
	public static boolean UmengInit;
	public static boolean cuInit;
	private static boolean ctInit;

	public static String packageName = null;
	private static ProgressDialog JDloadingDialog;
	private static String payCode1;
	private static String cpparam = null;
	private static String datau = null;
	private static String payCode;
	private static String mmchannel = null;
	private static TelephonyManager tm = null;
	private static int Lac;
	private static String imsi = null;
	private static String imei = null;
	public static int phoneType;
	public static Toast toast;
	public static boolean isCallback;
	private static Runnable runnable;
	public String codeType;
	
	/**
	 * Set by init and read by almost every static helper, so calling any of them before init fails
	 * on a null context.
	 */
	public static Activity context = null;
	public static GudaActivity instance = null;
	public static String MD5Code = null;

	public static int v1 = 1;
	
	public static int d1 = 0;
	
	public static int d2 = 0;//由getShowBuyInfo返回的配置更新，为2时计费期间显示Toast
	public static int d3 = 0;
	public static int j1 = 1;
	public static int h1 = 1; //由getShowBuyInfo返回的配置更新，为0时创建MyProgressDialog
	
	public static int g1 = 1;
	private static int counterF = 0;
	private static int stateS = 1;
	public static int c1 = 0;
	private static String DCcode = null;

	private static boolean isCancel = true;

	public static int a1 = 0;
	public static boolean dingshiqi = false;
	private static int stateU = 1;
	private static int stateK = 0;

	/**
	 * Created when the class is initialized, so it is bound to the Looper of the thread that first
	 * loads the class; delayed tasks for GameUtils, Migu init and tongJi replies run there.
	 */
	private static Handler handler = new Handler();
	private static Object lock = new Object();

	/**
	 * Created lazily on the first call; ThirdPartyInit and ThirdPartyPay reach the instance
	 * methods through it.
	 */
	public static GudaActivity getInstance() {
		if (instance == null) {
			instance = new GudaActivity();
		}
		return instance;
	}

	/**
	 * Must run first, because every other method depends on the context, phoneType and MD5Code
	 * stored here.
	 */
	public void init(Activity context1) {
		context = context1;
		phoneType = TelephoneUtils.getProvidersType(context);
		MD5Code = MD5.getSign(context);
		packageName = context.getPackageName();
		Lac = CheckLacTool.isGoodLac(context, phoneType);
		try {
			// Any Throwable from SDK setup is swallowed, so a failure here also skips the
			// GameUtils scheduling and the online dialog below.
			CasgameInterface.init(GudaActivity.context, true);
			CasgameInterface.payReg(GudaActivity.context, null);
			//初始化gudaSDK
			GudaInterface();
			// The online dialog appears only when phoneType is 1 and the device is offline, and
			// never for the one excluded package.
			if (phoneType == 1
					&& !TelephoneUtils.isOnline(context)
					&& !packageName.equals("com.hgqn.braveofinvincibleseer.yos")) {
				cmgame.onlineDialog();
			}
		} catch (Throwable e) {

		}
	}

	public interface SetbuyinfoCallback{
		public void excute(Message msg);
	}
	
	/**
	 * report 0 sends MD5Code@Level_num,0 and any other value sends MD5Code,0,1; for example
	 * MD5Code "abc" with Level_num "3" and report 0 gives "abc@3,0".
	 */
	public void setBuyInfo(final SetbuyinfoCallback call,int report){
		try {
			String Level=null;
			if (report == 0) {
				Level = MD5Code + "@" + Level_num + "," + "0";
			} else {
				Level = MD5Code + "," + "0,1";
			}
			CasgameInterface.getShowBuyInfo(context, new Handler(
					Looper.getMainLooper()) {
				public void handleMessage(Message m) {
					try {
						// An "x" entry first updates ParamTool, and the JSON keys read for h1 and
						// d2 come from ParamTool.getValue, so they depend on what ParamTool holds
						// at that moment. If parsing fails, h1 and d2 keep their earlier values.
						JSONObject jobj = new JSONObject(m.obj.toString());
						if (!jobj.isNull("x")) {
							ParamTool.setValue(jobj
									.optString("x"));
						}
						h1 = jobj.optInt(
								ParamTool.getValue("h1"), 1);

						d2 = jobj.optInt(
								ParamTool.getValue("d2"), 0);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					// Migu setup runs only on the first reply, and the caller's callback runs even
					// when the JSON could not be parsed.
					if(!isMiguInit){
						MiguInit();
					}
					call.excute(m);
				}
			}, Level);
		} catch (Exception e) {
			// When getShowBuyInfo throws, the error is only logged and call is never invoked.
			Log.i("ysj","showinfo2-err:"+e);
		}
	}

	//移动用户延迟500毫秒初始化咪咕计费SDK
	private static void MiguInit() {
		// isMiguInit is set even when phoneType is not 1, so other carriers never start Migu later
		// either.
		if (phoneType == 1) {

			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// 初始化 SDK
					GameInterface.initializeApp(context);
				}
			}, 500);
		}
		isMiguInit = true;
	}

	public interface Callback{
		void excute(int n);
	}

	/**
	 * isCallback is static and shared with the other MiguPay overload; each call sets it again,
	 * and only the first onResult after that is forwarded.
	 */
	public void MiguPay(final String paycode,final Callback callback){
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				isCallback = true;
				// h1 comes from setBuyInfo, so without that reply its default 1 skips
				// MyProgressDialog.
				if (h1==0){
					new MyProgressDialog(context);
				}
				JDloadingDialog = new ProgressDialog(context);
				JDloadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				JDloadingDialog.setMessage("处理中...");
				// 点击对话框外面不会消失
				JDloadingDialog.setCanceledOnTouchOutside(false);
				// The spinner is never shown directly here; ParamTool.showPayDialog decides that.
				ParamTool.showPayDialog(JDloadingDialog);
				//弹出toast计费提示
				if (d2==2){
					toast = new Toast(context);
					ParamTool.showPayToast(context,toast);
				}
				GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {


					@Override
					public void onResult(int resultCode, String billingIndex,
										 Object obj) {

						// JDloadingDialog is static, so a second MiguPay replaces it and whichever
						// result arrives dismisses the latest dialog.
						if (JDloadingDialog != null
								&& JDloadingDialog.isShowing()) {
							JDloadingDialog.dismiss();
						}
						//判断返回是否进行回调
						if (isCallback) {
							//执行回调前取消计费提示
							try {
								if (d2==2){
									toast.cancel();
								}
							} catch (Throwable e) {
							}
							callback.excute(resultCode);
							isCallback = false;
						}}
				};
				// 计费
				GameInterface.doBilling(context, true, true, paycode,
						TelephoneUtils.getCpparam(context), payCallback);

			}
		});

	}
	public interface GudaCallback{
		void onSuccess();
		void onCannel();
		void onFail();
	}

	/**
	 * Each order gets its own final dialog, and m.what from CasgameInterface.order is passed to
	 * the callback unchanged.
	 */
	public void EgamePay(final int paycode,final Callback callback){
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final ProgressDialog loadingDialog=new ProgressDialog(context);
				loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				loadingDialog.setMessage("处理中...");
				// 点击对话框外面不会消失
				loadingDialog.setCanceledOnTouchOutside(false);
				loadingDialog.show();
				CasgameInterface.order(context, paycode, new Handler(
								Looper.getMainLooper()) {
							public void handleMessage(Message m) {
								int res = m.what;
								if (loadingDialog != null
										&& loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
								callback.excute(res);
							}

						}, null);
			}
		});
	}

	/**
	 * The fixed number and trailing integer options are passed to orderView as they stand. If
	 * creating the dialog or calling orderView throws, the exception is swallowed and the callback
	 * never runs.
	 */
	public void LcPay(final String name,final int price,final String gameName,final String companyName,final Callback callback){
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					final LoadingProgressDialog loadingDialog=new LoadingProgressDialog(context);
					loadingDialog.show();
					CasgameInterface.orderView(context, name, price, gameName, companyName,
							"4000000000", new Handler(Looper.getMainLooper()) {
								public void handleMessage(Message m) {
									final int res = m.what;
									// The reply handler already runs on the main looper;
									// runOnUiThread there runs the dismissal and the callback at
									// once.
									context.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											loadingDialog.dismiss();
											callback.excute(res);

										}
									});
								}
							}, 1, 1, 1, 0, 3, 0);
				} catch (Exception e) {
				}
			}
		});
	}

	public void showToast(String str){
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reuses the order call with the shared handler, which has no handleMessage override, so the
	 * reply is ignored and only the request and the log remain.
	 */
	public static void tongJi(int code) {
		CasgameInterface.order(context, code, handler, null);
		Log.i("ysj","tongJi="+code);
	}


	//延迟5秒初始化GameUtils
	public static void GudaInterface(){
		// GameUtils starts five seconds after init; gudaGG turns true only then, so callers can
		// check it before GudaB or GudaC.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				GameUtils.init(context);
				gudaGG = true;
			}
		},5000);
	}
	public static void GudaB(){
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameUtils.b(context);
			}
		});
	}
	public static void GudaC(final View.OnClickListener onCloseListener){
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameUtils.c(context,onCloseListener);
			}
		});
	}
	public static void GudaOnDestroy(){
		GameUtils.onDestroy();
	}
	/**
	 * 友盟在线参数
	 */
	public static void Umeng(final String umengVersion) {
		// Expects at least four comma-separated integers; fewer makes the method return, and a
		// non-numeric part throws NumberFormatException to the caller.
		String[] args = umengVersion.split(",");
		int versionFlag = 0;
		int dialogMode = 0;
		int toastMode= 0;
		int shopNum = 0;
		if (args.length >= 4) {
			versionFlag = Integer.valueOf(args[0]);
			dialogMode = Integer.valueOf(args[1]);
			toastMode = Integer.valueOf(args[2]);
			shopNum = Integer.valueOf(args[3]);
		} else {
			return;
		}
		// Only shopNum decides the outcome: 1001 gives "1-1" and skips GudaB, while 2005 gives
		// "2-5" and calls it.
		String key = String.valueOf(shopNum / 1000) + "-" + String.valueOf(shopNum % 1000);
		if(!key.equals("1-1")){
			GudaB();
		}
	}
	/**
	 *  第三方SDK初始化
	 */
	public static void ThirdPartyInit(Activity context){
		getInstance().MeizuInit(context);
	}

	/**
	 * 第三方支付
	 * @param payCode 计费代码
	 * @param name 商品名称
	 * @param price 价格
	 * @param callback 第三方支付回调
	 */
	public static void ThirdPartyPay(String payCode, String name, String price,GudaCallback callback ){
		// These statics are read later by generatePayInfo and onPayResult, and onPayResult calls
		// payCallback without a null check, so it must be set here first. Price goes into the
		// order as the given string, not through getPrice.
		payCallback = callback;
		GudaActivity.payCode = payCode;
		Name = name;
		Price = price;
		getInstance().MeizuPay();
	}
	public static GudaCallback payCallback;

	/**
	 * 第三方SDK退出应用
	 */
	public static void ThirdPartyExit(Activity context){
	}
	/**
	 * 第三方SDK支付恢复
	 */
	public static void ThirdPartyResume(Activity context){
	}
	/**
	 * 支付暂停
	 */
	public static void ThirdPartyPause(Activity context){
	}
	/**
	 * 第三方SDK销毁
	 */
	public static void ThirdPartyDestroy(Activity context){
	}
	/**
	 * 第三方SDKapp支付初始化
	 */
	public static void ThirdPartyAppInit(Application application){
	}


	/**
	 * Same billing call as the other overload but with no spinner or toast; the third argument
	 * only selects this overload.
	 */
	public void MiguPay(final String paycode,final Callback callback,boolean isC){
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				isCallback = true;
				GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {


					@Override
					public synchronized void onResult(int resultCode, String billingIndex,
													  Object obj) {

						//判断返回是否进行回调
						if (isCallback) {
							callback.excute(resultCode);
							isCallback = false;
						}}
				};
				// 计费
				GameInterface.doBilling(context, true, true, paycode,
						TelephoneUtils.getCpparam(context), payCallback);

			}
		});

	}

	//***************************魅族*************************************
	public static String AppID;
	public static String AppKey;
	public static String AppSecret;
	public static Double mount;
	public static String uid;
	public static String orderId;
	public static int source;
	public static String Name;
	public static String Price;
	/**
	 * Passed to orderQueryConfirm in MeizuInit; its empty body discards those results.
	 */
	MzPayListener listener = new MzPayListener() {
		@Override
		public void onPayResult(int code, Bundle bundle, String msg) {

		}
	};
	/**
	 * The keys are read now, but SDK setup runs seven seconds later on a Handler tied to the
	 * calling thread's Looper. getParam returns null for a key that is missing, so those nulls
	 * reach init.
	 */
	public void MeizuInit(final Activity context){
		try {
			AppID = getParam("AppID");
			AppKey = getParam("AppKey");
			AppSecret = getParam("AppSecret");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					MzGameCenterPlatform.init(context, AppID,AppKey);
					MzGameCenterPlatform.orderQueryConfirm(context, listener);
				}
			}, 7000);
		}catch (Exception e){
		}
	}
	/**
	 * generatePayInfo always returns a Bundle, so singlePay is always reached.
	 */
	public void MeizuPay(){
		Bundle bundle = generatePayInfo();
		if(bundle != null) {
			//单机魅族
			MzGameCenterPlatform.singlePay(context, bundle, this);
		}
	}
	/**
	 * The signed string lists key=value pairs in alphabetical key order joined by "&", then ":"
	 * and AppSecret; for example
	 * "app_id=A&cp_order_id=17&create_time=18&pay_type=0&product_body=&product_id=P&product_subject=N&total_price=6&user_info=game:S"
	 * is hashed by MD5Utils.sign.
	 */
	private Bundle generatePayInfo() {
		String appId =AppID;
		String payKind = "game";
		String amount =Price;//价格
		// orderId and createTime come from two separate clock reads, so they can differ, and each
		// is used in both the signature and the Bundle.
		String orderId = System.currentTimeMillis()+"";
		String productId =payCode;//计费代码
		String itemName =Name;
		String productBody = "";
		int payType = 0;//计费种类
		long createTime = System.currentTimeMillis();
		String signSource = "app_id=" + appId + "&";
		signSource += "cp_order_id=" + orderId + "&";
		signSource += "create_time=" + createTime + "&";
		signSource += "pay_type=" + payType + "&";
		signSource += "product_body=" + productBody + "&";
		signSource += "product_id=" + productId + "&";
		signSource += "product_subject=" + itemName + "&";
		signSource += "total_price=" + amount + "&";
		signSource += "user_info=" + payKind;
		signSource += ":" + AppSecret;
		String md5Sign = MD5Utils.sign(signSource);
		String signType = "md5";

		// Each Bundle value must equal the value signed above under its sign-string name, for
		// example orderAppid for app_id and cpInfo for user_info.
		Bundle bundle = new Bundle();
		bundle.putString("orderAppid", appId);
		bundle.putString("cpInfo", payKind);
		bundle.putString("amount", amount);
		bundle.putString("orderId", orderId);
		bundle.putString("productBody", productBody);
		bundle.putString("productId", productId);
		bundle.putString("productSubject", itemName);
		bundle.putInt("payType", payType);
		bundle.putString("sign", md5Sign);
		bundle.putString("signType", signType);
		bundle.putBoolean("dis_sms",true);
		bundle.putLong("createTime", createTime);
		bundle.putInt("payChannel",0);

		return bundle;
	}

	/**
	 * 支付回调
	 */
	@Override
	public void onPayResult(int code, Bundle bundle, String msg) {
		//此接口必须实现，实现中请编写支付結果处理逻辑
		uid = bundle.getString("orderUid");
		// uid and orderId are kept in statics so that submitSMSPayoff can report the last order.
		orderId = bundle.getString("orderId");
		// Code 0 means success, 2 cancel, and 5 and 6 failure, with 5 showing the SDK message; -1
		// only shows a toast and calls no callback, and any other code fails.
		if(code == 0){
			showToast("支付成功");
			payCallback.onSuccess();
		}else if(code==-1){
			showToast("短信支付");
		}else if (code == 2) {
			showToast("用户取消");
			payCallback.onCannel();
		} else if (code == 6) {
			showToast("重复支付");
			payCallback.onFail();
		} else if (code == 5) {
			showToast(msg);
			payCallback.onFail();
		} else {
			showToast("支付失败");
			payCallback.onFail();
		}
		Log.i("MzGameSDK", msg + code);
	}

	/**
	 * 计费信息上报
	 */
	public static void submitSMSPayoff() {
		// Sends the uid and orderId saved by the most recent onPayResult together with the source
		// and mount fields.
		MzGameCenterPlatform.submitSMSPayoff(uid ,source ,orderId ,mount);
	}

	/**
	 *	退出
	 */
	public static void MiguExitGame() {
		// Confirming exit finishes the stored Activity; cancelling does nothing.
		GameInterface.exit(context, new GameInterface.GameExitCallback() {

			@Override
			public void onConfirmExit() {
				context.finish();
			}

			@Override
			public void onCancelExit() {
			}
		});
	}

	/**
	 * 打开GameOpenActivity
	 */
	public static void MiguActivity(Context context) {
		// Uses the context passed in rather than the stored one.
		Intent intent = new Intent(context,GameOpenActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 是否为横屏
	 */
	public static boolean getOrientation() {
		try
		{
			// Any orientation other than portrait, including undefined, counts as landscape, and
			// so does any exception.
			if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				return true;
			}
			else if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				return false;
			}
			else return true;
		}
		catch(Throwable e)
		{
			return true;
		}
	}

	//获取应用名称（游戏名称）
	public static String getAppName() {
		// Stays null if looking up the label throws.
		String appName = null;
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appinfo = context.getApplicationInfo();
			appName = appinfo.loadLabel(pm).toString();
		} catch(Exception e) {

		}
		return appName;
	}

	/**
	 * 读取assets文件夹中指定文件的第一行
	 */
	public static String getAssets(String fileName) {
		// try-with-resources closes both readers; only the first line is returned, so tp.txt must
		// hold its JSON on one line. A missing file, an empty file or a read error gives null.
		try (InputStreamReader isr = new InputStreamReader( context.getResources().getAssets().open(fileName) );
			BufferedReader reader = new BufferedReader(isr)) {

			String line = reader.readLine();
			if (line != null) {
				return line;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * 传入String价格转换为int（乘以100）
	 */
	public static int getPrice(String price) {
		int goodsPrice = 0;
		try {
			// Example: "6.5" gives 650 and "1.999" gives 200 after rounding; null or unparsable
			// input leaves 0.
			goodsPrice = (int) Math.round(100 * Double.parseDouble(price));
			Log.i("ysj","goodsPrice"+goodsPrice);
		} catch (Throwable e) {

		}
		return goodsPrice;
	}

	/**
	 * 从assets文件夹中的tp.txt读取参数
	 */
	public static String getParam(String key) {
		// Reads and parses tp.txt again on every call; a parse error or missing key is printed and
		// gives null.
		String value = null;
		try {
			JSONObject jsonObject;
			String tp = getAssets("tp.txt");
			jsonObject = new JSONObject(tp);
			value =  jsonObject.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}



}
