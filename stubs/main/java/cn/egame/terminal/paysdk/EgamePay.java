package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the China Telecom Egame billing SDK. It charges nothing: every payment fails
 * unless a test's own call to answerNextPay says otherwise for the next payment.
 */
public class EgamePay {
	public static final int PAID = 0;
	public static final int FAILED = -1;
	public static final int CANCELLED = 1;
	private static int nextResult = FAILED;
	public static Map lastPayInfo;

	/** For tests only: the answer to the next payment (PAID, FAILED or CANCELLED). */
	public static void answerNextPay(int result) {
		nextResult = result;
	}

	public static void init(Activity activity) {
	}

	public static void pay(Context context, Map payInfo, EgamePayListener listener) {
		lastPayInfo = payInfo;
		int result = nextResult;
		nextResult = FAILED;
		if (result == PAID)
			listener.paySuccess(payInfo);
		else if (result == CANCELLED)
			listener.payCancel(payInfo);
		else
			listener.payFailed(payInfo, result);
	}
}
