/*
 * Passes an order to Purchase.pay in pay mode 4 with no extra or data; the constructor's activity
 * is unused.
 */
package com.google.purchase.sms;

import android.app.Activity;

import com.google.purchase.OrderInfo;
import com.google.purchase.Purchase;

/**
 * Pays an order through the QPay gateway in pay mode 4, by SMS.
 */
public final class SmsPayer {
	public SmsPayer(Activity activity) {
	}

	public final void pay(OrderInfo order) {
		Purchase.getInstance().pay(order, 4, null, null);
	}
}
