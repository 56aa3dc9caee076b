/*
 * Stand-in backend for the partner app's GymApi (app.api.GymApi), for running and testing the app
 * on this machine when the real backend cannot be reached. It serves the same paths under
 * /isapi.svc/, answers in the app's NResponse envelope {"Status","Message","Data"}, keeps all data
 * in memory (optionally loaded from / dumped to a JSON file) and computes lists and reports from
 * what it was sent. The caller is identified by the DeviceSessionId header that Login returns.
 * OTPs are written to the log instead of being sent by SMS. No partner plan (the app's licence) is
 * ever active or paid on this server. Uploaded files are served back under /DataContainer/<name>.
 *
 * Build and run (JDK 17 + Gson 2.10.1 only; the seed data gym-seed.json is in stubs/server/resources):
 *   javac -d out -cp gson-2.10.1.jar $(find stubs/server/java -name '*.java')
 *   java -cp out:stubs/server/resources:gson-2.10.1.jar stubs.server.GymStubServer --port 8089 [--data dump.json]
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GymStubServer {
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    final Store db;
    private final HttpServer http;
    private final ExecutorService pool;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Handler> routes = new HashMap<>();

    private GymStubServer(Store db, HttpServer http, ExecutorService pool) {
        this.db = db;
        this.http = http;
        this.pool = pool;
    }

    /** Starts on 127.0.0.1 (port 0 = any free port), empty plus seed data, or from a data file written by save(). */
    public static GymStubServer start(int port, File dataFileOrNull) {
        Store db = new Store(Store.loadSeed());
        if (dataFileOrNull != null && dataFileOrNull.isFile()) db.load(dataFileOrNull);
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "gym-stub"); t.setDaemon(true); return t; });
            GymStubServer s = new GymStubServer(db, http, pool);
            AuthApi.register(s);
            MemberApi.register(s);
            AttendanceApi.register(s);
            DietApi.register(s);
            WorkoutApi.register(s);
            SocialApi.register(s);
            ReportApi.register(s);
            MiscApi.register(s);
            http.createContext("/", s::serve);
            http.setExecutor(pool);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return rootUrl() + "isapi.svc/"; }

    String rootUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** Everything the server logged so far (OTP lines are "OTP <mobile> <code>"). */
    public List<String> log() {
        synchronized (log) { return new ArrayList<>(log); }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Dumps all stored data (not the seed) to a JSON file that start() can load again. */
    public void save(File f) {
        synchronized (db) { db.save(f); }
    }

    void on(String name, Handler h) { routes.put(name.toLowerCase(Locale.ROOT), h); }

    void log(String line) {
        System.out.println(line);
        log.add(line);
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().trim();
            if (path.startsWith("/DataContainer/")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                byte[] data;
                synchronized (db) { data = db.files.get(name); }
                if (data == null) { ex.sendResponseHeaders(404, -1); return; }
                ex.getResponseHeaders().set("Content-Type", contentType(name));
                send(ex, data);
            } else if (path.startsWith("/isapi.svc/")) {
                send(ex, J.GSON.toJson(call(ex, path.substring("/isapi.svc/".length()).trim())).getBytes(StandardCharsets.UTF_8));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        }
    }

    private JsonObject call(HttpExchange ex, String name) throws IOException {
        Req r = new Req(this, name);
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) for (String kv : rawQuery.split("&")) {
            int eq = kv.indexOf('=');
            if (eq <= 0) continue;
            r.query.put(dec(kv.substring(0, eq)).toLowerCase(Locale.ROOT), dec(kv.substring(eq + 1)));
        }
        byte[] raw = ex.getRequestBody().readAllBytes();
        String ctype = ex.getRequestHeaders().getFirst("Content-Type");
        if (ctype != null && ctype.toLowerCase(Locale.ROOT).startsWith("multipart/")) parseMultipart(ctype, raw, r);
        else if (raw.length > 0) {
            try {
                JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) r.body = e.getAsJsonObject();
            } catch (Exception ignored) { /* not JSON: leave the body empty */ }
        }
        Handler h = routes.get(name.toLowerCase(Locale.ROOT));
        synchronized (db) {
            r.bindSession(ex.getRequestHeaders().getFirst("DeviceSessionId"));
            try {
                if (h == null) throw Req.fail(404, "Unknown method " + name);
                Object data = h.handle(r);
                return envelope(200, r.msg, data);
            } catch (Req.Fail f) {
                return envelope(f.status, f.getMessage(), null);
            } catch (Exception e) {
                e.printStackTrace();
                return envelope(500, "Server error: " + e, null);
            }
        }
    }

    private static JsonObject envelope(int status, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Message", message == null ? "" : message);
        if (data instanceof Collection) data = J.arr(((Collection<?>) data).stream().map(x -> (JsonElement) x).toList());
        if (data != null) o.add("Data", data instanceof JsonElement ? (JsonElement) data : J.GSON.toJsonTree(data));
        return o;
    }

    /** Splits multipart/form-data: parts with a filename become files, the others text fields (e.g. "json"). */
    private static void parseMultipart(String ctype, byte[] raw, Req r) {
        int bi = ctype.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = ctype.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            int next = indexOf(raw, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2 >= headEnd + 4 ? next - 2 : headEnd + 4;
            byte[] data = java.util.Arrays.copyOfRange(raw, headEnd + 4, end);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) { r.fileNames.add(file); r.fileData.add(data); }
            else if (name != null) r.fields.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"", java.util.regex.Pattern.CASE_INSENSITIVE).matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int n = Math.max(from, 0); n <= a.length - p.length; n++) {
            for (int k = 0; k < p.length; k++) if (a[n + k] != p[k]) continue outer;
            return n;
        }
        return -1;
    }

    private static void send(HttpExchange ex, byte[] data) throws IOException {
        if (!ex.getResponseHeaders().containsKey("Content-Type")) ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(data); }
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    public static void main(String[] args) {
        int port = 8089;
        File data = null;
        for (int n = 0; n + 1 < args.length; n++) {
            if (args[n].equals("--port")) port = Integer.parseInt(args[++n]);
            else if (args[n].equals("--data")) data = new File(args[++n]);
        }
        GymStubServer s = start(port, data);
        System.out.println(s.baseUrl());
        try {
            new java.util.concurrent.CountDownLatch(1).await();
        } catch (InterruptedException e) {
            s.stop();
        }
    }
}
