/*
 * Forwards an order to Purchase.pay in pay mode 1 with no extra or data; neither the constructor
 * nor pay uses its activity.
 */
package com.google.purchase.activitypay;

import android.app.Activity;

import com.google.purchase.OrderInfo;
import com.google.purchase.Purchase;

/**
 * Pays an order through the QPay gateway in pay mode 1.
 */
public final class ActivityPayer {
	public ActivityPayer(Activity activity) {
	}

	public final void pay(Activity activity, OrderInfo order) {
		Purchase.getInstance().pay(order, 1, null, null);
	}
}
