/*
 * Fetches text from the QPay gateway and keeps the gateway's config in a static field. request
 * builds its URL from the QPAY_SERVER manifest meta-data plus a query. requestConfig runs that
 * request on a new thread and swaps in a freshly built Config only when every field parses.
 */
package com.google.payment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Talks to the QPay gateway, whose address is the manifest meta-data QPAY_SERVER.
 */
public final class PayUtils {
	/**
	 * A new Config has every field 0, and callers see those zeros until a config request succeeds.
	 */
	public static final class Config {
		public int mode;
		public int giftTag;
		public int giftOnOff;
		public int auditOnOff;
	}

	public static Config config = new Config();

	/**
	 * Fills config from the gateway's answer in the background. On any failure config keeps what it
	 * had.
	 */
	public static void requestConfig(final Context context, final String projectId) {
		new Thread(new Runnable() {
			public void run() {
				try {
					JSONObject obj = new JSONObject(request(context, "config?project=" + projectId));
					Config c = new Config();
					c.mode = obj.getInt("mode");
					c.giftTag = obj.getInt("giftTag");
					c.giftOnOff = obj.getInt("giftOnOff");
					c.auditOnOff = obj.getInt("auditOnOff");
					// Assigned only after all four getInt calls succeed, so readers see either the
					// old Config or a complete new one; a missing key throws JSONException and the
					// old one stays.
					config = c;
				} catch (Exception e) {
					Log.v("zsh", "requestConfig failed: " + e);
				}
			}
		}).start();
	}

	/**
	 * GETs QPAY_SERVER + query and returns the answer's text. Any status but 200 throws.
	 */
	public static String request(Context context, String query) throws Exception {
		String server = context.getPackageManager().getApplicationInfo(
				context.getPackageName(), PackageManager.GET_META_DATA).metaData
				.getString("QPAY_SERVER");
		HttpURLConnection conn = (HttpURLConnection) new URL(server + query).openConnection();
		// Connecting waits at most 5 seconds and each read at most 10 seconds; a timeout throws to
		// the caller.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		try {
			if (conn.getResponseCode() != 200)
				throw new IOException("QPay gateway status " + conn.getResponseCode());
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			// read returns -1 at end of stream, which ends the loop.
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
