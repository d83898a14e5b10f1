// Stand-in for the web services WeatherHelper and FingerLockUtils call (not reachable here): the
// public-IP service, the IP-to-city service, the HeWeather weather service and the finger-lock
// one-time-password service, answered by one local HTTP server from its own city and weather table.
// Run: java -cp target/classes com.sylato.util.WebServicesServer [port]; it prints the settings.
package com.sylato.util;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class WebServicesServer {
	/** Address prefix, city (English), city (zh-CN). */
	private static final String[][] CITIES = {
			{"127.", "Shenzhen", "深圳"},
			{"10.", "Hangzhou", "杭州"},
			{"192.168.", "Harbin", "哈尔滨"},
	};
	/** City (English), now: temperature, humidity, condition; today: max, min. */
	private static final String[][] WEATHER = {
			{"Shenzhen", "27", "83", "Cloudy", "31", "25"},
			{"Hangzhou", "16", "62", "Sunny", "21", "9"},
			{"Harbin", "-12", "45", "Light snow", "-6", "-19"},
	};
	private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|(-?\\d+))");

	private final HttpServer server;

	/** Starts on 127.0.0.1 and the given port (0: a free one). */
	public WebServicesServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/get_ip_info.php", ex -> send(ex, 200,
				"{\"ip\":\"" + ex.getRemoteAddress().getAddress().getHostAddress() + "\",\"type\":\"ipv4\"}"));
		server.createContext("/json/", ex -> send(ex, 200, city(ex)));
		server.createContext("/he/freeweather", ex -> send(ex, 200, weather(query(ex).get("city"))));
		server.createContext("/v2/exlock_otp", this::lockPassword);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The system properties that point the app at this server. */
	public Map<String, String> settings() {
		String base = "http://127.0.0.1:" + port();
		Map<String, String> settings = new HashMap<String, String>();
		settings.put("weather.ip.url", base + "/get_ip_info.php");
		settings.put("weather.city.url", base + "/json/");
		settings.put("weather.url", base + "/he/freeweather");
		settings.put("fingerlock.url", base + "/v2/exlock_otp");
		return settings;
	}

	public void stop() {
		server.stop(0);
	}

	/** ip-api form: the city of the address in the path, in the language of "lang". */
	private static String city(HttpExchange ex) {
		String ip = ex.getRequestURI().getPath().substring("/json/".length());
		boolean zh = "zh-CN".equals(query(ex).get("lang"));
		for (String[] row : CITIES) {
			if (ip.startsWith(row[0])) {
				return "{\"status\":\"success\",\"city\":\"" + row[zh ? 2 : 1] + "\",\"query\":\"" + ip + "\"}";
			}
		}
		return "{\"status\":\"fail\",\"message\":\"reserved range\",\"query\":\"" + ip + "\"}";
	}

	/** HeWeather5 in the result wrapper; the dressing advice follows the day's temperatures. */
	private static String weather(String city) {
		for (String[] c : CITIES) {
			if (c[2].equals(city)) city = c[1];
		}
		String heWeather = "{\"status\":\"unknown city\"}";
		for (String[] w : WEATHER) {
			if (!w[0].equals(city)) continue;
			int max = Integer.parseInt(w[4]), min = Integer.parseInt(w[5]);
			String brf = min >= 22 ? "hot" : max >= 18 ? "comfortable" : max >= 5 ? "cool" : "cold";
			String txt = "Day " + max + "C, night " + min + "C: dress for " + brf + " weather.";
			heWeather = "{\"basic\":{\"city\":\"" + w[0] + "\"},"
					+ "\"now\":{\"tmp\":\"" + w[1] + "\",\"hum\":\"" + w[2] + "\",\"cond\":{\"txt\":\"" + w[3] + "\"}},"
					+ "\"daily_forecast\":[{\"date\":\"" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())
					+ "\",\"tmp\":{\"max\":\"" + max + "\",\"min\":\"" + min + "\"}}],"
					+ "\"suggestion\":{\"drsg\":{\"brf\":\"" + brf + "\",\"txt\":\"" + txt + "\"}},\"status\":\"ok\"}";
		}
		return "{\"code\":\"10000\",\"msg\":\"ok\",\"result\":{\"HeWeather5\":[" + heWeather + "]}}";
	}

	/**
	 * The one-time password: six digits of an HMAC-SHA256, keyed with the lock's "Secret", over the
	 * lock, its token, the salt and the expiry; it expires "Expired" minutes from now (UTC).
	 */
	private void lockPassword(HttpExchange ex) throws IOException {
		if (!"POST".equals(ex.getRequestMethod())) {
			send(ex, 405, "{\"Code\":405,\"Message\":\"POST only\"}");
			return;
		}
		Map<String, String> f = new HashMap<String, String>();
		Matcher m = FIELD.matcher(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		while (m.find()) f.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
		for (String key : new String[] {"ClientId", "Secret", "Token", "Nonstr", "Expired"}) {
			if (f.get(key) == null || f.get(key).isEmpty()) {
				send(ex, 400, "{\"Code\":400,\"Message\":\"missing " + key + "\"}");
				return;
			}
		}
		long expires = System.currentTimeMillis() / 60000 * 60000 + Long.parseLong(f.get("Expired")) * 60000;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(f.get("Secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			byte[] h = mac.doFinal((f.get("ClientId") + "|" + f.get("Token") + "|" + f.get("Nonstr") + "|" + expires)
					.getBytes(StandardCharsets.UTF_8));
			int code = ((h[0] & 0x7f) << 24 | (h[1] & 0xff) << 16 | (h[2] & 0xff) << 8 | (h[3] & 0xff)) % 1000000;
			send(ex, 200, "{\"Code\":0,\"Data\":{\"Password\":\"" + String.format("%06d", code)
					+ "\",\"ExpiredAt\":\"" + format.format(new Date(expires)) + "\"}}");
		} catch (Exception e) {
			send(ex, 500, "{\"Code\":500,\"Message\":\"" + e.getClass().getSimpleName() + "\"}");
		}
	}

	private static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw == null) return q;
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
		return q;
	}

	private static void send(HttpExchange ex, int status, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		WebServicesServer server = new WebServicesServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		for (Map.Entry<String, String> e : server.settings().entrySet()) {
			System.out.println("-D" + e.getKey() + "=" + e.getValue());
		}
	}
}
