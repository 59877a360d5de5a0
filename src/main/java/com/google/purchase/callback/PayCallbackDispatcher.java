/*
 * Keeps one listener, replaced by each setListener call. dispatchCode forwards a code to
 * onInitFinish and dispatch forwards one to onBillingFinish.
 */
package com.google.purchase.callback;

import com.google.purchase.OnPurchaseListener;

import java.util.HashMap;

/**
 * Hands init and pay results to the one QPay listener.
 */
public final class PayCallbackDispatcher {
	private static PayCallbackDispatcher instance;
	private OnPurchaseListener listener;

	public static PayCallbackDispatcher getInstance() {
		if (instance == null)
			instance = new PayCallbackDispatcher();
		return instance;
	}

	public final void setListener(OnPurchaseListener listener) {
		this.listener = listener;
	}

	/**
	 * setListener must have run first; with a null listener both methods throw
	 * NullPointerException.
	 */
	public final void dispatchCode(int code) {
		listener.onInitFinish(code);
	}

	/** The map holds the order's OrderId, Paycode, TradeID and Paymode. */
	public final void dispatch(int code, HashMap map) {
		// Only the code reaches the listener; the map is not passed on.
		listener.onBillingFinish(code);
	}
}
