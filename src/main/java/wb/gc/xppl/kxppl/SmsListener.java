/*
 * Handles SMS purchase SDK callbacks, turning each billing result code into a success, failure or
 * cancel message for the static bubbleDragon.iapHandler. It then dismisses progress and posts the
 * result text as 10001 to the handler passed in.
 */
package wb.gc.xppl.kxppl;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class SmsListener extends IAPListener implements OnSMSPurchaseListener {
	private IAPHandler mainHandler;

	private bubbleDragon activity;

	public SmsListener(Context context, IAPHandler mainHandler) {
		super(context);
		this.activity = ((bubbleDragon) context);
		this.mainHandler = mainHandler;
	}

	public void onBillingFinish(int resultCode, HashMap tid) {
		System.out.println("onBillingFinish");

		Log.d("IAPListener", "billing finish, status code = " + resultCode);
		String result = "订购结果：订购成功" + SMSPurchase.getReason(resultCode);
		// Taken from mainHandler, not from the handler this listener owns, so this toast goes
		// through the caller's handler.
		Message msg = this.mainHandler.obtainMessage(10001);
		System.out.println("onBillingFinish");
		// Success also needs a non-null tid; with a null map neither message 2 nor sendPayResult
		// is sent, yet the success text is still posted. With a map, sendPayResult posts its own
		// 10001 as well, so two toasts follow.
		if ((resultCode == 1001) || (resultCode == 1214)) {
			System.out.println("ENTER");

			if (tid != null) {
				Object payCode = tid.get("Paycode");
				if ((payCode != null)
						&& (((String) payCode).trim().length() != 0))
					System.out.println("11111111111");
				Object traId = tid.get("TradeID");
				if ((traId != null) && (((String) traId).trim().length() != 0)) {
					System.out.println("ENTER22222222222");
				}
				Message msgx = new Message();
				msgx.what = 2;

				bubbleDragon.iapHandler.sendMessage(msgx);
				super.sendPayResult(0,
						SMSPurchase.getReason(resultCode) + "MM" + resultCode,
						String.valueOf(resultCode));
			}
		} else if (resultCode == 1201) {
			// Code 1201 maps to message 33, the cancel callback; any other code maps to 3, the
			// failure callback.
			Message msgx = new Message();
			msgx.what = 33;
			bubbleDragon.iapHandler.sendMessage(msgx);
			result = "订购结果" + SMSPurchase.getReason(resultCode);
		} else {
			Message msgx = new Message();
			msgx.what = 3;
			bubbleDragon.iapHandler.sendMessage(msgx);
			result = "订购结果" + SMSPurchase.getReason(resultCode);
		}
		this.activity.dismissProgress();
		System.out.println(result);
		msg.obj = result;
		msg.sendToTarget();
	}

	public void onInitFinish(int resultCode) {
		System.out.println("giftTag0");
		// Requests gift tag 0 as soon as SMS init reports back, whatever the result code.
		bubbleDragon.getGiftTag(0);

		Log.d("IAPListener", "Init finish, status code = " + resultCode);
		this.mainHandler.obtainMessage(10000);

		String result = "初始化结果：" + SMSPurchase.getReason(resultCode);
		System.out.println("MM初始化成功");
		System.out.println(result);
	}
}
