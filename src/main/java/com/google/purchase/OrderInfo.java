/*
 * Holds one price point parsed from a gateway JSON object, plus the order id that Purchase.order
 * fills in after the gateway answers.
 */
package com.google.purchase;

import org.json.JSONObject;

/**
 * One QPay price point, read from the gateway's JSON; orderId is set once the gateway has placed
 * the order.
 */
public final class OrderInfo {
	private int price;
	private String username;
	private String desc;
	private String payCode;
	String orderId;

	/**
	 * The opt readers never throw: a missing price gives 0 and a missing string gives "". The pay
	 * code is read from the lowercase key "paycode".
	 */
	OrderInfo(JSONObject obj) {
		price = obj.optInt("price");
		username = obj.optString("username");
		desc = obj.optString("desc");
		payCode = obj.optString("paycode");
	}

	/** In fen. */
	public final int getPrice() {
		return price;
	}

	public final String getUsername() {
		return username;
	}

	public final String getDesc() {
		return desc;
	}

	public final String getPayCode() {
		return payCode;
	}

	public final String getOrderId() {
		return orderId;
	}
}
