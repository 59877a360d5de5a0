/*
 * Turns message codes posted to this Handler into payment actions and result callbacks. Codes 208,
 * 224 and 225 start a payer against the activity held by the Purchase singleton; code 176 reports
 * the initialization result; code 240 shows an order dialog; code 241 shows a progress dialog;
 * codes 2 and 160 dispatch a result map through PayCallbackDispatcher. The progressDialog field is
 * shared: 241 creates it, and 2, 160 and 240 dismiss it.
 */
package com.google.purchase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.payment.PushMessage;
import com.google.purchase.activitypay.ActivityPayer;
import com.google.purchase.callback.PayCallbackDispatcher;
import com.google.purchase.dialog.OrderDialog;
import com.google.purchase.sms.SmsPayer;
import com.google.purchase.uppay.UnionPayer;
import com.google.purchase.web.WebPayer;
import com.google.pushoffers.PushOffersHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseHandler extends Handler {
	/**
	 * A non-null value means a dialog is showing, which stops another 241 message from stacking a
	 * second one.
	 */
	private ProgressDialog progressDialog;

	@Override
	public final void handleMessage(Message paramMessage) {
		// A message whose what value has no case here is ignored.
		switch (paramMessage.what) {
		case 208:// 模式选择
			// arg1 picks the payer: 1 for ActivityPayer, 2 for UnionPayer, 4 for SmsPayer; any
			// other value returns without a callback.
			int payMode = paramMessage.arg1;
			// 模式选择
			OrderInfo order = (OrderInfo) paramMessage.obj;
			Context context = Purchase.getInstance().activityContext;
			// With no activity context nothing is paid and no callback is sent; the cast on the
			// next line requires the stored context to be an Activity.
			if(context != null) {
				Activity activity = (Activity) context;
				switch (payMode) {
				case 1:
					ActivityPayer activityPay = new ActivityPayer(activity);
					activityPay.pay(activity, order);
					break;
					
				case 4:// 短信支付
					SmsPayer smsPayer = new SmsPayer(activity);
					smsPayer.pay(order);
					break;
					
				case 2:// 银联支付
					UnionPayer unionPayer = new UnionPayer(activity);
					unionPayer.pay(activity, order);
					break;
					
				default:
					return;
				}
			}
			break;
		case 224:// 网页支付
			OrderInfo webOrder = (OrderInfo) paramMessage.obj;
			// Unlike case 208, there is no null check here, so a missing activity context goes
			// straight to WebPayer.
			Activity webActivity = (Activity) Purchase.getInstance().activityContext;
			new WebPayer().pay(webActivity, webOrder);
			break;
		case 225:// 网页支付（附加参数）
			OrderInfo extrasOrder = (OrderInfo) paramMessage.obj;
			Activity extrasActivity = (Activity) Purchase.getInstance().activityContext;
			WebPayer webPayer = new WebPayer();
			webPayer.payWithExtras(extrasActivity, extrasOrder, Purchase.getPayExtra(),
					Purchase.getInstance().payData);
			break;
			
		case 176:// 初始化
			// arg1 of 0 dispatches 100, and any other value dispatches 113; PurchaseMessages gives
			// these the init-success and init-failure texts.
			if (paramMessage.arg1 == 0)// 初始化成功
				PayCallbackDispatcher.getInstance().dispatchCode(100);
			else
				PayCallbackDispatcher.getInstance().dispatchCode(113);
			break;
			
		case 240:// 弹出订单提交窗口
			// Dismissing first keeps the 241 spinner from lingering, even when the checks below
			// return early.
			dismissProgress();
			OrderInfo dialogOrder = (OrderInfo) paramMessage.obj;
			Activity act = (Activity) Purchase.getInstance().activityContext;
			if (dialogOrder == null) {
				Log.e("test", "orderinfo==null");
				return;
			} else if (act == null) {
				Log.e("test", "act==null");
				return;
			}
			OrderDialog od = new OrderDialog(act, this, dialogOrder);
			od.show();
			break;
			
		case 241:
			// Unlike the other cases, this one reads Purchase's context rather than
			// activityContext.
			Context ct = Purchase.getInstance().context;
			if (ct != null && progressDialog == null) { // 显示进度条
				progressDialog = new ProgressDialog(ct);
				progressDialog.setMessage("请稍候...");
				progressDialog.show();
			}
			break;
			
		case 11:// 推送消息
			PushMessage pushMsg = ((PushMessage) paramMessage.obj);// 推送数获取

			PushOffersHandler pushController = new PushOffersHandler(Purchase.appContext);
			pushController.handle(pushMsg);
			break;
			
		case 2:// 取消支付，以401回调
			dismissProgress();
			OrderInfo cancelledOrder = (OrderInfo) paramMessage.obj;
			// Uses the same keys as parseOrderResult except OrderPrice, with an empty TradeID and
			// Paymode "0"; obj must be a non-null OrderInfo.
			java.util.HashMap map = new java.util.HashMap();
			// 获取相关信息，构造HashMap
			map.put("OrderId", cancelledOrder.getOrderId() + "");
			map.put("Paycode", cancelledOrder.getPayCode());
			map.put("TradeID", "");
			map.put("Paymode", "0");
			PayCallbackDispatcher.getInstance().dispatch(401, map);
			break;
			
		case 160:
			dismissProgress();

			// 获取相关信息，构造HashMap
			int gateWayint = paramMessage.arg1;
			String orderResultstr = (String) paramMessage.obj;
			HashMap MessageMaps = parseOrderResult(orderResultstr);
			PayCallbackDispatcher.getInstance().dispatch(gateWayint,MessageMaps);
		}
	}

	/**
	 * 解析下单返回的数据
	 */
	private static HashMap parseOrderResult(String json) {
		// Empty defaults mean the map always has all five keys, even when parsing fails.
		String orderid = "";
		String paymode = "";
		String orderprice = "";
		String paycode = "";
		String tradeid = "";

		try {
			JSONObject obj = new JSONObject(json);

			// get throws on a missing key, so fields read before it keep their values and later
			// ones stay empty; with only OrderId and OrderPrice present, the other three are "".
			orderid = String.valueOf(obj.get("OrderId"));
			orderprice = String.valueOf(obj.get("OrderPrice"));
			paymode = String.valueOf(obj.get("Paymode"));
			tradeid = String.valueOf(obj.get("TradeID"));
			paycode = String.valueOf(obj.get("Paycode"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		java.util.HashMap map = new java.util.HashMap();
		map.put("OrderId", orderid);
		map.put("TradeID", tradeid);
		map.put("OrderPrice", orderprice);
		map.put("Paymode", paymode);
		map.put("Paycode", paycode);
		return map;
	}

	/**
	 * Clearing the field lets the next 241 message create a fresh dialog.
	 */
	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
