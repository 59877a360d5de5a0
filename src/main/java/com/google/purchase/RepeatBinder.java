/*
 * Binder subclass built from a RepeatService; its constructor ignores the service passed in.
 */
package com.google.purchase;

import android.os.Binder;

/**
 * 服务
 */
public final class RepeatBinder extends Binder {
	public RepeatBinder(RepeatService service) {}
}
