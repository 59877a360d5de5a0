/*
 * Polls the gateway for push offers. onCreate sends message 1 to RepeatHandler. repeat fetches one
 * offer on a new thread and queues message 1 again for later. An offer that has a title is posted
 * to Purchase's handler as message 11 carrying a PushMessage.
 */
package com.google.purchase;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.payment.PayUtils;
import com.google.payment.PushMessage;

import org.json.JSONObject;

/**
 * Asks the QPay gateway for a push offer now and then, and hands each offer to Purchase's handler.
 */
public final class RepeatService extends Service {
	/**
	 * 30 × 60 × 1000 ms, that is 30 minutes.
	 */
	private static final long REPEAT_DELAY = 30 * 60 * 1000;
	static RepeatService repeater;
	private final RepeatHandler repeatHandler = new RepeatHandler();

	@Override
	public void onCreate() {
		super.onCreate();
		repeater = this;
		repeatHandler.sendEmptyMessage(1);
	}

	final void repeat() {
		new Thread(new Runnable() {
			public void run() {
				try {
					JSONObject offer = new JSONObject(PayUtils.request(RepeatService.this,
							"push?appid=" + Purchase.appId));
					// An offer without a title is dropped; a missing content becomes "".
					if (offer.has("title"))
						Purchase.getInstance().handler.obtainMessage(11,
								new PushMessage(offer.getString("title"),
										offer.optString("content"))).sendToTarget();
				} catch (Exception e) {
					Log.v("zsh", "push failed: " + e);
				}
			}
		}).start();
		// Queued as soon as the thread starts rather than when it ends, so a slow request does not
		// delay the next poll.
		repeatHandler.sendEmptyMessageDelayed(1, REPEAT_DELAY);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new RepeatBinder(this);
	}
}
