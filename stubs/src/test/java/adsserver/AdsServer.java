package adsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the cross-promotion ads server, which cannot be had: a small HTTP server on a
 * loopback port. /AdsServlet?package=... answers the config and games of ads.json beside it, less
 * the asking app's own package; /name answers the image of that name beside it. It counts the
 * lists it has served.
 */
public class AdsServer implements HttpHandler {
    public final AtomicInteger listsServed = new AtomicInteger();
    private final HttpServer server;

    public AdsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/AdsServlet";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        try {
            if (name.equals("AdsServlet")) {
                body = games(exchange.getRequestURI().getRawQuery()).getBytes("UTF-8");
                listsServed.incrementAndGet();
            } else {
                body = read(name);
            }
            exchange.sendResponseHeaders(200, body.length);
        } catch (Exception e) {
            body = String.valueOf(e).getBytes("UTF-8");
            exchange.sendResponseHeaders(404, body.length);
        }
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private String games(String query) throws Exception {
        String asking = "";
        for (String parameter : query.split("&")) {
            if (parameter.startsWith("package=")) {
                asking = URLDecoder.decode(parameter.substring("package=".length()), "UTF-8");
            }
        }
        JSONObject ads = new JSONObject(new String(read("ads.json"), "UTF-8"));
        JSONArray all = ads.getJSONArray("games");
        JSONArray games = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (!asking.equals(all.getJSONObject(i).getString("package"))) {
                games.put(all.getJSONObject(i));
            }
        }
        return ads.put("games", games).toString();
    }

    private static byte[] read(String name) throws IOException {
        InputStream in = AdsServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("no " + name);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
