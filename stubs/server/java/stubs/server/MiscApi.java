package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.server.Req.fail;

/** Dropdowns, app config, static pages, FAQ, setup wizard, coaches, champions, invoice clauses and message templates. */
final class MiscApi {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{\\{?\\s*(\\w+)\\s*}?}");

    private MiscApi() {}

    static String page(Req r, String key) { return J.s(r.db.seed.getAsJsonObject("pages"), key); }

    static boolean has(Req r, String table) { return !r.db.gym(table, r.gymId()).isEmpty(); }

    /** Fills {Name}, {Mobile}, {GymName}, {ExpiryDate}, {Balance}, {MembershipNo} with the member's data. */
    static String fill(String text, Map<String, String> values) {
        if (text == null) return null;
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String v = values.get(m.group(1).toLowerCase(Locale.ROOT));
            m.appendReplacement(sb, Matcher.quoteReplacement(v != null ? v : m.group()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static void register(GymStubServer s) {
        s.on("GetStateDDL", r -> r.db.seedList("states"));
        s.on("GetCityDDL", r -> {
            List<JsonObject> out = new ArrayList<>();
            JsonObject cities = r.db.seed.getAsJsonObject("cities");
            for (Map.Entry<String, JsonElement> e : cities.entrySet())
                if (J.empty(r.q("StateCode")) || e.getKey().equalsIgnoreCase(r.q("StateCode").trim()))
                    e.getValue().getAsJsonArray().forEach(c -> out.add(J.obj("Text", c.getAsString(), "Value", c.getAsString())));
            return out;
        });
        s.on("GetPaymentModeList", r -> r.db.seedList("paymentModes"));
        s.on("GetAppConfig", r -> J.with(r.db.seed.getAsJsonObject("appConfig"), "CurrentDate", J.todayS(), "AppId", r.q("appid")));
        s.on("GetPrivacyPolicyPageInfo", r -> page(r, "privacy"));
        s.on("GetAboutPageInfo", r -> page(r, "about"));
        s.on("GetTermAndConditionsPageInfo", r -> page(r, "terms"));
        s.on("GetRefundPolicyPageInfo", r -> page(r, "refund"));
        s.on("GetFAQs", r -> J.page(r.db.seedList("faqs"), r.qi("PageNo", 1), r.qi("PageSize", 20)));

        // ---- setup wizard: a step is completed when the gym has the data it asks for ----
        s.on("GetWizard", r -> {
            List<JsonObject> steps = r.db.seedList("wizard");
            if (r.user == null) return steps;
            JsonObject g = r.gym;
            for (JsonObject w : steps) {
                boolean done = switch (J.s(w, "Name", "")) {
                    case "REGISTRATION" -> true;
                    case "UPI" -> !J.empty(J.s(g, "UPI"));
                    case "LOCATION" -> J.d(g, "Lat") != 0 || J.d(g, "Long") != 0;
                    case "SUBSCRIPTION" -> has(r, "baseplans");
                    case "BATCH" -> has(r, "batches");
                    case "EQUIPMENT" -> has(r, "gymequip");
                    case "WORKOUT" -> has(r, "wplans");
                    case "DIET" -> has(r, "dietplans");
                    case "CHAMPIONS" -> has(r, "champions");
                    case "COACH" -> has(r, "coaches");
                    case "STAFF" -> r.db.gym("users", r.gymId()).size() > 1;
                    default -> false;
                };
                w.addProperty("IsCompleted", done);
            }
            return steps;
        });
        s.on("UpdateWizardComplete", r -> {
            r.gym().addProperty("IsWizardCompleted", true);
            r.msg = "Setup completed";
            return true;
        });

        // ---- coaches and champions ----
        s.on("GetCoachList", r -> r.db.gym("coaches", r.gymId()));
        s.on("SaveCoach", r -> {
            if (J.empty(r.b("CoachName"))) throw fail(400, "Enter coach name");
            return r.upsert("coaches", "Coach", r.body, Set.of());
        });
        s.on("DeleteCoach", r -> { r.delete("coaches", "Coach", r.q("Token")); return true; });
        s.on("GetCoachTemplateList", r -> r.db.seedList("coachTemplates"));
        s.on("UploadCoachImage", Req::upload);
        s.on("GetChampionsList", r -> r.db.gym("champions", r.gymId()));
        s.on("SaveChampion", r -> {
            if (J.empty(r.b("ChampionsName"))) throw fail(400, "Enter champion name");
            return r.upsert("champions", "Champion", r.body, Set.of());
        });
        s.on("GetChampionsTemplateList", r -> r.db.seedList("championTemplates"));
        s.on("DeleteChampion", r -> { r.delete("champions", "Champion", r.q("Token")); return true; });
        s.on("UploadChampionImage", Req::upload);

        // ---- invoice clauses (one record per gym) ----
        s.on("GetInvoiceClauseDetail", r -> {
            JsonObject c = r.db.find("clauses", x -> J.i(x, "GymId") == r.gymId());
            return c != null ? c : J.obj("Line1", "", "Line2", "", "Line3", "", "Line4", "");
        });
        s.on("UpdateInvoiceClause", r -> {
            JsonObject c = r.db.find("clauses", x -> J.i(x, "GymId") == r.gymId());
            if (c == null) c = r.db.add("clauses", J.obj("GymId", r.gymId()));
            for (String k : new String[]{"Line1", "Line2", "Line3", "Line4"}) c.addProperty(k, J.s(r.body, k, ""));
            r.audit("Update", "Invoice Clause", J.s(c, "Line1"));
            r.msg = "Invoice clauses saved";
            return c;
        });

        // ---- message templates ----
        s.on("SaveWhatsappTemplate", r -> {
            if (J.empty(r.b("TemplateName")) || J.empty(r.b("TemplateText"))) throw fail(400, "Enter template name and text");
            return r.upsert("templates", "Message Template", r.body, Set.of());
        });
        s.on("DeleteWhatsappTemplate", r -> { r.delete("templates", "Message Template", r.q("Token")); return true; });
        s.on("GetWhatsappTemplateList", r -> r.db.gym("templates", r.gymId()).stream()
                .filter(t -> J.match(t, r.b("Keyword"), "TemplateName", "TemplateText")).toList());
        s.on("GetWhatsappTemplateListforClient", r -> {
            JsonObject c0 = MemberApi.client(r, r.qi("ClientId", 0));
            if (c0 == null) throw fail(404, "Customer not found");
            JsonObject c = MemberApi.clientView(r, c0, false);
            Map<String, String> v = new java.util.HashMap<>();
            v.put("name", J.s(c, "Name", ""));
            v.put("customername", J.s(c, "Name", ""));
            v.put("mobile", J.s(c, "Mobile", ""));
            v.put("gymname", J.s(r.gym, "GymName", ""));
            v.put("expirydate", J.s(c, "ExpiredDateString", ""));
            v.put("balance", ReportApi.money(J.d(c, "Balance")));
            v.put("membershipno", "C" + J.s(c, "MembershipNo", ""));
            return r.db.gym("templates", r.gymId()).stream().map(t -> J.with(t, "TemplateText", fill(J.s(t, "TemplateText"), v))).toList();
        });
    }
}
