/*
 * Base for the payment SDK listeners: each instance owns an IAPHandler, and sendPayResult logs the
 * order from static bubbleDragon fields, then posts 10001 with the text.
 */
package wb.gc.xppl.kxppl;

import android.content.Context;
import android.os.Message;

public class IAPListener {
	IAPHandler handler;

	public IAPListener(Context context) {
		this.handler = new IAPHandler((bubbleDragon) context);
	}

	public final void sendPayResult(int paytype, String message, String errCode) {
		Message msg = this.handler.obtainMessage(10001);
		System.out.println("gl_paytype" + bubbleDragon.payType + " "
				+ bubbleDragon.price);
		bubbleDragon.commitOrderLog(bubbleDragon.payType,
				bubbleDragon.orderInfo, bubbleDragon.price, 2,
				errCode);
		msg.obj = message;
		msg.sendToTarget();
	}
}
