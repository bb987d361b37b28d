/*
 * Stand-in for the game's account and payment server (a sign-in and billing service), which can't
 * be had here. It keeps accounts and orders in memory and answers on 127.0.0.1 port 80; the hosts
 * file beside it points the code's host name, api.gamepay.example, at this machine.
 * Payments answer unpaid; only a test's own call to setPaid(true) makes them answer paid.
 */
package example.gamepay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GamePayServer {
	private static HttpServer server;
	private static boolean paid = false;
	private static int nextUid = 10001;
	private static int nextBillno = 1;
	private static final Map<String, String[]> accounts = new HashMap<String, String[]>(); // username -> {password, uid}
	private static final Map<String, String> registeredFrom = new HashMap<String, String>(); // udid -> username
	private static final List<Map<String, String>> orders = new ArrayList<Map<String, String>>();

	/** Starts the server once in this JVM. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String reply;
				synchronized (GamePayServer.class) {
					reply = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()));
				}
				byte[] body = reply.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	/** Stops answering, as an unreachable server would; what it keeps stays for the next start. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Billing answers unpaid unless a test sets it paid. */
	public static synchronized void setPaid(boolean value) {
		paid = value;
	}

	private static String answer(String path, Map<String, String> q) {
		if ("/user/post_user_info".equals(path)) {
			String username = registeredFrom.get(q.get("udid"));
			if (username == null) {
				return "{}";
			}
			String[] account = accounts.get(username);
			return json("username", username, "password", account[0], "uid", account[1]);
		} else if ("/user/post_user".equals(path)) {
			String missing = missing(q, "username", "password");
			if (missing != null) {
				return json("message", "input_" + missing);
			}
			if (accounts.containsKey(q.get("username"))) {
				return json("message", "-5");
			}
			String uid = String.valueOf(nextUid++);
			accounts.put(q.get("username"), new String[] { q.get("password"), uid });
			registeredFrom.put(q.get("udid"), q.get("username"));
			return json("message", "1", "uid", uid);
		} else if ("/user/login".equals(path)) {
			String missing = missing(q, "username", "password");
			if (missing != null) {
				return json("message", "input_" + missing);
			}
			String[] account = accounts.get(q.get("username"));
			if (account == null || !account[0].equals(q.get("password"))) {
				return json("message", "-1");
			}
			String timestamp = String.valueOf(new Date().getTime() / 1000);
			return json("message", "1", "uid", account[1], "timestamp", timestamp,
					"sign", md5("uid=" + account[1] + "&timestamp=" + timestamp));
		} else if ("/user/post_my_password".equals(path)) {
			String missing = missing(q, "uid", "password", "newpassword");
			if (missing != null) {
				return json("message", "input_" + missing);
			}
			for (String[] account : accounts.values()) {
				if (account[1].equals(q.get("uid"))) {
					if (!account[0].equals(q.get("password"))) {
						return json("message", "wrong_password");
					}
					account[0] = q.get("newpassword");
					return json("message", "1");
				}
			}
			return json("message", "-5");
		} else if ("/pay/yeepay".equals(path)) {
			String missing = missing(q, "user", "amount", "pay_type", "card", "card_pass", "card_amount");
			if (missing != null) {
				return json("message", "input_" + missing.replace("card_pass", "card_password"));
			}
			return order("YP" + nextBillno++, q.get("user"), q.get("amount"), q.get("pay_type"), q.get("card_amount"));
		} else if ("/pay/alipay/post_billno".equals(path)) {
			String missing = missing(q, "user", "amount");
			if (missing != null) {
				return json("message", "input_" + missing);
			}
			return order(q.get("billno"), q.get("user"), q.get("amount"), "alipay", null);
		} else if ("/pay/common/pay_log".equals(path)) {
			StringBuilder data = new StringBuilder();
			for (Map<String, String> order : orders) {
				if (order.get("user").equals(q.get("user"))
						&& ("0".equals(q.get("status")) || order.get("status").equals(q.get("status")))) {
					data.append("<data>");
					for (Map.Entry<String, String> field : order.entrySet()) {
						if (!"user".equals(field.getKey()) && field.getValue() != null) {
							data.append("<item key=\"").append(field.getKey()).append("\" value=\"").append(xml(field.getValue())).append("\"/>");
						}
					}
					data.append("</data>");
				}
			}
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root data_status=\"" + (data.length() == 0 ? "0" : "1")
					+ "\">" + data + "</root>";
		}
		return json("message", "not_found");
	}

	/** Keeps the order, with the card's face value for a card; status 1 is paid, 2 not paid. */
	private static String order(String billno, String user, String amount, String payType, String cardAmount) {
		Map<String, String> order = new LinkedHashMap<String, String>();
		order.put("billno", billno);
		order.put("user", user);
		order.put("amount", amount);
		order.put("pay_type", payType);
		order.put("card_amount", cardAmount);
		order.put("status", paid ? "1" : "2");
		order.put("dateline", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		orders.add(order);
		return paid ? json("message", "1", "msg", "支付成功") : json("message", "2", "msg", "未支付");
	}

	private static String missing(Map<String, String> q, String... names) {
		for (String name : names) {
			if (q.get(name) == null || q.get(name).isEmpty()) {
				return name;
			}
		}
		return null;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}

	private static String json(String... keysAndValues) {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < keysAndValues.length; i += 2) {
			sb.append(i == 0 ? "" : ",").append('"').append(keysAndValues[i]).append("\":\"")
					.append(keysAndValues[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
		}
		return sb.append('}').toString();
	}

	private static String xml(String value) {
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
