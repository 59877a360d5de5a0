/*
 * Drives a QPay purchase: init loads the price list, order asks the gateway for an order id, and
 * pay settles the order in a chosen pay mode. Each gateway call runs on its own thread and reports
 * back by posting a message to the shared PurchaseHandler, so results arrive on the handler's
 * thread rather than the caller's. Static and instance fields carry state between calls. init must
 * run before pay, which uses appContext, and order must run before startPay, which reuses
 * currentOrder.
 */
package com.google.purchase;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.payment.PayUtils;
import com.google.purchase.callback.PayCallbackDispatcher;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The QPay SDK's entry point. Gateway requests run in the background; their results reach
 * PurchaseHandler as messages.
 */
public final class Purchase {
	private static Purchase instance;
	/**
	 * Set by init; pay sends its requests through this context rather than an activity.
	 */
	static Context appContext;
	static String appId;
	private static String appKey;
	/**
	 * Holds the imsi passed to the last order call; OrderDialog checks whether it is empty.
	 */
	private static String payExtra = "";
	final PurchaseHandler handler = new PurchaseHandler();
	Context context;
	Context activityContext;
	/**
	 * The raw text of the last successful order answer.
	 */
	String payData;
	private OrderInfo currentOrder;
	private List priceList = new ArrayList();

	public static Purchase getInstance() {
		if (instance == null)
			instance = new Purchase();
		return instance;
	}

	public static void setAppInfo(String id, String key) {
		appId = id;
		appKey = key;
	}

	public static String getReason(int code) {
		return PurchaseMessages.getMessage(code);
	}

	public static String getPayExtra() {
		return payExtra;
	}

	/**
	 * Fetches the price list, then posts 176 with arg1 0 when it came, 1 when it did not.
	 */
	public final void init(final Context ctx, OnPurchaseListener listener) {
		context = ctx;
		appContext = ctx.getApplicationContext();
		PayCallbackDispatcher.getInstance().setListener(listener);
		ctx.startService(new Intent(ctx, RepeatService.class));
		// Reset before the request starts, so getPriceList returns an empty list until the new
		// list arrives, and the list stays empty if the request fails.
		priceList = new ArrayList();
		new Thread(new Runnable() {
			public void run() {
				int result = 0;
				try {
					JSONArray arr = new JSONArray(PayUtils.request(ctx, "prices?appid=" + appId));
					List list = new ArrayList();
					for (int i = 0; i < arr.length(); i++)
						list.add(new OrderInfo(arr.getJSONObject(i)));
					// The whole list is swapped in at once, so a reader never sees it half filled.
					priceList = list;
				} catch (Exception e) {
					Log.v("zsh", "price list failed: " + e);
					result = 1;
				}
				handler.obtainMessage(176, result, 0).sendToTarget();
			}
		}).start();
	}

	public final List getPriceList(Context ctx) {
		return priceList;
	}

	/**
	 * Asks the gateway for an order id, then posts 240 to show the order dialog; a failed request
	 * posts 160 with 121 (network failure) instead.
	 */
	public final void order(final Context ctx, String imsi, final String projectId,
			final OrderInfo order, OnPurchaseListener listener) {
		activityContext = ctx;
		currentOrder = order;
		payExtra = imsi;
		PayCallbackDispatcher.getInstance().setListener(listener);
		handler.sendEmptyMessage(241);
		new Thread(new Runnable() {
			public void run() {
				try {
					String answer = PayUtils.request(ctx, "order?appid=" + appId + "&project="
							+ projectId + "&imsi=" + payExtra + "&paycode=" + order.getPayCode()
							+ "&price=" + order.getPrice());
					// An answer without OrderId throws here and is reported as 121, the same as a
					// failed request.
					order.orderId = new JSONObject(answer).getString("OrderId");
					payData = answer;
					handler.obtainMessage(240, order).sendToTarget();
				} catch (Exception e) {
					Log.v("zsh", "order failed: " + e);
					handler.obtainMessage(160, 121, 0, "{}").sendToTarget();
				}
			}
		}).start();
	}

	public final void startPay(Context ctx) {
		activityContext = ctx;
		handler.obtainMessage(240, currentOrder).sendToTarget();
	}

	/**
	 * Asks the gateway to pay order in payMode, with extra and data where given, then posts 160
	 * with the answer's code and text (121 and "{}" when the request fails).
	 */
	public final void pay(final OrderInfo order, final int payMode, final String extra,
			final String data) {
		new Thread(new Runnable() {
			public void run() {
				int code = 121;
				String answer = "{}";
				try {
					String query = "pay?OrderId=" + order.getOrderId() + "&Paymode=" + payMode;
					// Extra and data go together: when extra is non-null, data is encoded too, and
					// a null data makes encode throw, which reports 121.
					if (extra != null)
						query += "&extra=" + URLEncoder.encode(extra, "UTF-8") + "&data="
								+ URLEncoder.encode(data, "UTF-8");
					String text = PayUtils.request(appContext, query);
					// code and answer change only after a response parses, so any earlier failure
					// posts the defaults 121 and "{}".
					code = new JSONObject(text).getInt("code");
					answer = text;
				} catch (Exception e) {
					Log.v("zsh", "pay failed: " + e);
				}
				handler.obtainMessage(160, code, 0, answer).sendToTarget();
			}
		}).start();
	}
}
