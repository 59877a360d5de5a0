package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for the China Mobile SMS billing SDK. It sends no SMS: every order answers unpaid
 * (FAILED) unless a test's own call to answerNextOrder says otherwise for the next order.
 */
public class SMSPurchase {
	public static final int INIT_OK = 100;
	public static final int PAID = 1001;
	public static final int FAILED = 1202;
	private static SMSPurchase instance;
	private static int nextResult = FAILED;
	public String appId;
	public String appKey;
	public String lastPaycode;

	public static SMSPurchase getInstance() {
		if (instance == null)
			instance = new SMSPurchase();
		return instance;
	}

	/** For tests only: the answer to the next order (PAID, FAILED or a cancel code). */
	public static void answerNextOrder(int resultCode) {
		nextResult = resultCode;
	}

	public static String getReason(int resultCode) {
		return "返回码" + resultCode;
	}

	public void setAppInfo(String appId, String appKey, int mode) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void smsInit(Context context, final OnSMSPurchaseListener listener) {
		final int result = appId != null && appKey != null ? INIT_OK : FAILED;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onInitFinish(result);
			}
		});
	}

	public void smsOrder(Context context, String paycode, final OnSMSPurchaseListener listener) {
		lastPaycode = paycode;
		final int result = nextResult;
		nextResult = FAILED;
		final HashMap tid = new HashMap();
		tid.put("Paycode", paycode);
		tid.put("TradeID", result == PAID ? "T" + System.currentTimeMillis() : "");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onBillingFinish(result, tid);
			}
		});
	}
}
