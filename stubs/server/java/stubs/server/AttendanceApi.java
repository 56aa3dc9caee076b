/*
 * Registers the attendance, body measurement and member document handlers on the stub server,
 * reading and writing the store in r.db. The save handlers find the member through clientOf, which
 * tries ClientId, ClientToken, Token and then Id in that order, and fails with 404 when none
 * matches. SaveClientAttendanceByGym rejects a time more than five minutes ahead, and it rejects a
 * second entry for the same member at the same formatted time. A measurement save copies a
 * positive weight or height onto the member record. GetClientMeasurementList returns one member's
 * history, or, when there is no ClientId, each member's latest measurement with its count.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.server.Req.fail;

/** Member attendance, body measurements and member documents. */
final class AttendanceApi {
    private AttendanceApi() {}

    /** A member named in the body by ClientId, Id or Token. */
    static JsonObject clientOf(Req r, JsonObject in) {
        JsonObject c = MemberApi.client(r, J.i(in, "ClientId"));
        if (c == null) c = r.db.byToken("clients", r.gymId(), J.s(in, "ClientToken"));
        if (c == null) c = r.db.byToken("clients", r.gymId(), J.s(in, "Token"));
        if (c == null) c = MemberApi.client(r, J.i(in, "Id"));
        if (c == null) throw fail(404, "Customer not found");
        return c;
    }

    static void register(GymStubServer s) {
        // ---- attendance ----
        s.on("SaveClientAttendanceByGym", r -> {
            JsonObject c = clientOf(r, r.body);
            LocalDateTime at = J.dateTime(J.s(r.body, "CreateDateString", r.b("ScanDateString")));
            if (at == null) at = LocalDateTime.now();
            if (at.isAfter(LocalDateTime.now().plusMinutes(5))) throw fail(400, "Attendance cannot be in the future");
            String when = J.fmtDT(at);
            JsonObject same = r.db.find("attendance", a -> J.i(a, "GymId") == r.gymId() && J.i(a, "ClientId") == J.i(c, "Id") && when.equals(J.s(a, "ScanDateString")));
            if (same != null) throw fail(400, "Attendance already marked at " + when);
            JsonObject a = r.db.add("attendance", J.obj("GymId", r.gymId(), "ClientId", J.i(c, "Id"), "ClientToken", J.s(c, "Token"),
                    "Name", J.s(c, "Name"), "Mobile", J.s(c, "Mobile"), "CountryCode", J.s(c, "CountryCode"), "ProfileImage", J.s(c, "ProfileImage"),
                    "ScanDateString", when, "CreateDateString", when, "IsActive", true, "MarkedBy", J.s(r.user, "Name")));
            r.audit("Create", "Attendance", J.s(c, "Name") + " " + when);
            r.msg = "Attendance saved";
            return a;
        });
        s.on("GetClientAttendanceV2", r -> {
            String tok = r.q("clientToken");
            JsonObject c = J.empty(tok) ? null : r.need("clients", tok, "Customer");
            LocalDate from = J.date(r.q("fromDate")), to = J.date(r.q("toDate"));
            List<JsonObject> out = r.db.all("attendance", a -> J.i(a, "GymId") == r.gymId() && (c == null || J.i(a, "ClientId") == J.i(c, "Id"))
                    && J.in(J.date(a, "ScanDateString"), from, to));
            out.sort(J.byDate("ScanDateString"));
            // Each entry with its member's current batch (the report filters and shows it).
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject a : out) {
                JsonObject v = a.deepCopy();
                JsonObject m = MemberApi.client(r, J.i(a, "ClientId"));
                JsonObject b = m == null ? null : r.db.byId("batches", r.gymId(), J.i(m, "GymBatchId"));
                if (b != null) { v.addProperty("GymBatchId", J.i(b, "Id")); v.addProperty("BatchName", J.s(b, "BatchName")); }
                shown.add(v);
            }
            return shown;
        });
        s.on("DeleteClientAttendanceByGym", r -> { r.delete("attendance", "Attendance", r.q("token")); return true; });

        // ---- measurements ----
        s.on("SaveClientMeasurement", r -> {
            JsonObject c = clientOf(r, r.body);
            J.merge(r.body, J.obj("ClientId", J.i(c, "Id"), "CustName", J.s(c, "Name"), "ProfileImage", J.s(c, "ProfileImage"), "CurrentGymId", r.gymId()), Set.of());
            JsonObject m = r.upsert("measurements", "Measurement", r.body, Set.of("TotalMeasurement"));
            if (J.date(m, "MeasurementDateString") == null) m.addProperty("MeasurementDateString", J.todayS());
            if (J.d(m, "Weight") > 0) c.addProperty("Weight", J.d(m, "Weight"));
            if (J.d(m, "Height") > 0) c.addProperty("Height", J.d(m, "Height"));
            return m;
        });
        s.on("UploadClientMeasurementImage", Req::upload);
        s.on("GetClientMeasurementList", r -> {
            int cid = J.i(r.body, "ClientId");
            LocalDate from = J.reqDate(r.b("FromDateString")), to = J.reqDate(r.b("ToDateString"));
            List<JsonObject> all = r.db.all("measurements", m -> J.i(m, "GymId") == r.gymId() && (cid <= 0 || J.i(m, "ClientId") == cid)
                    && J.in(J.date(m, "MeasurementDateString"), from, to) && J.match(m, r.b("Keyword"), "CustName"));
            all.sort(J.byDate("MeasurementDateString").thenComparing(J.byId()).reversed());
            List<JsonObject> out = new ArrayList<>();
            if (cid > 0) for (JsonObject m : all) out.add(J.with(m, "TotalMeasurement", all.size()));
            else {
                // Report over all members: the latest measurement of each, with how many they have.
                Map<Integer, JsonObject> latest = new LinkedHashMap<>();
                Map<Integer, Integer> count = new LinkedHashMap<>();
                for (JsonObject m : all) { latest.putIfAbsent(J.i(m, "ClientId"), m); count.merge(J.i(m, "ClientId"), 1, Integer::sum); }
                latest.forEach((k, m) -> out.add(J.with(m, "TotalMeasurement", count.get(k))));
            }
            return J.page(out, J.i(r.body, "PageNo"), J.i(r.body, "PageSize"));
        });
        s.on("DeleteClientMeasurement", r -> { r.delete("measurements", "Measurement", r.q("Token")); return true; });

        // ---- documents ----
        s.on("SaveClientDocs", r -> {
            JsonObject in = r.jsonPart();
            JsonObject c = clientOf(r, in);
            String file = r.upload();
            JsonObject d = r.db.add("docs", J.obj("GymId", r.gymId(), "CurrentGymId", r.gymId(), "ClientId", J.i(c, "Id"), "CustName", J.s(c, "Name"),
                    "ProfileImage", J.s(c, "ProfileImage"), "FileName", file, "CreateDateString", J.nowS()));
            r.audit("Create", "Document", J.s(c, "Name") + " " + file);
            r.msg = "Document uploaded";
            return d;
        });
        s.on("DeleteClientDocs", r -> { r.delete("docs", "Document", r.q("Token")); return true; });
        s.on("GetClientDocsList", r -> {
            int cid = J.i(r.body, "ClientId");
            List<JsonObject> out = r.db.all("docs", d -> J.i(d, "GymId") == r.gymId() && (cid <= 0 || J.i(d, "ClientId") == cid)
                    && J.match(d, r.b("Keyword"), "CustName", "FileName"));
            out.sort(J.byId().reversed());
            return J.page(out, J.i(r.body, "PageNo"), J.i(r.body, "PageSize"));
        });
    }
}
