package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/** Small JSON and date helpers shared by the stand-in backend. Dates use the app's formats. */
final class J {
    static final Gson GSON = new Gson();
    private static final String[] MON = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private static final DateTimeFormatter[] DT_IN = {f("dd-MMM-yyyy hh:mm a"), f("dd-MMM-yyyy HH:mm"), f("dd-MMM-yyyy HH:mm:ss"),
            f("yyyy-MM-dd'T'HH:mm:ss"), f("yyyy-MM-dd HH:mm:ss")};
    private static final DateTimeFormatter[] D_IN = {f("dd-MMM-yyyy"), f("d-MMM-yyyy"), f("yyyy-MM-dd"), f("dd/MM/yyyy"), f("dd-MM-yyyy")};

    private J() {}

    private static DateTimeFormatter f(String p) {
        return new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(p).toFormatter(Locale.ENGLISH);
    }

    // ---- JSON ----
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String s(JsonObject o, String k, String def) {
        String v = s(o, k);
        return v == null ? def : v;
    }

    static double d(JsonObject o, String k) {
        try { String v = s(o, k); return v == null || v.isBlank() ? 0 : Double.parseDouble(v.trim()); } catch (Exception e) { return 0; }
    }

    static int i(JsonObject o, String k) { return (int) d(o, k); }

    static boolean b(JsonObject o, String k) {
        String v = s(o, k);
        return v != null && (v.equalsIgnoreCase("true") || v.equals("1"));
    }

    static boolean empty(String s) { return s == null || s.isBlank(); }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n + 1 < kv.length; n += 2) put(o, (String) kv[n], kv[n + 1]);
        return o;
    }

    /** A copy of o with the given keys set. */
    static JsonObject with(JsonObject o, Object... kv) {
        JsonObject c = o.deepCopy();
        for (int n = 0; n + 1 < kv.length; n += 2) put(c, (String) kv[n], kv[n + 1]);
        return c;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) o.remove(k);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else if (v instanceof Number) o.addProperty(k, round((Number) v));
        else o.addProperty(k, v.toString());
    }

    /** Whole numbers go out as ints, fractions keep two decimals. */
    static Number round(Number n) {
        double v = n.doubleValue();
        if (v == Math.rint(v) && Math.abs(v) < 1e15) return (long) v;
        return Math.round(v * 100) / 100.0;
    }

    static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static JsonObject parseObj(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception ex) {
            return new JsonObject();
        }
    }

    /** Copies every key of src into dst except the listed ones. */
    static void merge(JsonObject dst, JsonObject src, Collection<String> skip) {
        for (String k : src.keySet()) if (!skip.contains(k) && !src.get(k).isJsonNull()) dst.add(k, src.get(k).deepCopy());
    }

    static <T> List<T> page(List<T> list, int pageNo, int pageSize) {
        if (pageSize <= 0) return list;
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * pageSize);
        if (from >= list.size()) return List.of();
        return list.subList(from, Math.min(list.size(), from + pageSize));
    }

    static boolean match(JsonObject o, String keyword, String... keys) {
        if (empty(keyword)) return true;
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        for (String key : keys) { String v = s(o, key); if (v != null && v.toLowerCase(Locale.ROOT).contains(k)) return true; }
        return false;
    }

    static String token() { return UUID.randomUUID().toString().replace("-", ""); }

    // ---- dates ----
    static LocalDate today() { return LocalDate.now(); }

    static String fmt(LocalDate d) { return d == null ? null : String.format("%02d-%s-%04d", d.getDayOfMonth(), MON[d.getMonthValue() - 1], d.getYear()); }

    static String fmtDT(LocalDateTime t) {
        int h = t.getHour() % 12 == 0 ? 12 : t.getHour() % 12;
        return fmt(t.toLocalDate()) + String.format(" %02d:%02d %s", h, t.getMinute(), t.getHour() < 12 ? "AM" : "PM");
    }

    static String todayS() { return fmt(today()); }

    static String nowS() { return fmtDT(LocalDateTime.now()); }

    static LocalDateTime dateTime(String s) {
        if (empty(s)) return null;
        String t = s.trim();
        for (DateTimeFormatter p : DT_IN) try { return LocalDateTime.parse(t, p); } catch (Exception ignored) { }
        LocalDate d = date(t);
        return d == null ? null : d.atTime(LocalTime.MIDNIGHT);
    }

    static LocalDate date(String s) {
        if (empty(s)) return null;
        String t = s.trim();
        int sp = t.indexOf(' ');
        String head = sp > 0 ? t.substring(0, sp) : t;
        if (head.length() > 10 && head.charAt(4) == '-' && head.contains("T")) head = head.substring(0, 10);
        for (DateTimeFormatter p : D_IN) try { return LocalDate.parse(head, p); } catch (Exception ignored) { }
        return null;
    }

    static LocalDate date(JsonObject o, String k) { return date(s(o, k)); }

    /** True when the date lies in [from, to]; a null bound is open. An unparsable date never matches a bounded range. */
    static boolean in(LocalDate d, LocalDate from, LocalDate to) {
        if (from == null && to == null) return true;
        if (d == null) return false;
        return (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
    }

    /** The app sends 01-Jan-2000 for "no date" in RequestVo. */
    static LocalDate reqDate(String s) {
        LocalDate d = date(s);
        return d == null || d.getYear() <= 2000 ? null : d;
    }

    static Comparator<JsonObject> byDate(String key) {
        return Comparator.comparing(o -> { LocalDateTime t = dateTime(s(o, key)); return t == null ? LocalDateTime.MIN : t; });
    }

    static Comparator<JsonObject> byId() { return Comparator.comparingInt(o -> i(o, "Id")); }
}
