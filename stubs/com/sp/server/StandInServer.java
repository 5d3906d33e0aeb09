// Stand-in for the maker's server (a game's server is not rebuilt): a small server on loopback for
// running the example. Each endpoint answers in the form its caller parses, computed from the request;
// pay always answers unpaid. Started by the README's start command (ExampleHost) at the settings' BASE_URL.
package com.sp.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
	private final String appKey;
	private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
	private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	private final Random random = new Random();
	private HttpServer server;

	public StandInServer(String appKey) {
		this.appKey = appKey;
	}

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> params = parse(query == null ? body : query + "&" + body);
		String path = exchange.getRequestURI().getPath();
		String answer;
		try {
			answer = answer(path, params);
		} catch (RuntimeException e) {
			answer = null;
		}
		byte[] out = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	private String answer(String path, Map<String, String> p) {
		switch (path) {
			case "/sdk/login_sys":
			case "/sdk/vouchers_status":
			case "/sdk/pay_status":
				return "{\"status\":1}";
			case "/sdk/obtained_status":
				return "{\"status\":0}";
			case "/sdk/plugin_config":
				return "{\"force\":0}";
			case "/sdk/login":
				if (!signed(p)) {
					return "{\"status\":\"1\",\"msg\":\"签名错误\"}";
				}
				passwords.putIfAbsent(p.get("username"), "");
				String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
				return "{\"status\":\"0\",\"username\":\"" + p.get("username") + "\",\"sessionid\":\"" + p.get("sessionid")
						+ "\",\"token\":\"" + md5(p.get("sessionid") + timestamp + appKey) + "\",\"timestamp\":\"" + timestamp + "\"}";
			case "/sdk/pay":
				if (!signed(p) || !p.get("money").matches("\\d+(\\.\\d{1,2})?")) {
					return "{\"status\":-1,\"msg\":\"订单无效\"}";
				}
				return "{\"status\":0,\"msg\":\"未支付\"}";
			case "/sdk/enter_data":
			case "/sdk/role_data":
				System.out.println("[server] " + path + " " + p);
				return signed(p) ? "{\"status\":\"0\"}" : null;
			case "/sdk/notice":
				return "{\"content\":\"欢迎来到游戏，游戏" + p.get("game") + "今晚维护\",\"url\":\"/kefu\",\"time\":10}";
			case "/sdk/h5_url":
				return "http://127.0.0.1:" + server.getAddress().getPort() + "/h5?game=" + p.get("game");
			case "/sdk/qq_group":
				return "{\"qq_group\":\"" + (100000 + Math.abs(p.get("game").hashCode()) % 900000) + "\"}";
			case "/user/find_password":
				return findPassword(p);
			default:
				return path.startsWith("/kefu") || path.equals("/h5") ? "<html><body>" + path + "</body></html>" : null;
		}
	}

	/**
	 * reset: a known user's new password; cellphone step 3 sends a code, 4 checks it, 5 sets the
	 * password; question: a known user's new password.
	 */
	private String findPassword(Map<String, String> p) {
		String user = p.get("username");
		String step = p.get("step");
		if (!passwords.containsKey(user)) {
			return "{\"status\":\"1\",\"msg\":\"用户不存在\"}";
		}
		if ("cellphone".equals(p.get("do")) && "3".equals(step)) {
			codes.put(user, String.valueOf(100000 + random.nextInt(900000)));
			System.out.println("[server] code for " + user + ": " + codes.get(user));
			return "{\"status\":\"0\"}";
		}
		if ("cellphone".equals(p.get("do")) && !p.get("code").equals(codes.get(user))) {
			return "{\"status\":\"1\",\"msg\":\"验证码错误\"}";
		}
		if (!"4".equals(step)) {
			passwords.put(user, p.get("newpassword"));
		}
		return "{\"status\":\"0\",\"msg\":\"\"}";
	}

	/**
	 * The sign is the MD5 of the other parameters, sorted and URL-encoded, followed by the app key.
	 */
	private boolean signed(Map<String, String> p) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : p.entrySet()) {
			if (!e.getKey().equals("sign")) {
				sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
						.append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
			}
		}
		return md5(sb + appKey).equals(p.get("sign"));
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> params = new TreeMap<String, String>();
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			if (!kv[0].isEmpty()) {
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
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
