/*
 * Shows a list dialog titled with the order's description and price, and turns the user's pick
 * into a message on the given handler with the order as obj.
 */
package com.google.purchase.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.google.purchase.OrderInfo;
import com.google.purchase.Purchase;

/**
 * Lets the user choose how to pay an order. Each choice posts its message with the order as obj.
 */
public final class OrderDialog {
	private Activity activity;
	private Handler handler;
	private OrderInfo order;

	public OrderDialog(Activity activity, Handler handler, OrderInfo order) {
		this.activity = activity;
		this.handler = handler;
		this.order = order;
	}

	public final void show() {
		String[] modes = { "短信支付", "银联支付", "账户支付", "网页支付" };
		// The price is in fen, so 1000 shows as 10.0 in the title. The dialog is not cancelable,
		// so the user must pick an item or press the negative button, which posts 2.
		new AlertDialog.Builder(activity)
				.setTitle(order.getDesc() + " " + order.getPrice() / 100.0 + "元")
				.setItems(modes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The first three items post 208 with arg1 as the pay mode: 4, 2 and 1 in
						// list order. The last item posts 225 when Purchase holds a non-empty pay
						// extra and 224 otherwise.
						if (which == 0)
							handler.obtainMessage(208, 4, 0, order).sendToTarget();
						else if (which == 1)
							handler.obtainMessage(208, 2, 0, order).sendToTarget();
						else if (which == 2)
							handler.obtainMessage(208, 1, 0, order).sendToTarget();
						else if (Purchase.getPayExtra().length() > 0)
							handler.obtainMessage(225, order).sendToTarget();
						else
							handler.obtainMessage(224, order).sendToTarget();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						handler.obtainMessage(2, order).sendToTarget();
					}
				}).setCancelable(false).show();
	}
}
