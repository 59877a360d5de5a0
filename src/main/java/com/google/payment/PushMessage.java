/*
 * Holds the title and content of one push offer; RepeatService builds it and PushOffersHandler
 * shows it.
 */
package com.google.payment;

/**
 * One push offer: its title and content.
 */
public final class PushMessage {
	private String title;
	private String content;

	public PushMessage(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public final String getTitle() {
		return title;
	}

	public final String getContent() {
		return content;
	}
}
