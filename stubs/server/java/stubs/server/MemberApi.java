/*
 * Registers server handlers for gym members, join requests, batches, subscription plans, member
 * orders, payments and refunds, and discount offers. Each handler reads and changes JSON records
 * in named Store collections, mostly filtered by the request's gym id. A member's balance is
 * computed from orders and transactions on each call by balance(). clientView builds the enriched
 * copy of a member that most member handlers return. createOrder works out an order's end date
 * from the plan's validity, stores the order unapproved, and then either approves it with
 * approve() (which raises the gym's invoice sequence and can record a payment) or leaves it
 * pending; its DefaultPlans entries add further diet or exercise orders through the same path.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static stubs.server.Req.fail;

/**
 * Members (clients), batches, subscription (base) plans, client orders, payments/refunds and discount
 * offers. Balance of a member = payments received - refunds - totals of approved, uncancelled orders
 * - charges of cancelled orders (negative = due, positive = advance).
 */
final class MemberApi {
    static final Set<String> CLIENT_SKIP = Set.of("Password", "OldPassword", "DeviceSessionId", "GymDetail", "MenuList", "PrtLastOrder",
            "OrderHistory", "AllotedDietPlan", "AllotedExercisePlan", "subscriptionOrder", "recentMeasurementVo", "Balance", "TotalAmount",
            "ExpiredDateString", "BatchName", "StartTimeString", "EndTimeString", "checked", "chatUnread", "formatChatDate",
            "formatChatDateLong", "ClientId", "ClientToken", "IsMember", "MobileToken", "MembershipNo", "CurrentDateString", "Device",
            "AttendanceAvg", "IsVerifiedByGym", "IsDeleted");
    static final Set<String> CLIENT_UPDATE_SKIP = union(CLIENT_SKIP, Set.of("Id", "Token", "GymId", "CreateDateString"));
    static final String BASE = "BasePlan", DIET = "DietPlan", EXERCISE = "ExercisePlan";

    private MemberApi() {}

    static Set<String> union(Set<String> a, Set<String> b) {
        Set<String> u = new java.util.HashSet<>(a);
        u.addAll(b);
        return u;
    }

    // ---- shared computations ----
    static boolean active(JsonObject order) { return J.b(order, "IsApprove") && !J.b(order, "IsCancel"); }

    static List<JsonObject> orders(Store db, int gymId, int clientId) {
        return db.all("orders", o -> J.i(o, "GymId") == gymId && J.i(o, "ClientId") == clientId);
    }

    static double balance(Store db, int gymId, int clientId) {
        double b = 0;
        for (JsonObject o : orders(db, gymId, clientId)) b -= active(o) ? J.d(o, "Total") : J.d(o, "CancelCharge");
        for (JsonObject t : db.all("txns", t -> J.i(t, "GymId") == gymId && J.i(t, "ClientId") == clientId))
            b += "REFUND".equals(J.s(t, "TransactionType")) ? -J.d(t, "Amount") : J.d(t, "Amount");
        return b;
    }

    /** The member's base-plan order that runs longest (null if none approved). */
    static JsonObject subscription(List<JsonObject> orders) {
        return orders.stream().filter(o -> active(o) && BASE.equals(J.s(o, "PlanType")))
                .max(Comparator.comparing((JsonObject o) -> J.date(o, "DateToString"), Comparator.nullsFirst(Comparator.naturalOrder())))
                .orElse(null);
    }

    static JsonObject client(Req r, int id) { return r.db.byId("clients", r.gymId(), id); }

    static JsonObject clientView(Req r, JsonObject c, boolean full) {
        Store db = r.db;
        int g = J.i(c, "GymId"), id = J.i(c, "Id");
        JsonObject v = c.deepCopy();
        v.addProperty("ClientId", id);
        v.addProperty("ClientToken", J.s(c, "Token"));
        List<JsonObject> os = orders(db, g, id);
        J.put(v, "Balance", balance(db, g, id));
        JsonObject sub = subscription(os);
        if (sub != null) {
            v.add("subscriptionOrder", sub.deepCopy());
            v.addProperty("ExpiredDateString", J.s(sub, "DateToString"));
        }
        v.addProperty("IsMember", os.stream().anyMatch(MemberApi::active));
        JsonObject batch = db.byId("batches", g, J.i(c, "GymBatchId"));
        if (batch != null) {
            J.put(v, "BatchName", J.s(batch, "BatchName"));
            J.put(v, "StartTimeString", J.s(batch, "StartTimeString"));
            J.put(v, "EndTimeString", J.s(batch, "EndTimeString"));
        }
        if (!full) return v;
        os.sort(J.byId().reversed());
        v.add("OrderHistory", J.arr(os.stream().map(JsonObject::deepCopy).toList()));
        J.put(v, "TotalAmount", os.stream().filter(MemberApi::active).mapToDouble(o -> J.d(o, "Total")).sum());
        JsonArray diet = new JsonArray(), work = new JsonArray();
        for (JsonObject o : os) {
            if (!active(o)) continue;
            String type = J.s(o, "PlanType");
            JsonObject p = DIET.equals(type) ? DietApi.find(db, g, J.i(o, "PlanId")) : EXERCISE.equals(type) ? WorkoutApi.find(db, g, J.i(o, "PlanId")) : null;
            if (p == null) continue;
            JsonObject pv = DIET.equals(type) ? DietApi.view(db, p, false) : WorkoutApi.view(db, p, null);
            LocalDate to = J.date(o, "DateToString");
            J.put(pv, "ExpDateString", J.s(o, "DateToString"));
            pv.addProperty("IsExpired", to != null && to.isBefore(J.today()));
            pv.addProperty("userToken", J.s(c, "Token"));
            pv.addProperty("userId", id);
            (DIET.equals(type) ? diet : work).add(pv);
        }
        v.add("AllotedDietPlan", diet);
        v.add("AllotedExercisePlan", work);
        db.all("measurements", m -> J.i(m, "GymId") == g && J.i(m, "ClientId") == id).stream()
                .max(J.byDate("MeasurementDateString").thenComparing(J.byId())).ifPresent(m -> v.add("recentMeasurementVo", m.deepCopy()));
        long days = db.all("attendance", a -> J.i(a, "GymId") == g && J.i(a, "ClientId") == id
                && J.in(J.date(a, "ScanDateString"), J.today().minusDays(29), J.today())).stream().map(a -> J.date(a, "ScanDateString")).distinct().count();
        J.put(v, "AttendanceAvg", days * 100.0 / 30);
        return v;
    }

    static JsonObject basePlan(Req r, int id) { return r.db.byId("baseplans", r.gymId(), id); }

    static JsonObject addPayment(Req r, int clientId, double amount, String type, JsonObject info, String narration, int orderId) {
        JsonObject c = client(r, clientId);
        JsonObject t = J.obj("GymId", r.gymId(), "ClientId", clientId, "ClientName", J.s(c, "Name"), "Amount", amount, "TransactionType", type,
                "TransactionDateString", J.s(info, "TransactionDateString", J.todayS()), "TransactionRef", J.s(info, "TransactionRef", ""),
                "PaymentMode", J.s(info, "PaymentMode", ""), "PaymentSnap", J.s(info, "PaymentSnap", ""), "Narration", narration,
                "OrderId", orderId, "CreateDateString", J.nowS());
        return r.db.add("txns", t);
    }

    // ---- orders ----
    static JsonObject planOf(Req r, String type, int planId) {
        JsonObject p = BASE.equals(type) ? basePlan(r, planId) : DIET.equals(type) ? DietApi.find(r.db, r.gymId(), planId)
                : EXERCISE.equals(type) ? WorkoutApi.find(r.db, r.gymId(), planId) : null;
        if (p == null) throw fail(404, "Plan not found");
        return p;
    }

    static JsonObject createOrder(Req r, JsonObject in, boolean approve) {
        JsonObject c = client(r, J.i(in, "ClientId"));
        if (c == null) throw fail(404, "Customer not found");
        String type = J.s(in, "PlanType", BASE);
        JsonObject plan = planOf(r, type, J.i(in, "PlanId"));
        JsonObject o = new JsonObject();
        J.merge(o, in, Set.of("Id", "Token", "GymId", "IsApprove", "IsCancel", "CancelDateString", "CreateDateString", "GymInvoiceNo",
                "OrderNo", "DefaultPlans", "PlanName", "Title", "fromDateMillis", "toDateMillis", "isNewCx"));
        String name = BASE.equals(type) ? J.s(plan, "PlanName") : J.s(plan, "Title", J.s(plan, "PlanName"));
        J.put(o, "PlanType", type);
        J.put(o, "PlanName", name);
        J.put(o, "Title", name);
        J.put(o, "PlanCode", J.s(plan, "PlanCode"));
        J.put(o, "CustName", J.s(c, "Name"));
        int validity = BASE.equals(type) ? J.i(plan, "Validity") : J.i(plan, "PlanValidityDays");
        String vtype = BASE.equals(type) ? J.s(plan, "ValidityType", "MONTHS") : "DAYS";
        o.addProperty("PlanValidityDays", String.valueOf(validity));
        o.addProperty("ValidityType", vtype);
        LocalDate from = J.date(in, "DateFromString");
        if (from == null) from = J.today();
        LocalDate to = J.date(in, "DateToString");
        if (to == null || (!BASE.equals(type) && !to.isAfter(from)))
            to = validity <= 0 ? LocalDate.of(2100, 1, 1) : "MONTHS".equals(vtype) ? from.plusMonths(validity).minusDays(1) : from.plusDays(validity - 1);
        if (to.isBefore(from)) throw fail(400, "End date is before start date");
        o.addProperty("DateFromString", J.fmt(from));
        o.addProperty("DateToString", J.fmt(to));
        if (J.d(o, "Total") <= 0) J.put(o, "Total", Math.max(0, J.d(o, "Price") - J.d(o, "Discount") + J.d(o, "RegistrationAmt")));
        J.put(o, "CurrencyCode", J.s(r.gym(), "CurrencyCode", ""));
        o.addProperty("GymId", r.gymId());
        o.addProperty("IsApprove", false);
        o.addProperty("IsCancel", false);
        o.addProperty("CreateDateString", J.nowS());
        r.db.add("orders", o);
        r.audit("Create", "Order", name + " for " + J.s(c, "Name"));
        if (approve || J.b(in, "IsApprove")) approve(r, o, J.d(in, "PaidAmount"), in);
        else r.msg = "Order placed";
        JsonElement dps = in.get("DefaultPlans");
        if (dps != null && dps.isJsonArray()) for (JsonElement e : dps.getAsJsonArray()) {
            JsonObject dp = e.getAsJsonObject();
            String t = J.s(dp, "PlanType");
            if (J.i(dp, "PlanId") > 0 && (DIET.equals(t) || EXERCISE.equals(t)))
                createOrder(r, J.obj("ClientId", J.i(c, "Id"), "PlanId", J.i(dp, "PlanId"), "PlanType", t, "DateFromString", J.fmt(from),
                        "IsApprove", J.b(o, "IsApprove")), false);
        }
        return o;
    }

    static void approve(Req r, JsonObject o, double paid, JsonObject payInfo) {
        JsonObject gym = r.gym();
        int inv = J.i(gym, "InvoiceSeq") + 1;
        gym.addProperty("InvoiceSeq", inv);
        o.addProperty("IsApprove", true);
        o.addProperty("ApproveDateString", J.nowS());
        o.addProperty("GymInvoiceNo", J.s(gym, "GymCode", "") + "/" + inv);
        o.addProperty("OrderNo", "ORD" + J.i(o, "Id"));
        J.put(o, "PaidAmount", paid);
        if (paid > 0) addPayment(r, J.i(o, "ClientId"), paid, "RECEIVE", payInfo, "Received for " + J.s(o, "PlanName"), J.i(o, "Id"));
        r.audit("Approve", "Order", J.s(o, "PlanName") + " for " + J.s(o, "CustName"));
        r.msg = "Order approved";
    }

    static JsonObject batchView(Req r, JsonObject b, boolean withClients) {
        JsonObject v = b.deepCopy();
        List<JsonObject> cs = r.db.all("clients", c -> J.i(c, "GymId") == r.gymId() && J.i(c, "GymBatchId") == J.i(b, "Id") && !J.b(c, "IsDeleted"));
        v.addProperty("TotalClientCount", cs.size());
        if (withClients) v.add("ClientList", J.arr(cs.stream().map(c -> clientView(r, c, false)).toList()));
        return v;
    }

    /**
     * A batch time as the server keeps and answers it, "dd-MMM-yyyy hh:mm a" on a fixed day; the app
     * sends "dd-MM-yyyy hh:mm a" (or a time alone).
     */
    static String batchTime(String in) {
        String t = in.trim();
        String time = t.indexOf(' ') > 0 && !t.matches("\\d{1,2}:\\d{2} ?[AaPp][Mm]") ? t.substring(t.indexOf(' ') + 1) : t;
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            return "01-Jan-2000 " + f.format(f.parse(time));
        } catch (java.text.ParseException e) {
            return in;
        }
    }

    static String mobileOf(JsonObject in) { return AuthApi.norm(J.s(in, "Mobile")); }

    static JsonObject byMobile(Req r, String mobile) {
        String m = AuthApi.norm(mobile);
        return m.isEmpty() ? null : r.db.find("clients", c -> J.i(c, "GymId") == r.gymId() && !J.b(c, "IsDeleted") && m.equals(AuthApi.norm(J.s(c, "Mobile"))));
    }

    /** A known customer registered again: active, in the batch sent, with the sent orders that name a plan. */
    static JsonObject reEnrol(Req r, JsonObject c, JsonObject in) {
        if (r.db.byId("batches", r.gymId(), J.i(in, "GymBatchId")) != null) c.addProperty("GymBatchId", J.i(in, "GymBatchId"));
        c.addProperty("IsActive", true);
        c.addProperty("IsVerifiedByGym", true);
        r.audit("Update", "Customer", J.s(c, "Name") + " re-enrolled");
        JsonElement os = in.get("OrderHistory");
        if (os != null && os.isJsonArray()) for (JsonElement e : os.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (J.i(o, "PlanId") <= 0) continue;
            o.addProperty("ClientId", J.i(c, "Id"));
            createOrder(r, o, false);
        }
        r.msg = "Customer re-enrolled";
        return clientView(r, c, true);
    }

    static void register(GymStubServer s) {
        // ---- members ----
        s.on("ClientRegistrationByGymV2", r -> {
            JsonObject in = r.body;
            String mobile = mobileOf(in);
            if (mobile.isEmpty()) throw fail(400, "Enter mobile number");
            if (J.empty(J.s(in, "Name"))) throw fail(400, "Enter customer name");
            JsonObject known = byMobile(r, mobile);
            // The app sends a customer found by mobile (its Id set) again to re-enrol it: new batch, new orders.
            if (known != null && J.i(in, "Id") != J.i(known, "Id")) throw fail(400, "A customer with this mobile number already exists");
            if (known != null) return reEnrol(r, known, in);
            JsonObject c = new JsonObject();
            J.merge(c, in, CLIENT_SKIP);
            c.remove("Id");
            c.remove("Token");
            c.addProperty("Mobile", mobile);
            if (J.empty(J.s(c, "CountryCode"))) J.put(c, "CountryCode", J.s(r.user(), "CountryCode", "91"));
            int no = r.db.gym("clients", r.gymId()).stream().mapToInt(x -> J.i(x, "MembershipNo")).max().orElse(0) + 1;
            J.merge(c, J.obj("GymId", r.gymId(), "MembershipNo", String.valueOf(no), "IsActive", true, "IsVerifiedByGym", true, "IsDeleted", false,
                    "CreateDateString", J.nowS()), Set.of());
            if (J.empty(J.s(c, "GymJoiningDate"))) c.addProperty("GymJoiningDate", J.todayS());
            if (r.db.byId("batches", r.gymId(), J.i(c, "GymBatchId")) == null) c.addProperty("GymBatchId", 0);
            r.db.add("clients", c);
            r.audit("Create", "Customer", J.s(c, "Name"));
            JsonElement os = in.get("OrderHistory");
            if (os != null && os.isJsonArray()) for (JsonElement e : os.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                if (J.i(o, "PlanId") <= 0) continue;
                o.addProperty("ClientId", J.i(c, "Id"));
                createOrder(r, o, false);
            }
            r.msg = "Customer registered";
            return clientView(r, c, true);
        });
        s.on("ClientUpdateProfileByGym", r -> {
            JsonObject c = r.db.byToken("clients", r.gymId(), r.b("Token"));
            if (c == null) c = client(r, J.i(r.body, "Id") > 0 ? J.i(r.body, "Id") : J.i(r.body, "ClientId"));
            if (c == null) throw fail(404, "Customer not found");
            String mobile = mobileOf(r.body);
            JsonObject other = byMobile(r, mobile);
            if (other != null && other != c) throw fail(400, "A customer with this mobile number already exists");
            J.merge(c, r.body, CLIENT_UPDATE_SKIP);
            if (!mobile.isEmpty()) c.addProperty("Mobile", mobile);
            r.audit("Update", "Customer", J.s(c, "Name"));
            r.msg = "Profile updated";
            return clientView(r, c, true);
        });
        s.on("GetClientList", r -> {
            int f = r.body.has("VerifiedByGymFilter") ? J.i(r.body, "VerifiedByGymFilter") : -1;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.db.gym("clients", r.gymId())) {
                if (J.b(c, "IsDeleted") || (f == 0 && J.b(c, "IsVerifiedByGym")) || (f == 1 && !J.b(c, "IsVerifiedByGym"))) continue;
                if (J.match(c, r.b("Keyword"), "Name", "Mobile", "Email", "MembershipNo")) out.add(clientView(r, c, false));
            }
            Comparator<JsonObject> cmp = "Name".equalsIgnoreCase(r.b("SortingColumn"))
                    ? Comparator.comparing(c -> J.s(c, "Name", "").toLowerCase(Locale.ROOT)) : J.byId();
            out.sort("DESC".equalsIgnoreCase(J.s(r.body, "SortingDiraction", "DESC")) ? cmp.reversed() : cmp);
            return J.page(out, J.i(r.body, "PageNo"), J.i(r.body, "PageSize"));
        });
        s.on("GetClientDetails", r -> clientView(r, r.need("clients", r.q("Token"), "Customer"), true));
        s.on("GetClientDetailsByMobile", r -> {
            JsonObject c = byMobile(r, r.q("Mobile"));
            if (c == null) { r.msg = "Customer not found"; return null; }
            return clientView(r, c, true);
        });
        s.on("UploadClientProfileImageByGym", Req::upload);
        // What the members' app sends when a person asks to join a gym (by its gym code): a customer
        // that waits for the gym's approval (GetClientList with VerifiedByGymFilter 0).
        s.on("ClientJoinGymRequest", r -> {
            String code = J.s(r.body, "GymCode", "").trim();
            JsonObject gym = r.db.find("gyms", g -> code.equalsIgnoreCase(J.s(g, "GymCode")));
            if (gym == null) throw fail(404, "Gym not found");
            String mobile = mobileOf(r.body);
            if (mobile.isEmpty()) throw fail(400, "Enter mobile number");
            if (J.empty(J.s(r.body, "Name"))) throw fail(400, "Enter your name");
            int gid = J.i(gym, "Id");
            if (r.db.find("clients", c -> J.i(c, "GymId") == gid && !J.b(c, "IsDeleted") && mobile.equals(AuthApi.norm(J.s(c, "Mobile")))) != null)
                throw fail(400, "You have already asked to join this gym");
            JsonObject c = new JsonObject();
            J.merge(c, r.body, union(CLIENT_SKIP, Set.of("Id", "Token", "GymCode")));
            c.addProperty("Mobile", mobile);
            int no = r.db.gym("clients", gid).stream().mapToInt(x -> J.i(x, "MembershipNo")).max().orElse(0) + 1;
            J.merge(c, J.obj("GymId", gid, "MembershipNo", String.valueOf(no), "IsActive", true, "IsVerifiedByGym", false, "IsDeleted", false,
                    "GymBatchId", 0, "CreateDateString", J.nowS()), Set.of());
            r.db.add("clients", c);
            r.msg = "Your request has been sent to the gym";
            return J.obj("Token", J.s(c, "Token"), "Id", J.i(c, "Id"));
        });
        s.on("ApproveClientRequest", r -> {
            JsonObject c = r.need("clients", r.q("token"), "Customer");
            String st = r.q("Status") == null ? "" : r.q("Status").trim().toLowerCase(Locale.ROOT);
            boolean ok = Set.of("1", "true", "approve", "approved", "accept", "accepted", "yes").contains(st);
            c.addProperty("IsVerifiedByGym", ok);
            if (!ok) { c.addProperty("IsActive", false); c.addProperty("IsDeleted", true); }
            // A customer taken out of the gym: its pending orders are cancelled.
            if (!ok) for (JsonObject o : orders(r.db, r.gymId(), J.i(c, "Id"))) if (!J.b(o, "IsApprove") && !J.b(o, "IsCancel")) {
                o.addProperty("IsCancel", true);
                o.addProperty("CancelDateString", J.todayS());
            }
            r.audit(ok ? "Approve" : "Delete", "Joining Request", J.s(c, "Name"));
            r.msg = ok ? "Request approved" : "Request rejected";
            return true;
        });
        s.on("GetClientWithBalanceList", r -> {
            String type = r.q("BalanceType") == null ? "" : r.q("BalanceType").trim();
            String act = r.q("IsClient");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.db.gym("clients", r.gymId())) {
                if (J.b(c, "IsDeleted") || ("1".equals(act) && !J.b(c, "IsActive")) || ("0".equals(act) && J.b(c, "IsActive"))) continue;
                double bal = balance(r.db, r.gymId(), J.i(c, "Id"));
                if (bal == 0 || (type.equalsIgnoreCase("Due") && bal > 0) || (type.equalsIgnoreCase("Advance") && bal < 0)) continue;
                if (!type.equalsIgnoreCase("Due") && !type.equalsIgnoreCase("Advance") && !J.match(c, type, "Name", "Mobile")) continue;
                out.add(clientView(r, c, false));
            }
            out.sort(Comparator.comparingDouble(c -> J.d(c, "Balance")));
            return out;
        });
        s.on("GetClientsWithDeviceToken", r -> r.db.gym("clients", r.gymId()).stream()
                .filter(c -> !J.b(c, "IsDeleted") && !J.empty(J.s(c, "DeviceToken"))).map(c -> clientView(r, c, false)).toList());
        s.on("SendNotificationToClient", r -> {
            JsonElement list = r.body.get("DeviceTokenList");
            int n = list != null && list.isJsonArray() ? list.getAsJsonArray().size() : 0;
            if (J.empty(r.b("Title")) && J.empty(r.b("Message"))) throw fail(400, "Enter a message");
            r.db.add("notifications", J.obj("GymId", r.gymId(), "UserId", r.userId(), "NotificationType", r.b("NotificationType"),
                    "Title", r.b("Title"), "Message", r.b("Message"), "DeviceTokenList", list, "Count", n, "CreateDateString", J.nowS()));
            r.msg = "Notification sent to " + n + " customer(s)";
            return n;
        });

        // ---- batches ----
        s.on("SaveGymBatch", r -> {
            if (J.empty(r.b("BatchName"))) throw fail(400, "Enter batch name");
            for (String k : new String[]{"StartTimeString", "EndTimeString"}) if (!J.empty(r.b(k))) r.body.addProperty(k, batchTime(r.b(k)));
            return batchView(r, r.upsert("batches", "Batch", r.body, Set.of("ClientList", "TotalClientCount")), false);
        });
        s.on("DeleteGymBatch", r -> {
            JsonObject b = r.need("batches", r.q("Token"), "Batch");
            for (JsonObject c : r.db.gym("clients", r.gymId())) if (J.i(c, "GymBatchId") == J.i(b, "Id")) c.addProperty("GymBatchId", 0);
            r.delete("batches", "Batch", r.q("Token"));
            return true;
        });
        s.on("GetGymBatchList", r -> r.db.gym("batches", r.gymId()).stream().map(b -> batchView(r, b, false)).toList());
        s.on("GetGymBatchDetail", r -> batchView(r, r.need("batches", r.q("Token"), "Batch"), true));
        s.on("UpdateClientBatch", r -> {
            JsonObject c = r.need("clients", r.q("clientToken"), "Customer");
            JsonObject b = J.empty(r.q("batchToken")) ? null : r.need("batches", r.q("batchToken"), "Batch");
            c.addProperty("GymBatchId", b == null ? 0 : J.i(b, "Id"));
            r.audit("Update", "Customer Batch", J.s(c, "Name") + (b == null ? "" : " -> " + J.s(b, "BatchName")));
            r.msg = "Batch updated";
            return true;
        });

        // ---- subscription plans ----
        s.on("SaveBasePlan", r -> {
            if (J.empty(r.b("PlanName"))) throw fail(400, "Enter plan name");
            if (J.i(r.body, "Validity") <= 0) throw fail(400, "Enter validity");
            JsonObject p = r.upsert("baseplans", "Subscription Plan", r.body, Set.of());
            if (J.empty(J.s(p, "ValidityType"))) p.addProperty("ValidityType", "MONTHS");
            if (!p.has("IsActive")) p.addProperty("IsActive", true);
            if (J.empty(J.s(p, "PlanCode"))) p.addProperty("PlanCode", "SP" + J.i(p, "Id"));
            return p;
        });
        s.on("GetBasePlanList", r -> r.db.gym("baseplans", r.gymId()).stream().filter(p -> J.match(p, r.b("Keyword"), "PlanName", "PlanCode")).toList());
        s.on("ActiveDeactiveBasePlan", r -> {
            JsonObject p = r.need("baseplans", r.q("Token"), "Plan");
            boolean on = "true".equalsIgnoreCase(r.q("IsActive"));
            p.addProperty("IsActive", on);
            r.audit("Update", "Subscription Plan", J.s(p, "PlanName") + (on ? " activated" : " deactivated"));
            r.msg = on ? "Plan activated" : "Plan deactivated";
            return p;
        });
        s.on("DeleteBasePlan", r -> { r.delete("baseplans", "Subscription Plan", r.q("Token")); return true; });
        s.on("GetBasePlanTemplateList", r -> r.db.seedList("basePlanTemplates"));

        // ---- client orders ----
        s.on("SaveClientOrder", r -> createOrder(r, r.body, false));
        s.on("SaveClientOrderAndApproveV2", r -> createOrder(r, r.body, true));
        s.on("ApproveClientOrderV2", r -> {
            JsonObject o = r.need("orders", r.b("Token"), "Order");
            if (J.b(o, "IsCancel")) throw fail(400, "Order is cancelled");
            if (J.b(o, "IsApprove")) throw fail(400, "Order is already approved");
            for (String k : new String[]{"DateFromString", "DateToString", "PaymentMode", "TransactionRef", "Remark", "PaymentSnap"})
                if (!J.empty(r.b(k))) o.addProperty(k, r.b(k));
            for (String k : new String[]{"Price", "Discount", "Total"}) if (J.d(r.body, k) > 0) J.put(o, k, J.d(r.body, k));
            approve(r, o, J.d(r.body, "PaidAmount") > 0 ? J.d(r.body, "PaidAmount") : J.d(o, "PaidAmount"), J.with(o, "TransactionDateString", J.todayS()));
            return o;
        });
        s.on("CancelClientOrder", r -> {
            JsonObject o = r.need("orders", r.b("Token"), "Order");
            if (J.b(o, "IsCancel")) throw fail(400, "Order is already cancelled");
            o.addProperty("IsCancel", true);
            o.addProperty("CancelDateString", J.todayS());
            J.put(o, "CancelRemark", r.b("CancelRemark"));
            // the app sends the cancellation charge as the order's PaidAmount
            o.addProperty("CancelCharge", J.b(o, "IsApprove") ? J.d(r.body, "PaidAmount") : 0);
            r.audit("Cancel", "Order", J.s(o, "PlanName") + " for " + J.s(o, "CustName"));
            r.msg = "Order cancelled";
            return o;
        });
        s.on("GetClientOrderList", r -> {
            int cid = J.i(r.body, "ClientId"), st = r.body.has("FilterIsApprove") ? J.i(r.body, "FilterIsApprove") : -1;
            LocalDate from = J.reqDate(r.b("FromDateString")), to = J.reqDate(r.b("ToDateString"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : r.db.gym("orders", r.gymId())) {
                if (cid > 0 && J.i(o, "ClientId") != cid) continue;
                boolean ap = J.b(o, "IsApprove"), ca = J.b(o, "IsCancel");
                if ((st == 0 && (ap || ca)) || (st == 1 && (!ap || ca)) || (st == 2 && !ca)) continue;
                if (!J.in(J.date(o, "CreateDateString"), from, to) || !J.match(o, r.b("Keyword"), "CustName", "PlanName")) continue;
                out.add(o);
            }
            out.sort(J.byId().reversed());
            return J.page(out, J.i(r.body, "PageNo"), J.i(r.body, "PageSize"));
        });
        s.on("AddClientOrderGiftDays", r -> {
            JsonObject o = r.need("orders", r.q("Token"), "Order");
            int days = r.qi("Days", 0);
            if (days <= 0) throw fail(400, "Enter number of days");
            if (!active(o)) throw fail(400, "Only an approved order can be extended");
            LocalDate to = J.date(o, "DateToString");
            o.addProperty("DateToString", J.fmt((to == null ? J.today() : to).plusDays(days)));
            o.addProperty("GiftDays", J.i(o, "GiftDays") + days);
            r.audit("Update", "Order", days + " gift days added to " + J.s(o, "PlanName") + " for " + J.s(o, "CustName"));
            r.msg = days + " days added";
            return true;
        });

        // ---- payments and refunds ----
        s.on("SaveClientPaymentRefundByGym", r -> {
            String type = J.s(r.body, "TransactionType", "RECEIVE").trim().toUpperCase(Locale.ROOT);
            if (!type.equals("REFUND")) type = "RECEIVE";
            double amt = J.d(r.body, "Amount");
            if (amt <= 0) throw fail(400, "Enter a valid amount");
            JsonObject cur = r.db.byToken("txns", r.gymId(), r.b("Token"));
            boolean isNew = cur == null;
            int cid = J.i(r.body, "ClientId") > 0 ? J.i(r.body, "ClientId") : J.i(cur, "ClientId");
            JsonObject c = client(r, cid);
            if (c == null) throw fail(404, "Customer not found");
            String narration = (type.equals("REFUND") ? "Refund to " : "Received from ") + J.s(c, "Name");
            if (cur == null) cur = addPayment(r, cid, amt, type, r.body, narration, 0);
            else {
                J.merge(cur, r.body, Set.of("Id", "Token", "GymId", "ClientName", "CreateDateString", "OrderId"));
                cur.addProperty("TransactionType", type);
                cur.addProperty("ClientId", cid);
                cur.addProperty("Narration", narration);
            }
            if (J.date(cur, "TransactionDateString") == null) cur.addProperty("TransactionDateString", J.todayS());
            r.audit(isNew ? "Create" : "Update", type.equals("REFUND") ? "Refund" : "Payment", narration + " " + J.round(amt));
            r.msg = type.equals("REFUND") ? "Refund saved" : "Payment saved";
            return cur;
        });
        s.on("GetClientPaymentRefundDetail", r -> r.need("txns", r.q("Token"), "Transaction"));
        s.on("DeleteClientPaymentRefund", r -> { r.delete("txns", "Payment", r.q("Token")); return true; });
        s.on("UploadPaymentSnap", Req::upload);

        // ---- discount offers ----
        s.on("GetGymOfferList", r -> {
            List<JsonObject> out = r.db.gym("offers", r.gymId());
            out.sort(J.byId().reversed());
            return out;
        });
        s.on("SaveGymOffer", r -> {
            String code = J.s(r.body, "CouponCode", "").trim().toUpperCase(Locale.ROOT);
            if (J.empty(r.b("OfferName"))) throw fail(400, "Enter offer name");
            JsonObject same = r.db.find("offers", o -> J.i(o, "GymId") == r.gymId() && !code.isEmpty() && code.equals(J.s(o, "CouponCode")));
            if (same != null && !J.s(same, "Token").equals(r.b("Token"))) throw fail(400, "Coupon code already exists");
            JsonObject o = r.upsert("offers", "Offer", r.body, Set.of("expired"));
            o.addProperty("CouponCode", code);
            return o;
        });
        s.on("GymOfferUpdateStatus", r -> {
            JsonObject o = r.need("offers", r.q("Token"), "Offer");
            o.addProperty("IsActive", !J.b(o, "IsActive"));
            r.audit("Update", "Offer", J.s(o, "OfferName") + (J.b(o, "IsActive") ? " activated" : " deactivated"));
            r.msg = J.b(o, "IsActive") ? "Offer activated" : "Offer deactivated";
            return true;
        });
        s.on("GymOfferValidateCouponCode", r -> {
            String code = r.q("CouponCode") == null ? "" : r.q("CouponCode").trim().toUpperCase(Locale.ROOT);
            if (code.isEmpty()) throw fail(400, "Enter coupon code");
            if (r.db.find("offers", o -> J.i(o, "GymId") == r.gymId() && code.equals(J.s(o, "CouponCode"))) != null)
                throw fail(400, "Coupon code already exists");
            r.msg = "Coupon code is available";
            return true;
        });
        s.on("DeleteGymOffer", r -> { r.delete("offers", "Offer", r.q("Token")); return true; });
    }
}
