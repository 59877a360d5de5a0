/*
 * Keeps one process-wide OffersManager, created by the first getInstance call, which stores the
 * Context most recently passed to setContext.
 */
package com.google.offers;

import android.content.Context;

/**
 * Keeps the context that the offers part of the SDK works in.
 */
public final class OffersManager {
	private static OffersManager instance;
	private Context context;

	public static OffersManager getInstance() {
		if (instance == null)
			instance = new OffersManager();
		return instance;
	}

	public final void setContext(Context context) {
		this.context = context;
	}
}
