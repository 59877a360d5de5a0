/*
 * Posts a push offer as a system notification that cancels itself when tapped, with its title and
 * text taken from the PushMessage.
 */
package com.google.pushoffers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.google.payment.PushMessage;

/**
 * Shows a push offer as a notification.
 */
public final class PushOffersHandler {
	private static final String CHANNEL = "push_offers";
	private Context context;

	public PushOffersHandler(Context context) {
		this.context = context;
	}

	public final void handle(PushMessage msg) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// On API 26 and above a notification needs a channel. Creating a channel that already
		// exists leaves it in place, so this runs on every call.
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, "推送",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(msg.getTitle()).setContentText(msg.getContent())
				.setAutoCancel(true);
		// The id is the title's hash, so a later offer with the same title replaces the earlier
		// notification.
		nm.notify(msg.getTitle().hashCode(), builder.build());
	}
}
