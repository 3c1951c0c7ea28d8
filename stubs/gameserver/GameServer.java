/*
 * Stand-in for the game's own server, which is not part of this plug-in: it checks logins and adds
 * orders on a free loopback port, computing each answer from what is posted. SDKTool sends its
 * requests to the fixed addresses in SDKTool.urls; with http.proxyHost 127.0.0.1 and http.proxyPort
 * set to getPort() they arrive here instead, path and all.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {
	private final HttpServer server;
	private final AtomicLong lastOrder = new AtomicLong(System.currentTimeMillis());

	public GameServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/login/check/", exchange -> answer(exchange, checkLogin(exchange)));
		server.createContext("/order/add", exchange -> answer(exchange, addOrder(exchange)));
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** POST /login/check/channel/game with {uid, username, token, channel_code}. */
	private String checkLogin(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().split("/");
		try {
			JSONObject posted = new JSONObject(body(exchange));
			String uid = posted.optString("uid");
			String token = posted.optString("token");
			if (path.length != 5 || uid.isEmpty() || token.isEmpty()) {
				return new JSONObject().put("errcode", "1").put("errinfo", "uid or token missing").toString();
			}
			String channel = path[3];
			String game = path[4];
			String account = posted.optString("username", uid);
			JSONObject extra = new JSONObject().put("game", game).put("channel", channel)
					.put("channel_code", posted.optString("channel_code"));
			return new JSONObject().put("errcode", "0").put("account", account)
					.put("token", UUID.nameUUIDFromBytes((game + ":" + uid + ":" + token).getBytes(StandardCharsets.UTF_8)).toString())
					.put("sdkuuid", uid).put("errinfo", "").put("time", System.currentTimeMillis() / 1000)
					.put("extra", extra.toString()).toString();
		} catch (JSONException e) {
			return "{\"errcode\":\"1\",\"errinfo\":\"bad request\"}";
		}
	}

	/** POST /order/add with the order; an empty order id when the price is not a number. */
	private String addOrder(HttpExchange exchange) throws IOException {
		String order = "";
		try {
			String price = new JSONObject(body(exchange)).optString("price");
			if (price.matches("\\d+(\\.\\d+)?")) {
				order = String.valueOf(lastOrder.incrementAndGet());
			}
		} catch (JSONException e) {
			order = "";
		}
		return "{\"order\":\"" + order + "\",\"extra\":\"null\"}";
	}

	private static String body(HttpExchange exchange) throws IOException {
		return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static void answer(HttpExchange exchange, String reply) throws IOException {
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
