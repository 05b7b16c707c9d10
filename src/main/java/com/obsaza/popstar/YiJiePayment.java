/*
 * Runs a purchase for pay points 1 to 9 through the SnowFish SDK and then applies the outcome.
 * Points 1 to 5 report back through the caller's Handler as JSON messages; points 6 to 9 change
 * the shared coin and ad state in MainActivity and save it through GamePrefs.
 */
package com.obsaza.popstar;

import JunMa.JunMaPayment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.snowfish.cn.ganga.offline.helper.SFCommonSDKInterface;
import com.snowfish.cn.ganga.offline.helper.SFIPayResultListener;
import com.obsaza.popstar.data.GamePrefs;
import com.obsaza.popstar.menu.GameScene;

import org.json.JSONException;
import org.json.JSONObject;

public class YiJiePayment {
	public YiJiePayment() {
		super();
	}

	public static void YiJiePaymentStartPay(final Activity activity,
			final int point, final Handler handler) {
		String feeStr = "undef";

		String payCode = "undef";
		// A point outside 1 to 9 keeps "undef" for both values and is still sent to pay. Points 8
		// and 9 share code "0" and differ only in how success is handled.
		switch (point) {
		case 1:
			payCode = "2";
			feeStr = "4元";
			break;
		case 2:
			payCode = "3";
			feeStr = "6元";
			break;
		case 3:
			payCode = "4";
			feeStr = "8元";
			break;
		case 4:
			payCode = "5";
			feeStr = "10元";
			break;
		case 5:
			payCode = "6";
			feeStr = "16元";
			break;
		case 6:
			payCode = "1";
			feeStr = "16元";
			break;
		case 7:
			payCode = "7";
			feeStr = "16元";
			break;
		case 8:
			payCode = "0";
			feeStr = "16元";
			break;
		case 9:
			payCode = "0";
			feeStr = "16元";
			break;
		}
		// payCode and feeStr are reassigned in the switch, so they aren't effectively final; these
		// final copies are what the anonymous listener can capture.
		final String payPoint = payCode;
		final String fee = feeStr;

		SFCommonSDKInterface.pay(activity, payCode, new SFIPayResultListener() {

			@Override
			public void onSuccess(String arg0) {
				// The fee label and pay code are reported to JunMaPayment before the reward is
				// granted.
				JunMaPayment.SendPaymentInfo(activity, fee,payPoint);
		        onPaySucess(activity,point,handler);
			}

			// Failure and cancel take the same path, so callers can't tell them apart.
			@Override
			public void onFailed(String arg0) {
				onPayFaile(activity,point,handler);
			}

			@Override
			public void onCanceled(String arg0) {
				onPayFaile(activity,point,handler);
			}
		});

	}

	/**
	 * Points 1 to 5 send a message whose what is the point and whose obj is a JSON string with
	 * resultCode -1 and money 0.0. Point 8 opens the exit prompt on MainActivity, and every other
	 * point does nothing.
	 */
	private static void onPayFaile(Activity activity, int what, Handler handler) {
		switch (what) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5: {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("resultCode", -1);
				jsonObject.put("desc", "操作已取消！");
				jsonObject.put("money", 0.0);
				Message msg = new Message();
				msg.what = what;
				msg.obj = jsonObject.toString();
				handler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		    break;
		case 8:
			((MainActivity)activity).showPrompt();
			break;
		default:
			break;
		}
	}

	/**
	 * Points 1 to 5 send the same message shape as failure, but with resultCode 0. Points 6 to 9
	 * add coins, turn ads off and save both values; for example, 100 coins plus point 6 saves 440.
	 */
	private static void onPaySucess(Activity activity, int what, Handler handler) {
		switch (what) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5: {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("resultCode", 0);
				jsonObject.put("desc", "操作成功！");
				jsonObject.put("money", 0.0);
				Message msg = new Message();
				msg.what = what;
				msg.obj = jsonObject.toString();
				handler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
			break;
		case 6:
			MainActivity.coins += 340;
			MainActivity.showAds = false;
			GamePrefs.setFirstPlay(activity, MainActivity.showAds);
			GamePrefs.setStarNum(activity, MainActivity.coins);
			break;
		case 7:
			MainActivity.coins += 320;
			MainActivity.showAds = false;
			GamePrefs.setFirstPlay(activity, MainActivity.showAds);
			GamePrefs.setStarNum(activity, MainActivity.coins);
			break;
		case 8:
			MainActivity.coins += 320;
			MainActivity.showAds = false;
			GamePrefs.setFirstPlay(activity, MainActivity.showAds);
			GamePrefs.setStarNum(activity, MainActivity.coins);
			break;
		case 9:
			MainActivity.coins += 320;
			MainActivity.showAds = false;
			GamePrefs.setFirstPlay(activity, MainActivity.showAds);
			GamePrefs.setStarNum(activity, MainActivity.coins);
			// Only point 9 refreshes the running GameScene, which reads the static _instance.
			GameScene._instance.setText();
			break;
		default:
			break;
		}
	}

}
