/*
 * Passes an order to Purchase.pay in pay mode 3. pay sends no extras, while payWithExtras sends
 * both extra and data, so data must then be non-null.
 */
package com.google.purchase.web;

import android.app.Activity;

import com.google.purchase.OrderInfo;
import com.google.purchase.Purchase;

/**
 * Pays an order through the QPay gateway in pay mode 3, on the web.
 */
public final class WebPayer {
	public final void pay(Activity activity, OrderInfo order) {
		Purchase.getInstance().pay(order, 3, null, null);
	}

	/**
	 * Also sends the pay extra and the order's pay data.
	 */
	public final void payWithExtras(Activity activity, OrderInfo order, String extra, String data) {
		Purchase.getInstance().pay(order, 3, extra, data);
	}
}
