package stubs.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static stubs.server.Req.fail;

/**
 * Reports computed from the stored data (dashboard, collections, expiry, ledger, day book, tax,
 * receipts, ID card, SMS and activity logs), expenses and leads (visitors).
 */
final class ReportApi {
    private ReportApi() {}

    // ---- printable documents: a small HTML page stored like an upload; its URL is returned ----
    static String document(Req r, String name, String title, List<String[]> rows) {
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(esc(title))
                .append("</title></head><body style=\"font-family:sans-serif\"><h2>").append(esc(J.s(r.gym(), "GymName", ""))).append("</h2><h3>")
                .append(esc(title)).append("</h3><table cellpadding=\"4\">");
        for (String[] row : rows) h.append("<tr><td><b>").append(esc(row[0])).append("</b></td><td>").append(esc(row[1])).append("</td></tr>");
        h.append("</table></body></html>");
        String file = name.replaceAll("[^A-Za-z0-9_-]", "_") + "_" + J.token().substring(0, 8) + ".html";
        r.db.files.put(file, h.toString().getBytes(StandardCharsets.UTF_8));
        return r.fileUrl(file);
    }

    static String esc(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    static String money(double v) { return String.valueOf(J.round(v)); }

    // ---- ledger entries (TxInfoVo) ----
    static List<JsonObject> entries(Req r, int clientId, boolean orders, boolean expenses) {
        List<JsonObject> out = new ArrayList<>();
        int g = r.gymId();
        if (orders) for (JsonObject o : r.db.gym("orders", g)) {
            if (!MemberApi.active(o) || (clientId > 0 && J.i(o, "ClientId") != clientId)) continue;
            out.add(J.obj("Id", J.i(o, "Id"), "InAmt", 0, "OutAmt", J.d(o, "Total"), "TType", "ORDER", "Token", J.s(o, "Token"),
                    "TDateString", J.fmt(J.date(J.s(o, "ApproveDateString", J.s(o, "CreateDateString")))),
                    "Narration", J.s(o, "PlanName") + " (" + J.s(o, "DateFromString") + " to " + J.s(o, "DateToString") + ")"
                            + (clientId > 0 ? "" : " - " + J.s(o, "CustName"))));
        }
        for (JsonObject t : r.db.gym("txns", g)) {
            if (clientId > 0 && J.i(t, "ClientId") != clientId) continue;
            boolean refund = "REFUND".equals(J.s(t, "TransactionType"));
            String mode = J.s(t, "PaymentMode", "");
            out.add(J.obj("Id", J.i(t, "Id"), "InAmt", refund ? 0 : J.d(t, "Amount"), "OutAmt", refund ? J.d(t, "Amount") : 0,
                    "TType", refund ? "REFUND" : "RECEIVE", "Token", J.s(t, "Token"), "TDateString", J.fmt(J.date(t, "TransactionDateString")),
                    "PaymentSnap", J.empty(J.s(t, "PaymentSnap")) ? null : J.s(t, "PaymentSnap"),
                    "Narration", J.s(t, "Narration", "") + (mode.isEmpty() ? "" : " by " + mode)
                            + (J.empty(J.s(t, "TransactionRef")) ? "" : " (Ref " + J.s(t, "TransactionRef") + ")")));
        }
        if (expenses) for (JsonObject e : r.db.gym("expenses", g))
            out.add(J.obj("Id", J.i(e, "Id"), "InAmt", 0, "OutAmt", J.d(e, "Amount"), "TType", "EXPENSE", "Token", J.s(e, "Token"),
                    "TDateString", J.fmt(J.date(e, "ExpensesDateString")), "PaymentSnap", J.s(e, "Image"),
                    "Narration", J.s(e, "ExpensesCategoryName", "Expense") + (J.empty(J.s(e, "Remark")) ? "" : ": " + J.s(e, "Remark"))));
        out.sort(J.byDate("TDateString").thenComparing(J.byId()));
        return out;
    }

    /** Entries within [from, to], preceded by an opening balance of everything before from. */
    static List<JsonObject> range(List<JsonObject> all, LocalDate from, LocalDate to) {
        double ob = 0;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : all) {
            LocalDate d = J.date(e, "TDateString");
            if (from != null && d != null && d.isBefore(from)) ob += J.d(e, "InAmt") - J.d(e, "OutAmt");
            else if (J.in(d, from, to)) out.add(e);
        }
        if (from != null) out.add(0, J.obj("Id", 0, "InAmt", ob > 0 ? ob : 0, "OutAmt", ob < 0 ? -ob : 0, "Narration", "Opening Balance",
                "TDateString", J.fmt(from), "TType", "OPENING BALANCE"));
        return out;
    }

    static List<JsonObject> tax(Req r, LocalDate from, LocalDate to, boolean monthly) {
        JsonObject gym = r.gym();
        double rate = J.b(gym, "IsEnableGSTIN") ? J.d(gym, "TaxRate") : 0;
        Map<LocalDate, JsonObject> rows = new TreeMap<>();
        for (JsonObject o : r.db.gym("orders", r.gymId())) {
            LocalDate d = J.date(J.s(o, "ApproveDateString", J.s(o, "CreateDateString")));
            if (!MemberApi.active(o) || J.d(o, "Total") <= 0 || d == null || !J.in(d, from, to)) continue;
            LocalDate key = monthly ? d.withDayOfMonth(1) : d;
            JsonObject row = rows.computeIfAbsent(key, k -> J.obj("DateString", J.fmt(k), "InvoiceCount", 0, "TotalAmount", 0, "TaxName", J.s(gym, "TaxName", "GST"),
                    "TaxRate", rate, "GSTRate", rate));
            row.addProperty("InvoiceCount", J.i(row, "InvoiceCount") + 1);
            row.addProperty("TotalAmount", J.d(row, "TotalAmount") + J.d(o, "Total"));
        }
        for (JsonObject row : rows.values()) {
            double total = J.d(row, "TotalAmount"), taxable = total / (1 + rate / 100), tax = total - taxable;
            J.merge(row, J.obj("TotalAmount", total, "TotalTaxableAmt", taxable, "TaxAmt", tax, "CGSTAmt", tax / 2, "SGSTAmt", tax / 2), Set.of());
        }
        return new ArrayList<>(rows.values());
    }

    /** InvoicePrintVo of an order (tax included in the total, split into CGST/SGST halves). */
    static JsonObject invoice(Req r, JsonObject o) {
        JsonObject gym = r.gym(), c = MemberApi.client(r, J.i(o, "ClientId"));
        double rate = J.b(gym, "IsEnableGSTIN") ? J.d(gym, "TaxRate") : 0, f = 1 + rate / 100;
        double total = J.d(o, "Total"), reg = J.d(o, "RegistrationAmt"), taxable = total / f, tax = total - taxable;
        return J.obj("GymDetail", gym.deepCopy(), "ClientName", J.s(c, "Name", J.s(o, "CustName")), "ClientMobile", J.s(c, "Mobile"), "ClientEmail", J.s(c, "Email"),
                "GymInvoiceNo", J.s(o, "GymInvoiceNo"), "OrderNo", J.s(o, "OrderNo", "ORD" + J.i(o, "Id")), "PaymentMode", J.s(o, "PaymentMode"),
                "PlanType", J.s(o, "PlanType"), "PlanTitle", J.s(o, "PlanName"), "PlanId", J.i(o, "PlanId"), "Price", J.d(o, "Price"),
                "Discount", J.d(o, "Discount"), "Total", total, "RegistrationAmt", reg, "RegistrationTaxableAmt", reg / f,
                "PriceTaxableAmt", (total - reg) / f, "TotalTaxableAmt", taxable, "TaxRate", rate, "TaxAmt", tax, "CGSTRate", rate / 2,
                "SGSTRate", rate / 2, "CGSTAmt", tax / 2, "SGSTAmt", tax / 2, "TaxName", J.s(gym, "TaxName", "GST"), "IsCancel", J.b(o, "IsCancel"),
                "DateFromString", J.s(o, "DateFromString"), "DateToString", J.s(o, "DateToString"), "CreateDateString", J.s(o, "CreateDateString"));
    }

    /** The order with this token, or a receipt-like view of a payment/refund with this token. */
    static JsonObject receipt(Req r, String token) {
        JsonObject o = r.db.byToken("orders", r.gymId(), token);
        if (o != null) return invoice(r, o);
        JsonObject t = r.need("txns", token, "Receipt");
        boolean refund = "REFUND".equals(J.s(t, "TransactionType"));
        return invoice(r, J.obj("ClientId", J.i(t, "ClientId"), "CustName", J.s(t, "ClientName"), "OrderNo", "TX" + J.i(t, "Id"),
                "PaymentMode", J.s(t, "PaymentMode"), "PlanType", refund ? "Refund" : "Payment", "PlanName", refund ? "Refund" : "Payment received",
                "Price", J.d(t, "Amount"), "Total", J.d(t, "Amount"), "CreateDateString", J.s(t, "TransactionDateString")));
    }

    static JsonObject dashboard(Req r) {
        Store db = r.db;
        int g = r.gymId();
        LocalDate today = J.reqDate(r.b("ToDateString"));
        if (today == null) today = J.today();
        final LocalDate day = today, month0 = today.withDayOfMonth(1), d30 = today.minusDays(29);
        List<JsonObject> clients = db.all("clients", c -> J.i(c, "GymId") == g && !J.b(c, "IsDeleted"));
        List<JsonObject> active = clients.stream().filter(c -> J.b(c, "IsActive") && J.b(c, "IsVerifiedByGym")).toList();
        JsonObject o = new JsonObject();
        o.addProperty("TotalClient", active.size());
        List<JsonObject> pending = db.all("orders", x -> J.i(x, "GymId") == g && !J.b(x, "IsApprove") && !J.b(x, "IsCancel"));
        pending.sort(J.byId().reversed());
        o.add("PendingOrderRequest", J.arr(pending));
        o.add("PendingJoiningRequest", J.arr(clients.stream().filter(c -> !J.b(c, "IsVerifiedByGym")).map(c -> MemberApi.clientView(r, c, false)).toList()));
        Map<Integer, Long> present = new LinkedHashMap<>();
        for (JsonObject a : db.gym("attendance", g)) if (J.in(J.date(a, "ScanDateString"), d30, day)) present.merge(J.i(a, "ClientId"), 1L, Long::sum);
        o.add("RegularClients", J.arr(active.stream().filter(c -> present.containsKey(J.i(c, "Id")))
                .sorted(Comparator.comparingLong((JsonObject c) -> present.get(J.i(c, "Id"))).reversed()).limit(10)
                .map(c -> J.with(MemberApi.clientView(r, c, false), "AttendanceAvg", present.get(J.i(c, "Id")) * 100.0 / 30)).toList()));
        Map<Integer, Double> spent = new LinkedHashMap<>();
        for (JsonObject x : db.gym("orders", g)) if (MemberApi.active(x)) spent.merge(J.i(x, "ClientId"), J.d(x, "Total"), Double::sum);
        o.add("PremiumClients", J.arr(active.stream().filter(c -> spent.getOrDefault(J.i(c, "Id"), 0.0) > 0)
                .sorted(Comparator.comparingDouble((JsonObject c) -> spent.get(J.i(c, "Id"))).reversed()).limit(10)
                .map(c -> J.with(MemberApi.clientView(r, c, false), "TotalAmount", spent.get(J.i(c, "Id")))).toList()));
        double coll = 0;
        for (JsonObject t : db.gym("txns", g))
            if (J.in(J.date(t, "TransactionDateString"), month0, day)) coll += "REFUND".equals(J.s(t, "TransactionType")) ? -J.d(t, "Amount") : J.d(t, "Amount");
        J.put(o, "MonthlyCollection", coll);
        Map<String, JsonObject> top = new LinkedHashMap<>();
        for (JsonObject x : db.gym("orders", g)) {
            String type = J.s(x, "PlanType");
            if (!MemberApi.active(x) || MemberApi.BASE.equals(type)) continue;
            JsonObject p = MemberApi.DIET.equals(type) ? DietApi.find(db, g, J.i(x, "PlanId")) : WorkoutApi.find(db, g, J.i(x, "PlanId"));
            JsonObject row = top.computeIfAbsent(type + J.i(x, "PlanId"), k -> J.obj("PlanCode", J.s(p, "PlanCode"), "Title", J.s(x, "PlanName"),
                    "Image", J.s(p, "Image"), "PlanType", type, "OrderCount", 0));
            row.addProperty("OrderCount", J.i(row, "OrderCount") + 1);
        }
        o.add("TopSellingPlans", J.arr(top.values().stream().sorted(Comparator.comparingInt((JsonObject x) -> J.i(x, "OrderCount")).reversed()).limit(5).toList()));
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject c : active) for (String[] ev : new String[][]{{"DOBString", "Birthday"}, {"MarriageDateString", "Anniversary"}}) {
            LocalDate d = J.date(c, ev[0]);
            if (d != null && d.getYear() > 1 && d.getMonth() == day.getMonth() && d.getDayOfMonth() == day.getDayOfMonth())
                events.add(J.obj("ClientId", J.i(c, "Id"), "EventType", ev[1], "Name", J.s(c, "Name"), "ProfileImage", J.s(c, "ProfileImage"), "Token", J.s(c, "Token")));
        }
        o.add("EventList", J.arr(events));
        o.addProperty("WithoutBatchClient", active.stream().filter(c -> db.byId("batches", g, J.i(c, "GymBatchId")) == null).count());
        o.addProperty("NewJoining", clients.stream().filter(c -> J.in(J.date(c, "CreateDateString"), d30, day)).count());
        o.addProperty("ExpiredSubscription", active.stream().filter(c -> {
            JsonObject sub = MemberApi.subscription(MemberApi.orders(db, g, J.i(c, "Id")));
            LocalDate to = J.date(sub, "DateToString");
            return to != null && to.isBefore(day);
        }).count());
        o.addProperty("PresentToday", db.gym("attendance", g).stream().filter(a -> day.equals(J.date(a, "ScanDateString"))).map(a -> J.i(a, "ClientId")).distinct().count());
        List<JsonObject> visitors = db.gym("visitors", g);
        o.addProperty("VisitorLast30Days", visitors.stream().filter(v -> J.in(J.date(v, "ScanDateString"), d30, day)).count());
        o.addProperty("TotalVisitor", visitors.size());
        return o;
    }

    static void register(GymStubServer s) {
        s.on("GetGymDashboard", ReportApi::dashboard);
        s.on("GetCollections", r -> {
            LocalDate from = J.date(r.q("FromDate")), to = J.date(r.q("ToDate"));
            Map<Integer, Double> sum = new LinkedHashMap<>();
            for (JsonObject t : r.db.gym("txns", r.gymId()))
                if (J.in(J.date(t, "TransactionDateString"), from, to))
                    sum.merge(J.i(t, "ClientId"), "REFUND".equals(J.s(t, "TransactionType")) ? -J.d(t, "Amount") : J.d(t, "Amount"), Double::sum);
            List<JsonObject> out = new ArrayList<>();
            sum.forEach((id, amt) -> {
                JsonObject c = MemberApi.client(r, id);
                if (c != null) out.add(J.with(MemberApi.clientView(r, c, false), "Amount", amt));
            });
            out.sort(Comparator.comparingDouble((JsonObject c) -> J.d(c, "Amount")).reversed());
            return out;
        });
        s.on("GetExpiredSubscriptions", r -> {
            LocalDate till = J.date(r.q("TillDate"));
            if (till == null) till = J.today();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.db.gym("clients", r.gymId())) {
                if (J.b(c, "IsDeleted")) continue;
                LocalDate to = J.date(MemberApi.subscription(MemberApi.orders(r.db, r.gymId(), J.i(c, "Id"))), "DateToString");
                if (to != null && !to.isAfter(till)) out.add(MemberApi.clientView(r, c, false));
            }
            out.sort(J.byDate("ExpiredDateString"));
            return out;
        });
        s.on("GetClientLedger", r -> {
            JsonObject c = r.need("clients", r.q("ClientToken"), "Customer");
            return range(entries(r, J.i(c, "Id"), true, false), J.date(r.q("FromDate")), J.date(r.q("ToDate")));
        });
        s.on("GetDayBook", r -> range(entries(r, 0, false, true), J.date(r.q("FromDate")), J.date(r.q("ToDate"))));
        s.on("GetGymTaxReportDaily", r -> tax(r, J.date(r.q("FromDate")), J.date(r.q("ToDate")), false));
        s.on("GetGymTaxReportMonthly", r -> tax(r, J.date(r.q("FromDate")), J.date(r.q("ToDate")), true));
        s.on("GetGymClientReceiptPrintData", r -> receipt(r, r.q("Token")));
        s.on("GetGymClientReceiptPrintV2", r -> {
            JsonObject i = receipt(r, r.q("Token"));
            List<String[]> rows = new ArrayList<>();
            for (String k : new String[]{"GymInvoiceNo", "OrderNo", "CreateDateString", "ClientName", "ClientMobile", "PlanTitle", "PlanType",
                    "DateFromString", "DateToString", "Price", "Discount", "RegistrationAmt", "TotalTaxableAmt", "CGSTAmt", "SGSTAmt", "Total", "PaymentMode"})
                if (!J.empty(J.s(i, k))) rows.add(new String[]{k.replace("String", ""), J.s(i, k)});
            if (J.b(i, "IsCancel")) rows.add(new String[]{"Status", "Cancelled"});
            // the app adds the file name to its receipt-PDF folder
            return MemberFiles.receiptPdf(r, "Receipt_" + J.s(i, "OrderNo"), J.s(r.gym(), "GymName", "") + " - Receipt", rows);
        });
        s.on("GetGymClientIDCard", r -> {
            JsonObject c = MemberApi.clientView(r, r.need("clients", r.q("Token"), "Customer"), false);
            // the app adds the file name to its ID-card folder and shows the picture
            return MemberFiles.idCard(r, "IDCard_" + J.s(c, "MembershipNo"), J.s(r.gym(), "GymName", ""), List.of(new String[]{"Name", J.s(c, "Name")},
                    new String[]{"Membership No", "C" + J.s(c, "MembershipNo")}, new String[]{"Mobile", "+" + J.s(c, "CountryCode", "") + " " + J.s(c, "Mobile")},
                    new String[]{"Batch", J.s(c, "BatchName", "-")}, new String[]{"Valid till", J.s(c, "ExpiredDateString", "-")}));
        });
        s.on("GetSmsHistoryReport", r -> {
            LocalDate from = J.reqDate(r.b("FromDateString")), to = J.reqDate(r.b("ToDateString"));
            List<JsonObject> out = r.db.all("smslog", m -> J.i(m, "GymId") == r.gymId() && J.in(J.date(m, "MessageDateString"), from, to)
                    && J.match(m, r.b("Keyword"), "Mobile", "MessageText"));
            out.sort(J.byId().reversed());
            int n = out.size();
            return J.page(out, J.i(r.body, "PageNo"), J.i(r.body, "PageSize")).stream().map(m -> J.with(m, "TotalRecord", n)).toList();
        });
        s.on("GetGymDataLogs", r -> {
            JsonObject f = r.body;
            LocalDate from = J.date(f, "FilterDateFrom"), to = J.date(f, "FilterDateTo");
            List<JsonObject> out = r.db.all("activitylogs", l -> J.i(l, "GymId") == r.gymId() && J.in(J.date(l, "LogDateString"), from, to)
                    && (J.i(f, "FilterUserId") <= 0 || J.i(l, "UserId") == J.i(f, "FilterUserId"))
                    && (J.empty(J.s(f, "FilterLogEvent")) || J.s(f, "FilterLogEvent").equalsIgnoreCase(J.s(l, "LogEvent")))
                    && (J.empty(J.s(f, "FilterModule")) || J.s(f, "FilterModule").equalsIgnoreCase(J.s(l, "Module")))
                    && J.match(l, J.s(f, "Keyword"), "UserName", "Module", "LogData"));
            out.sort(J.byId().reversed());
            return J.page(out, J.i(f, "PageNo"), J.i(f, "PageSize") > 0 ? J.i(f, "PageSize") : 70);
        });

        // ---- expenses ----
        s.on("SaveExpensesCategory", r -> {
            String name = J.s(r.body, "ExpensesCategoryName", "").trim();
            if (name.isEmpty()) throw fail(400, "Enter category name");
            JsonObject same = r.db.find("expcats", c -> J.i(c, "GymId") == r.gymId() && name.equalsIgnoreCase(J.s(c, "ExpensesCategoryName", "")));
            if (same != null && !J.s(same, "Token").equals(r.b("Token"))) throw fail(400, "Category already exists");
            return r.upsert("expcats", "Expense Category", r.body, Set.of());
        });
        s.on("DeleteExpensesCategory", r -> {
            JsonObject c = r.need("expcats", r.q("Token"), "Category");
            if (r.db.gym("expenses", r.gymId()).stream().anyMatch(e -> J.i(e, "ExpensesCategoryId") == J.i(c, "Id")))
                throw fail(400, "This category has expenses and cannot be deleted");
            r.delete("expcats", "Expense Category", r.q("Token"));
            return true;
        });
        s.on("GetExpensesCategoryList", r -> r.db.gym("expcats", r.gymId()).stream().filter(c -> J.match(c, r.b("Keyword"), "ExpensesCategoryName")).toList());
        s.on("SaveExpenses", r -> {
            if (J.d(r.body, "Amount") <= 0) throw fail(400, "Enter a valid amount");
            JsonObject cat = r.db.byId("expcats", r.gymId(), J.i(r.body, "ExpensesCategoryId"));
            if (cat == null) throw fail(400, "Select expense category");
            r.body.addProperty("ExpensesCategoryName", J.s(cat, "ExpensesCategoryName"));
            JsonObject e = r.upsert("expenses", "Expense", r.body, Set.of("CreatedByName"));
            if (!e.has("CreatedByName")) e.addProperty("CreatedByName", J.s(r.user, "Name"));
            if (J.date(e, "ExpensesDateString") == null) e.addProperty("ExpensesDateString", J.todayS());
            return e;
        });
        s.on("DeleteExpenses", r -> { r.delete("expenses", "Expense", r.q("Token")); return true; });
        s.on("UploadExpensesDoc", Req::upload);
        s.on("GetExpensesList", r -> {
            int cat = J.i(r.body, "ExpensesCategoryId");
            LocalDate from = J.date(r.b("FilterDateFrom")), to = J.date(r.b("FilterDateTo"));
            List<JsonObject> out = r.db.all("expenses", e -> J.i(e, "GymId") == r.gymId() && (cat <= 0 || J.i(e, "ExpensesCategoryId") == cat)
                    && J.in(J.date(e, "ExpensesDateString"), from, to) && J.match(e, r.b("Keyword"), "ExpensesCategoryName", "Remark"));
            out.sort(J.byDate("ExpensesDateString").thenComparing(J.byId()).reversed());
            return J.page(out, J.i(r.body, "PageNo"), J.i(r.body, "PageSize"));
        });

        // ---- leads (gym visitors) ----
        s.on("SaveGymVisitor", r -> {
            if (J.empty(r.b("Name"))) throw fail(400, "Enter name");
            if (AuthApi.norm(r.b("Mobile")).isEmpty()) throw fail(400, "Enter mobile number");
            JsonObject v = r.upsert("visitors", "Lead", r.body, MemberApi.CLIENT_SKIP);
            v.addProperty("Mobile", AuthApi.norm(r.b("Mobile")));
            if (J.empty(J.s(v, "ScanDateString"))) v.addProperty("ScanDateString", J.s(v, "CreateDateString"));
            return v;
        });
        s.on("DeleteGymVisitor", r -> { r.delete("visitors", "Lead", r.q("Token")); return true; });
        s.on("GetGymVisitors", r -> {
            LocalDate from = J.date(r.q("FromDate")), to = J.date(r.q("ToDate"));
            List<JsonObject> out = r.db.all("visitors", v -> J.i(v, "GymId") == r.gymId() && J.in(J.date(v, "ScanDateString"), from, to));
            out.sort(J.byId().reversed());
            return out;
        });
    }
}
