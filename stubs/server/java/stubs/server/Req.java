package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** One API call: query, JSON body or multipart parts, the calling session, and helpers the handlers share. */
final class Req {
    /** A failed call: becomes {"Status":status,"Message":message}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) { super(message); this.status = status; }
    }

    static Fail fail(int status, String message) { return new Fail(status, message); }

    final GymStubServer srv;
    final Store db;
    final String name;
    final Map<String, String> query = new HashMap<>();
    JsonObject body = new JsonObject();
    final Map<String, String> fields = new LinkedHashMap<>();
    final List<String> fileNames = new ArrayList<>();
    final List<byte[]> fileData = new ArrayList<>();
    JsonObject session, user, gym;
    String msg = "Success";

    Req(GymStubServer srv, String name) { this.srv = srv; this.db = srv.db; this.name = name; }

    void bindSession(String sessionId) {
        if (J.empty(sessionId)) return;
        session = db.find("sessions", s -> sessionId.equals(J.s(s, "SessionId")));
        if (session == null) return;
        user = db.find("users", u -> J.i(u, "Id") == J.i(session, "UserId"));
        gym = db.find("gyms", g -> J.i(g, "Id") == J.i(session, "GymId"));
        if (user == null || gym == null) { user = null; gym = null; session = null; }
    }

    String q(String k) { return query.get(k.toLowerCase(Locale.ROOT)); }

    int qi(String k, int def) {
        try { return Integer.parseInt(q(k).trim()); } catch (Exception e) { return def; }
    }

    String b(String k) { return J.s(body, k); }

    JsonObject user() {
        if (user == null) throw fail(401, "Session expired. Please login again.");
        return user;
    }

    JsonObject gym() { user(); return gym; }

    int gymId() { return J.i(gym(), "Id"); }

    int userId() { return J.i(user(), "Id"); }

    /** Stores the first uploaded file and returns its stored name. */
    String upload() {
        if (fileData.isEmpty()) throw fail(400, "No file received");
        return db.putFile(fileNames.get(0), fileData.get(0));
    }

    JsonObject jsonPart() { return J.parseObj(fields.getOrDefault("json", "{}")); }

    String fileUrl(String name) { return srv.rootUrl() + "DataContainer/" + name; }

    /** Record in the gym's activity log (read back by GetGymDataLogs). */
    void audit(String event, String module, String data) {
        if (user == null) return;
        db.add("activitylogs", J.obj("GymId", gymId(), "UserId", userId(), "UserName", J.s(user, "Name"), "LogEvent", event,
                "Module", module, "LogData", data, "LogDateString", J.nowS()));
    }

    /** The gym's record with this token, or a 404 naming what was looked for. */
    JsonObject need(String table, String token, String what) {
        JsonObject o = db.byToken(table, gymId(), token);
        if (o == null) throw fail(404, what + " not found");
        return o;
    }

    /**
     * Insert (no known Token/Id) or update the gym's record from an incoming object. Keys in skip and
     * the identity keys are never taken from the client.
     */
    JsonObject upsert(String table, String module, JsonObject in, Set<String> skip) {
        JsonObject cur = db.byToken(table, gymId(), J.s(in, "Token"));
        if (cur == null) cur = db.byId(table, gymId(), J.i(in, "Id"));
        Set<String> no = new java.util.HashSet<>(skip);
        no.addAll(List.of("Id", "Token", "GymId", "CreateDateString"));
        if (cur != null) {
            J.merge(cur, in, no);
            audit("Update", module, label(cur));
            msg = module + " updated";
            return cur;
        }
        JsonObject o = new JsonObject();
        J.merge(o, in, no);
        o.addProperty("GymId", gymId());
        o.addProperty("CreateDateString", J.nowS());
        db.add(table, o);
        audit("Create", module, label(o));
        msg = module + " saved";
        return o;
    }

    void delete(String table, String module, String token) {
        JsonObject o = need(table, token, module);
        db.remove(table, o);
        audit("Delete", module, label(o));
        msg = module + " deleted";
    }

    static String label(JsonObject o) {
        for (String k : new String[]{"Name", "PlanName", "Title", "BatchName", "OfferName", "CoachName", "ChampionsName", "TemplateName",
                "ExpensesCategoryName", "ExercisePlanCategoryName", "CustName", "ClientName"}) {
            String v = J.s(o, k);
            if (!J.empty(v)) return v;
        }
        return "#" + J.i(o, "Id");
    }
}
