package commentserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.weltetia.jdsdk.config.HostConfig;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Properties;

/**
 * Stand-in for the comment server (it cannot be had here): a small HTTP server on loopback that
 * answers every function id the module sends, from the in-memory state of {@link ServerState},
 * seeded from seed.json. POST /client.action?functionId=ID with the JSON params as the body;
 * POST /upload stores a file and answers its URL; GET /files/N serves it back, as it does the seed's pictures.
 */
public final class CommentServer {

    private final HttpServer http;
    private final ServerState state;

    private CommentServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        state = new ServerState();
        state.setBaseUrl("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort());
        http.createContext("/", this::handle);
        http.start();
    }

    public static CommentServer start(int port) throws Exception {
        return new CommentServer(port);
    }

    /** Starts the server on a free port and points the module's hosts (HostConfig) at it, as the tests need. */
    public static CommentServer startForModule() throws Exception {
        // Robolectric empties the main looper after each test, and EventBus's main-thread poster
        // whose message was dropped there would wait for it for good: it is told none is on its way.
        Field posterField = EventBus.class.getDeclaredField("mainThreadPoster");
        posterField.setAccessible(true);
        Object poster = posterField.get(EventBus.getDefault());
        Field active = poster.getClass().getDeclaredField("handlerActive");
        active.setAccessible(true);
        active.set(poster, false);
        // Each test starts as a new process would: no earlier tap for the rapid-click guard.
        Field lastClick = EvaluateUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        CommentServer server = start(0);
        String address = "127.0.0.1:" + server.getPort();
        for (String key : new String[]{"comment_host", "personal_host", "jshop_host", "comment_img_upload_host"}) {
            HostConfig.getInstance().getHostModelArrayMap().put(key, new HostConfig.HostModel(address, address));
        }
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public ServerState getState() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) {
        try {
            URI uri = exchange.getRequestURI();
            byte[] body = readAll(exchange.getRequestBody());
            String path = uri.getPath();
            byte[] reply;
            int status = 200;
            if (path.startsWith("/files/")) {
                reply = state.file(path.substring("/files/".length()));
                if (reply == null) {
                    status = 404;
                    reply = new byte[0];
                }
            } else if (path.equals("/upload")) {
                String url = state.getBaseUrl() + "/files/" + state.store(query(uri.getRawQuery(), "id"), body);
                JSONObject answer = new JSONObject();
                answer.put("code", "0");
                answer.put("message", "success");
                answer.put("url", url);
                reply = answer.toJSONString().getBytes("UTF-8");
            } else {
                String functionId = query(uri.getRawQuery(), "functionId");
                String text = new String(body, "UTF-8");
                JSONObject params = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
                JSONObject answer = state.answer(functionId, params);
                if (answer == null) {
                    status = 404;
                    reply = new byte[0];
                } else {
                    // The seed names its pictures from the server's root (/files/ware.png); the reply names them under its address.
                    reply = answer.toJSONString().replace("\"/files/", "\"" + state.getBaseUrl() + "/files/").getBytes("UTF-8");
                }
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // the connection is gone
            }
        } finally {
            exchange.close();
        }
    }

    private static String query(String rawQuery, String name) throws Exception {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    /** Starts the server on the port of comment_host in hosts.properties, until the process ends. */
    public static void main(String[] args) throws Exception {
        Properties hosts = new Properties();
        try (InputStream in = CommentServer.class.getResourceAsStream("/hosts.properties")) {
            hosts.load(in);
        }
        String host = hosts.getProperty("comment_host");
        int port = Integer.parseInt(host.substring(host.lastIndexOf(':') + 1));
        start(port);
        System.out.println("comment server on port " + port);
    }
}
