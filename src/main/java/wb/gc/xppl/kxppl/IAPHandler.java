/*
 * Main-thread dispatcher for the purchase flow, acting on each message by its what code. It starts
 * a payment, reports outcomes to the native game through runNativeCallback, shows toasts, calls
 * CheckTool.exit or CheckTool.more, or logs an event through MobileAgent. The SMS, Egame and Wo
 * listeners post 2 on success, 3 on failure and 33 on cancel to the static
 * bubbleDragon.iapHandler. These map to the callbacks (1,0,1), (2,0,2) and (2,0,3). sendPayResult
 * posts 10001 carrying a text that is shown as a toast.
 */
package wb.gc.xppl.kxppl;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.chinaMobile.MobileAgent;
import com.google.payment.PayUtils;
import com.google.purchase.config.PurchaseConfig;

public class IAPHandler extends Handler {
	bubbleDragon activity;

	/**
	 * The activity must be a bubbleDragon; any other Activity throws ClassCastException on this
	 * cast.
	 */
	public IAPHandler(Activity activity) {
		this.activity = ((bubbleDragon) activity);
	}

	private void showToast(String text) {
		if (text != null)
			Toast.makeText(this.activity, text, Toast.LENGTH_LONG).show();
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			CheckTool.exit(this.activity, new ExitCallBack() {
				public void cancel() {
				}

				public void exit() {
					IAPHandler.this.activity.finish();
				}
			});
			break;
		case 1:
			// selectProduct receives the payType stored before this message; the value from
			// getPayTypeFromParams is stored only further down.
			int price = this.activity.selectProduct(bubbleDragon.payType);

			System.out.println("购买价格为 " + price);

			if (bubbleDragon.isAirplaneModeOn(this.activity)) {
				Toast.makeText(this.activity, "请关闭飞行模式再尝试支付",
						Toast.LENGTH_SHORT).show();
				return;
			}

			int result = -1;

			int payType = this.activity.getPayTypeFromParams();
			
			bubbleDragon.setPayType(payType);
			// result stays -1 for any payType other than 0, 1, 5, 6 or 13, so an unknown type
			// takes the sold-out path below.
			switch (payType) {
			case 1:
				result = this.activity.startQpayOrder(price);
				break;
			case 5:
				result = WoStoreListener.startPay(price);
				break;
			case 0:
				System.out.println("进入Qpay");
				result = this.activity.orderByQpayPrice(price);
				break;
			case 6:
				result = this.activity.orderBySms(price);
				break;
			case 13:
				result = TelEgameListener.startPay(price);
				break;
			}

			// A negative result, such as a price with no code in a fee table, reports failure to
			// the native side through message 3.
			if (result >= 0) {
				this.activity.checkFee(price);
			} else {
				Message msgx = new Message();
				msgx.what = 3;
				bubbleDragon.iapHandler.sendMessage(msgx);
				Toast.makeText(this.activity, "此价格的礼包已经卖完！请选择其他礼包",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:
			bubbleDragon.runNativeCallback(1, 0, 1);
			break;
		case 3:
			bubbleDragon.runNativeCallback(2, 0, 2);
			break;
		case 33:
			bubbleDragon.runNativeCallback(2, 0, 3);
			break;
		case 4:
			bubbleDragon.enterLayer();
			break;
		case 5:
			Toast.makeText(this.activity, "后续开放，敬请期待", Toast.LENGTH_SHORT).show();
			break;
		case 6:
			Log.v("zsh", "HandlerCONFIRMQPAY1");
			// isReady is cleared only when the operator string equals SZX, and the flag is then
			// passed on to confirmIsQpay.
			if (PurchaseConfig.getOperator(this.activity).equals("SZX"))
				bubbleDragon.isReady = false;
			else {
				bubbleDragon.isReady = true;
			}
			System.out.println(bubbleDragon.isReady);
			Log.v("zsh", "HandlerCONFIRMQPAY2");

			bubbleDragon.confirmIsQpay(bubbleDragon.isReady);
			Log.v("zsh", "HandlerCONFIRMQPAY3");
			break;
		case 7:
			bubbleDragon.runNativeCallback(3, PayUtils.config.giftTag, 1);
			break;
		case 8:
			this.activity.runOnUiThread(new Runnable() {
				public void run() {
					CheckTool.more(IAPHandler.this.activity);
				}
			});
			break;
		case 9:
			Toast.makeText(this.activity, "抱歉,礼包已卖完", Toast.LENGTH_SHORT).show();
			break;
		case 10:
			bubbleDragon.setOperatorType(1);
			break;
		case 11:
			bubbleDragon.setOperatorType(2);
			break;
		case 12:
			bubbleDragon.setOperatorType(3);
			break;
		case 13:
			System.out.println("sendEvent event_id: " + bubbleDragon.eventName
					+ " label: " + bubbleDragon.eventValue);
			MobileAgent.onEvent(this.activity, bubbleDragon.eventName,
					bubbleDragon.eventValue);
			break;
		case 10000:
			showToast((String) msg.obj);
			this.activity.dismissProgress();
			break;
		case 10001:
			showToast((String) msg.obj);
			// Qpay is initialised here only when the stored payType is 0.
			if (bubbleDragon.payType == 0) {
				System.out.println("初始化Qpay");
				this.activity.initQpay();
			}
		}
	}
}
