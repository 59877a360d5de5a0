/*
 * Reports a payment's success or failure, each carrying an int tag.
 */
package com.google.purchase;

public interface PayCallback {
	void onPaySuccess(int tag);

	void onPayFailed(int tag);
}
