package com.unicom.dcLoader;

import android.content.Context;

/**
 * Stand-in for the China Unicom WoStore billing SDK. It charges nothing: every payment answers 2
 * (failure) unless a test's own call to answerNextPay says otherwise for the next payment.
 */
public class Utils {
	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, String desc);
	}

	private static Utils instance;
	private int nextResult = 2;
	public String lastPaycode;

	public static Utils getInstances() {
		if (instance == null)
			instance = new Utils();
		return instance;
	}

	/** For tests only: the answer to the next payment (9 paid, 2 failure, 3 cancel). */
	public void answerNextPay(int flag) {
		nextResult = flag;
	}

	public void initSDK(Context context, int mode) {
	}

	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		lastPaycode = paycode;
		int result = nextResult;
		nextResult = 2;
		listener.PayResult(paycode, result, "结果" + result);
	}
}
