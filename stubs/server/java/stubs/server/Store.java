/*
 * Keeps named tables of JSON records in memory. add gives a record a missing Id from the shared
 * seq counter and a random Token if it has none. The finders match on GymId plus Id or Token. save
 * and load move the tables, kv and the Base64-encoded file bytes through one pretty-printed JSON
 * file. load appends to any tables already present rather than replacing them. seedList hands out
 * deep copies, so callers may change what it returns.
 */
package stubs.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * In-memory data of the stand-in backend: named tables of JSON records (each with Id, Token and,
 * for gym data, GymId), uploaded files, OTPs and verified-mobile tokens. It can be dumped to and
 * loaded from one JSON file. The read-only seed data (dropdowns, libraries, templates) is loaded
 * from gym-seed.json on the classpath.
 */
final class Store {
    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Small key/value maps: "otp" (mobile -> code), "mobileToken" (token -> mobile). */
    JsonObject kv = new JsonObject();
    int seq;
    final JsonObject seed;

    Store(JsonObject seed) { this.seed = seed; }

    List<JsonObject> t(String name) { return tables.computeIfAbsent(name, k -> new ArrayList<>()); }

    JsonObject kv(String name) {
        if (!kv.has(name)) kv.add(name, new JsonObject());
        return kv.getAsJsonObject(name);
    }

    JsonObject add(String table, JsonObject o) {
        if (J.i(o, "Id") <= 0) o.addProperty("Id", ++seq);
        if (J.empty(J.s(o, "Token"))) o.addProperty("Token", J.token());
        t(table).add(o);
        return o;
    }

    List<JsonObject> all(String table, Predicate<JsonObject> p) { return t(table).stream().filter(p).collect(Collectors.toList()); }

    List<JsonObject> gym(String table, int gymId) { return all(table, o -> J.i(o, "GymId") == gymId); }

    JsonObject find(String table, Predicate<JsonObject> p) { return t(table).stream().filter(p).findFirst().orElse(null); }

    JsonObject byToken(String table, int gymId, String token) {
        if (J.empty(token)) return null;
        return find(table, o -> J.i(o, "GymId") == gymId && token.equals(J.s(o, "Token")));
    }

    JsonObject byId(String table, int gymId, int id) {
        return id <= 0 ? null : find(table, o -> J.i(o, "GymId") == gymId && J.i(o, "Id") == id);
    }

    void remove(String table, JsonObject o) { t(table).removeIf(x -> x == o); }

    String putFile(String original, byte[] data) {
        String ext = "";
        if (original != null && original.lastIndexOf('.') > 0) ext = original.substring(original.lastIndexOf('.')).replaceAll("[^A-Za-z0-9.]", "");
        String name = J.token().substring(0, 16) + (ext.isEmpty() ? ".jpg" : ext.toLowerCase());
        files.put(name, data);
        return name;
    }

    List<JsonObject> seedList(String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key)) seed.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject().deepCopy()));
        return out;
    }

    // ---- dump / load ----
    void save(File f) {
        JsonObject root = new JsonObject();
        root.addProperty("seq", seq);
        JsonObject tb = new JsonObject();
        tables.forEach((k, v) -> tb.add(k, J.arr(v)));
        root.add("tables", tb);
        root.add("kv", kv);
        JsonObject fl = new JsonObject();
        files.forEach((k, v) -> fl.addProperty(k, Base64.getEncoder().encodeToString(v)));
        root.add("files", fl);
        try {
            Files.writeString(f.toPath(), new GsonBuilder().setPrettyPrinting().create().toJson(root), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void load(File f) {
        JsonObject root;
        try {
            root = JsonParser.parseString(Files.readString(f.toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        seq = J.i(root, "seq");
        if (root.has("tables")) root.getAsJsonObject("tables").entrySet().forEach(e -> {
            List<JsonObject> list = t(e.getKey());
            e.getValue().getAsJsonArray().forEach(x -> list.add(x.getAsJsonObject()));
        });
        if (root.has("kv")) kv = root.getAsJsonObject("kv");
        if (root.has("files")) root.getAsJsonObject("files").entrySet()
                .forEach(e -> files.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString())));
    }

    static JsonObject loadSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/gym-seed.json")) {
            if (in != null) return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String p : new String[]{"resources/gym-seed.json", "stubs/server/resources/gym-seed.json"}) {
            File f = new File(p);
            if (f.isFile()) try {
                return JsonParser.parseString(Files.readString(f.toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        throw new IllegalStateException("gym-seed.json not found on the classpath");
    }
}
