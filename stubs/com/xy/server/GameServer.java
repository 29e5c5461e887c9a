// Stand-in for the game's server: online configuration and goods from stubs/server.json, orders, and the reports it receives.
package com.xy.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.xy.utils.AES;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer {
    // The port of SERVER_URL in AndroidManifest.xml
    public static final int PORT = 18765;
    // Each request received: its parameters, and its path under "path"
    public static final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    // Order number to status
    public static final Map<String, Integer> orders = new ConcurrentHashMap<>();
    private static HttpServer server;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        final JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server.json")), "UTF-8"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = new HashMap<>();
                String query = exchange.getRequestURI().getRawQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                String path = exchange.getRequestURI().getPath().substring(1);
                params.put("path", path);
                requests.add(params);
                String answer;
                try {
                    answer = answer(data, path, params);
                } catch (Exception e) {
                    answer = "{\"code\":500}";
                }
                byte[] body = answer.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    private static String answer(JSONObject data, String path, Map<String, String> params) throws Exception {
        JSONObject goods = data.getJSONObject("goods").optJSONObject(String.valueOf(params.get("actionId")));
        String orderSn = params.get("orderSn");
        if (path.equals("platform")) {
            return ok(data.getJSONObject("configure"));
        } else if (path.equals("goods") && goods != null) {
            return ok(goods);
        } else if (path.equals("order") && goods != null) {
            orderSn = UUID.randomUUID().toString().replace("-", "");
            orders.put(orderSn, 0);
            return ok(new JSONObject().put("orderSn", orderSn));
        } else if (path.equals("orderStatus") && orderSn != null && orders.containsKey(orderSn)) {
            orders.put(orderSn, Integer.parseInt(params.get("status")));
            return "{\"code\":200}";
        } else if (path.equals("goods") || path.equals("order") || path.equals("orderStatus")) {
            return "{\"code\":404}";
        }
        return "{\"code\":200}";
    }

    private static String ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", 200).put("data", AES.encode(data.toString())).toString();
    }
}
