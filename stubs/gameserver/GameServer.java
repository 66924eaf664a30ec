package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.vellalia.sdk.MD5Util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's servers (order, login sign, pay sign, UC's payment notice, make-up
 * orders, log), on 127.0.0.1 at the port of the app's settings file. Orders and logs are kept in
 * memory. Each path takes a form POST and answers JSON.
 */
public class GameServer {
    public static final String SETTINGS = "src/main/assets/qdsdk.json";
    /** The order server's copy of the key that NativeInf signs orders with. */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    /** Each log entry received, in order. */
    public static final List<Map<String, String>> logs = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private static final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private static HttpServer server;

    static class Order {
        String id, userId, payCode;
        boolean paid, delivered;
    }

    interface Route {
        JSONObject answer(Map<String, String> form) throws Exception;
    }

    /** Starts the server once; later calls find it running. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        String settings = new String(Files.readAllBytes(Paths.get(SETTINGS)), StandardCharsets.UTF_8);
        int port = URI.create(new JSONObject(settings).getString("server_url")).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route("/order", new Route() {
            public JSONObject answer(Map<String, String> form) throws Exception {
                if (!MD5Util.sign(form, SIGN_KEY).equals(form.get("sign"))) {
                    return new JSONObject().put("code", 1).put("msg", "bad sign");
                }
                if (empty(form.get("orderId"))) {
                    return new JSONObject().put("code", 2).put("msg", "no orderId");
                }
                Order order = new Order();
                synchronized (orders) {
                    order.id = "S" + System.currentTimeMillis() + orders.size();
                    order.userId = form.get("userId");
                    order.payCode = form.get("payCode");
                    orders.put(order.id, order);
                }
                return new JSONObject().put("code", 0).put("orderId", order.id);
            }
        });
        route("/login_sign", new Route() {
            public JSONObject answer(Map<String, String> form) throws Exception {
                String sid = form.get("usersid");
                if (empty(sid)) {
                    return new JSONObject().put("code", 1).put("msg", "no session");
                }
                // The account id is made here from an MD5 of the session id, and UC is never asked
                // to verify the session, as a real game server does before it trusts a session id.
                String accountId = "uc" + MD5Util.md5(sid).substring(0, 12);
                return new JSONObject().put("code", 0).put("data", new JSONObject().put("accountId", accountId));
            }
        });
        route("/pay_sign", new Route() {
            public JSONObject answer(Map<String, String> form) throws Exception {
                return new JSONObject().put("sign", MD5Util.sign(form, SIGN_KEY));
            }
        });
        route("/notify", new Route() {
            public JSONObject answer(Map<String, String> form) throws Exception {
                // The notice marks the order paid on its cpOrderId alone, and its sign and amount
                // go unchecked, unlike a real handler of UC's payment notice, which verifies UC's
                // sign first.
                Order order = order(form.get("cpOrderId"));
                if (order != null) {
                    order.paid = true;
                }
                return new JSONObject().put("code", order == null ? 1 : 0);
            }
        });
        route("/budan", new Route() {
            public JSONObject answer(Map<String, String> form) throws Exception {
                JSONArray data = new JSONArray();
                synchronized (orders) {
                    for (Order order : orders.values()) {
                        if (order.paid && !order.delivered && order.userId != null && order.userId.equals(form.get("uid"))) {
                            data.put(new JSONObject().put("orderId", order.id).put("payCode", order.payCode));
                        }
                    }
                }
                return new JSONObject().put("code", 0).put("data", data);
            }
        });
        route("/deliver", new Route() {
            public JSONObject answer(Map<String, String> form) throws Exception {
                Order order = order(form.get("orderId"));
                if (order != null) {
                    order.delivered = true;
                }
                return new JSONObject().put("code", order == null ? 1 : 0);
            }
        });
        route("/log", new Route() {
            public JSONObject answer(Map<String, String> form) throws Exception {
                logs.add(form);
                return new JSONObject().put("code", 0);
            }
        });
        server.start();
    }

    private static Order order(String id) {
        synchronized (orders) {
            return orders.get(id);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static void route(String path, final Route route) {
        server.createContext(path, new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String text;
                int status = 200;
                try {
                    text = route.answer(form(exchange)).toString();
                } catch (Exception e) {
                    status = 500;
                    text = String.valueOf(e);
                }
                byte[] body = text.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
