// The stand-in for the app's backend server: an HTTP server on 127.0.0.1 that routes each model method's path to a handler.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * State lives in memory, seeded from stubs/server/data.json. Handlers are registered by path (the
 * model method's name) with {@link #route}; each gets the request's form fields and returns what
 * is sent back as JSON (null gives the JSON literal null).
 */
public class Backend {

    /** One model method: reads the request and the state, returns the reply (a JsonElement). */
    public interface Handler {
        Object handle(Request request);
    }

    static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Map<Integer, Backend> RUNNING = new HashMap<Integer, Backend>();

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Map<String, Handler> handlers = new HashMap<String, Handler>();
    /** Image path (e.g. /img/user1.png) → bytes; a seeded placeholder is drawn on first request. */
    final Map<String, byte[]> images = new HashMap<String, byte[]>();
    /** Phone → the last verification code made for it. */
    final Map<String, String> codes = new HashMap<String, String>();
    final Random random = new Random();
    final String base;
    final JsonObject state;
    private HttpServer server;

    private Backend(int port) {
        base = "http://127.0.0.1:" + port;
        state = loadSeed();
        Accounts.install(this);
        Platform.install(this);
        Orders.install(this);
        Home.install(this);
        Teaching.install(this);
        Mall.install(this);
    }

    /** Starts the stand-in on 127.0.0.1:port; a port this JVM already serves returns that instance. */
    public static synchronized Backend start(int port) {
        Backend running = RUNNING.get(port);
        if (running != null) {
            return running;
        }
        Backend b = new Backend(port);
        try {
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            // Most likely a copy of this class from another class loader (another Robolectric
            // sandbox) serves the port already; the app talks to that one over HTTP.
            System.err.println("backend: port " + port + " in use, leaving it to the server there");
            RUNNING.put(port, b);
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        final Backend self = b;
        b.server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                self.serve(exchange);
            }
        });
        b.server.start();
        RUNNING.put(port, b);
        return b;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        synchronized (Backend.class) {
            RUNNING.values().remove(this);
        }
    }

    /** The last code texted to that phone (what its owner reads there); null when none is. */
    public synchronized String textedCode(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) throws InterruptedException {
        start(8360);
        System.out.println("backend stand-in listening on http://127.0.0.1:8360/");
        Thread.currentThread().join();
    }

    void route(String path, Handler handler) {
        handlers.put(path, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] image = image(path);
            if (image != null) {
                send(ex, 200, image[0] == (byte) 0x89 ? "image/png" : "image/jpeg", image);
                return;
            }
            Handler handler = handlers.get(path.startsWith("/") ? path.substring(1) : path);
            if (handler == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(UTF8));
                return;
            }
            Request request = new Request(ex);
            Object reply;
            synchronized (this) {
                reply = handler.handle(request);
            }
            String json = gson.toJson(reply == null ? JsonNull.INSTANCE : reply);
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(UTF8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private synchronized byte[] image(String path) {
        if (!images.containsKey(path)) {
            return null;
        }
        byte[] bytes = images.get(path);
        if (bytes == null) {
            bytes = placeholder(path.hashCode());
            images.put(path, bytes);
        }
        return bytes;
    }

    /** A solid 8x8 PNG whose colour follows the path, so different images look different. */
    private static byte[] placeholder(int seed) {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = (seed & 0x7f7f7f) | 0x404040;
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private JsonObject loadSeed() {
        File file = new File(System.getProperty("backend.data", "stubs/server/data.json"));
        if (!file.isFile()) {
            file = new File("data.json");
        }
        String text;
        try {
            text = new String(Files.readAllBytes(file.toPath()), UTF8);
        } catch (IOException e) {
            throw new UncheckedIOException("backend: cannot read the seed stubs/server/data.json from "
                    + new File("").getAbsolutePath(), e);
        }
        Matcher m = Pattern.compile("\\{server\\}(/img/[\\w./-]+\\.png)").matcher(text);
        while (m.find()) {
            images.put(m.group(1), null);
        }
        return gson.fromJson(text.replace("{server}", base), JsonObject.class);
    }

    // ---- helpers for handlers ----

    /** The state's array of that name, made empty when the seed has none. */
    JsonArray table(String name) {
        if (!state.has(name) || !state.get(name).isJsonArray()) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    /** The first row of the table whose key has that value (compared as text), or null. */
    JsonObject find(String table, String key, Object value) {
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsString().equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** One more than the largest id in the table. */
    int nextId(String table, String key) {
        int max = 0;
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(key)) {
                max = Math.max(max, row.get(key).getAsInt());
            }
        }
        return max + 1;
    }

    String url(String path) {
        return base + path;
    }

    static String text(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        return o;
    }

    static JsonObject fail(String why) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("why", why);
        return o;
    }

    /** The fields of one POST: url-encoded form or multipart/form-data (text parts and files), plus the query. */
    public static class Request {
        final Map<String, String> fields = new HashMap<String, String>();
        /** File parts: filename → bytes. */
        final Map<String, byte[]> files = new HashMap<String, byte[]>();

        Request(HttpExchange ex) throws IOException {
            byte[] body = readAll(ex.getRequestBody());
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                parseForm(query);
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                Multipart.parse(type, body, fields, files);
            } else if (body.length > 0) {
                parseForm(new String(body, UTF8));
            }
        }

        /** The field's text, "" when missing. */
        public String str(String name) {
            String v = fields.get(name);
            return v == null ? "" : v.trim();
        }

        /** The field as a whole number, 0 when missing or not a number. */
        public int num(String name) {
            try {
                return Integer.parseInt(str(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        private void parseForm(String form) throws IOException {
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
