// 替身：IBPS 授权服务的简易替身，供示例与测试使用。运行：java stubs/AuthServer.java PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class AuthServer {
	static final Properties USERS = new Properties();
	static final Map<String, String> ACCESS = new HashMap<>(), REFRESH = new HashMap<>();

	public static void main(String[] args) throws IOException {
		try (Reader reader = Files.newBufferedReader(Paths.get("stubs", "users.properties"), UTF_8)) {
			USERS.load(reader);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", AuthServer::handle);
		server.start();
	}

	static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> p = params(exchange.getRequestURI().getRawQuery());
		p.putAll(params(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
		String path = exchange.getRequestURI().getPath(), body;
		if (path.endsWith("/token")) {
			body = token(p);
		} else if (path.endsWith("/verify")) {
			String username = ACCESS.get(p.getOrDefault("access_token", ""));
			body = username == null ? result(401, "token无效", null) : result(200, null, "\"" + username + "\"");
		} else if (path.endsWith("/context") && exchange.getRequestHeaders().containsKey("X-Authorization-access_token")) {
			String context = USERS.getProperty(p.get("username") + ".context");
			body = context == null ? result(404, "用户不存在：" + p.get("username"), null) : result(200, null, context);
		} else {
			body = result(400, path, null);
		}
		byte[] bytes = body.getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	static String token(Map<String, String> p) {
		String username = null;
		if ("password".equals(p.get("grant_type"))) {
			String password = USERS.getProperty(p.get("username") + ".password");
			username = password != null && password.equals(p.get("password")) ? p.get("username") : null;
		} else if ("refresh_token".equals(p.get("grant_type"))) {
			username = REFRESH.remove(p.getOrDefault("refresh_token", ""));
		}
		if (username == null) {
			return result(401, "用户名、密码或刷新token错误", null);
		}
		String accessToken = UUID.randomUUID().toString(), refreshToken = UUID.randomUUID().toString();
		ACCESS.put(accessToken, username);
		REFRESH.put(refreshToken, username);
		return result(200, null, "{\"accessToken\":\"" + accessToken + "\",\"refreshToken\":\"" + refreshToken + "\"}");
	}

	static String result(int state, String cause, String data) {
		return "{\"state\":" + state + ",\"cause\":" + (cause == null ? null : "\"" + cause + "\"") + ",\"data\":" + data + "}";
	}

	static Map<String, String> params(String s) {
		Map<String, String> map = new HashMap<>();
		for (String pair : s == null ? new String[0] : s.split("&")) {
			String[] kv = (pair + "=").split("=", -1);
			map.put(kv[0], URLDecoder.decode(kv[1], UTF_8));
		}
		return map;
	}
}
