/*
 * Reads SIM facts from TelephonyManager: the subscriber id, through the stored activity, and a
 * carrier label derived from the SIM operator code.
 */
package com.google.purchase.config;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM facts that decide how a purchase is billed.
 */
public final class PurchaseConfig {
	/**
	 * Must be set before getImsi is called, because getImsi reads the telephony service through
	 * it.
	 */
	public static Activity activity;

	/**
	 * The subscriber id of activity's SIM, or null when unknown or not permitted.
	 */
	public static String getImsi() {
		try {
			return ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
					.getSubscriberId();
		} catch (SecurityException e) {
			return null;
		}
	}

	/**
	 * Maps the SIM's MCC+MNC to "SZX" (China Mobile), "UNICOM" or "TELECOM"; anything else gives
	 * "", never null.
	 */
	public static String getOperator(Context context) {
		String op = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.getSimOperator();
		if (op == null)
			return "";
		// Codes are compared whole, so 46001 matches the second list and gives UNICOM, while
		// 460011 matches nothing and gives "".
		if (op.equals("46000") || op.equals("46002") || op.equals("46004")
				|| op.equals("46007") || op.equals("46008"))
			return "SZX";
		if (op.equals("46001") || op.equals("46006") || op.equals("46009"))
			return "UNICOM";
		if (op.equals("46003") || op.equals("46005") || op.equals("46011"))
			return "TELECOM";
		return "";
	}
}
