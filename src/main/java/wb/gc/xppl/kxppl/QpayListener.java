/*
 * Receives Qpay SDK callbacks. Billing results become orderSuccess or orderFailedOrCancel calls
 * plus a logged result toast. Init completion triggers the gift callback and loads the price list.
 */
package wb.gc.xppl.kxppl;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.payment.PayUtils;
import com.google.purchase.Purchase;
import com.google.purchase.OnPurchaseListener;

public class QpayListener extends IAPListener implements OnPurchaseListener {
	private bubbleDragon activity;

	public QpayListener(Context context) {
		super(context);
		this.activity = ((bubbleDragon) context);
	}

	public final void onBillingFinish(int code) {
		Log.d("QpayListener", "billing finish, status code = " + code);
		int type = 0;
		// These three codes count as success; 401 takes failure type 3, and every other code takes
		// type 2.
		if ((code == 102) || (code == 104) || (code == 1001)) {
			type = 0;
			bubbleDragon.orderSuccess();
		} else if (code == 401) {
			type = 2;
			bubbleDragon.orderFailedOrCancel(3);
		} else {
			type = 2;
			bubbleDragon.orderFailedOrCancel(2);
		}
		System.out.println("进入billfinish");
		String message = Purchase.getReason(code);
		sendPayResult(type, message, String.valueOf(code));
	}

	public final void onInitFinish(int code) {
		System.out.println("Qpay初始化完成!");
		Log.v("zsh", "initQpayFinish");

		// Message 7 makes IAPHandler run the native callback with PayUtils.config.giftTag.
		Message msg = new Message();
		msg.what = 7;

		bubbleDragon.iapHandler.sendMessage(msg);
		Log.d("QpayListener", "Init finish, status code = " + code);
		String str = Purchase.getReason(code);
		this.handler.obtainMessage(10000);
		str = "初始化结果：" + str + "联网后开启支付功能";
		System.out.println(str);
		System.out.println("giftOnOff is " + PayUtils.config.giftOnOff);
		System.out.println("auditOnOff is " + PayUtils.config.auditOnOff);
		Log.v("zsh", "getQpayListBefore");
		// A failing getPriceList is only printed, leaving bubbleDragon.priceList unchanged.
		try {
			bubbleDragon.priceList = bubbleDragon.purchase.getPriceList(this.activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.v("zsh", "getQpayListAfter");
	}
}
