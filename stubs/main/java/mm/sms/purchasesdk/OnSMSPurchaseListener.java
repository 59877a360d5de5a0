package mm.sms.purchasesdk;

import java.util.HashMap;

/**
 * Stand-in for the China Mobile SMS billing SDK's listener.
 */
public interface OnSMSPurchaseListener {
	void onBillingFinish(int resultCode, HashMap tid);

	void onInitFinish(int resultCode);
}
