/*
 * Handler that calls repeat on the static RepeatService.repeater when a message with what value 1
 * arrives; it ignores other messages.
 */
package com.google.purchase;

import android.os.Handler;
import android.os.Message;

final class RepeatHandler extends Handler {

	RepeatHandler() {
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		switch (paramMessage.what) {
			case 1 : 
				RepeatService.repeater.repeat();
				break;

			default :
				break;
		}
	}
}
