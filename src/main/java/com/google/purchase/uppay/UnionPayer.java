/*
 * Passes an order to Purchase.pay in pay mode 2 with no extra or data; the activities given are
 * unused.
 */
package com.google.purchase.uppay;

import android.app.Activity;

import com.google.purchase.OrderInfo;
import com.google.purchase.Purchase;

/**
 * Pays an order through the QPay gateway in pay mode 2.
 */
public final class UnionPayer {
	public UnionPayer(Activity activity) {
	}

	public final void pay(Activity activity, OrderInfo order) {
		Purchase.getInstance().pay(order, 2, null, null);
	}
}
