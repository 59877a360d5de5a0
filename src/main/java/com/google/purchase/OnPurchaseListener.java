/*
 * Receives the result codes for SDK initialisation and billing, delivered through
 * PayCallbackDispatcher.
 */
package com.google.purchase;

/**
 * The QPay listener: onBillingFinish(code) gives a pay result, onInitFinish(code) the init result.
 */
public interface OnPurchaseListener {
	void onBillingFinish(int code);

	void onInitFinish(int code);
}
