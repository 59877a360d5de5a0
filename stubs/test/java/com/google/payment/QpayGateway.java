package com.google.payment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the QPay gateway, a billing server, on this machine at the manifest's QPAY_SERVER.
 * It serves what its caller gave it: one project's config, the price list and the push offers.
 * Orders answer unpaid (271) unless a test's own call to setPaid makes them pay (102).
 */
public class QpayGateway implements HttpHandler {
	public static final int PORT = 18563;
	public final List<String> requests = new ArrayList<String>();
	private final String project;
	private final String config;
	private final String prices;
	private final LinkedList<String> offers = new LinkedList<String>();
	private final Map<String, Map<String, String>> orders = new HashMap<String, Map<String, String>>();
	private boolean paid;
	private HttpServer server;

	/** config and prices are the JSON texts to serve; each offer is served once. */
	public QpayGateway(String project, String config, String prices, String... offers) {
		this.project = project;
		this.config = config;
		this.prices = prices;
		for (String offer : offers)
			this.offers.add(offer);
	}

	public void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** For tests only. */
	public synchronized void setPaid(boolean paid) {
		this.paid = paid;
	}

	public synchronized void handle(HttpExchange ex) throws java.io.IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		String query = ex.getRequestURI().getRawQuery();
		requests.add(path + "?" + query);
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : (query == null ? "" : query).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		String answer = null;
		if (path.equals("config") && project.equals(q.get("project"))) {
			answer = config;
		} else if (path.equals("prices")) {
			answer = prices;
		} else if (path.equals("order")) {
			String id = "Q" + (orders.size() + 1);
			orders.put(id, q);
			answer = "{\"OrderId\":\"" + id + "\"}";
		} else if (path.equals("pay") && orders.containsKey(q.get("OrderId"))) {
			Map<String, String> order = orders.get(q.get("OrderId"));
			answer = "{\"code\":" + (paid ? 102 : 271) + ",\"OrderId\":\"" + q.get("OrderId")
					+ "\",\"OrderPrice\":\"" + order.get("price") + "\",\"Paymode\":\""
					+ q.get("Paymode") + "\",\"TradeID\":\"" + (paid ? "T" + q.get("OrderId") : "")
					+ "\",\"Paycode\":\"" + order.get("paycode") + "\"}";
		} else if (path.equals("push")) {
			answer = offers.isEmpty() ? "{}" : offers.removeFirst();
		}
		byte[] body = (answer == null ? "{\"error\":\"unknown request\"}" : answer).getBytes("UTF-8");
		ex.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
