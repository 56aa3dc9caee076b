package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import static stubs.server.Req.fail;

/** Diet plans of a gym (plan + per-day items), the food library and the diet plan templates from the seed. */
final class DietApi {
    private DietApi() {}

    static JsonObject find(Store db, int gymId, int id) { return db.byId("dietplans", gymId, id); }

    static List<JsonObject> items(Store db, JsonObject plan) {
        List<JsonObject> out = db.all("dietitems", i -> J.i(i, "GymId") == J.i(plan, "GymId") && J.i(i, "DietPlanId") == J.i(plan, "Id"));
        out.sort(Comparator.comparingInt((JsonObject i) -> J.i(i, "Day")).thenComparingInt(i -> J.i(i, "DietTypeDisplayPosition")).thenComparing(J.byId()));
        return out;
    }

    static String seedName(Store db, String list, int id) {
        return db.seedList(list).stream().filter(x -> J.i(x, "Id") == id).map(x -> J.s(x, "Name")).findFirst().orElse(null);
    }

    /** Fills type and food names from the seed data. */
    static JsonObject fill(Store db, JsonObject item) {
        for (JsonObject t : db.seedList("dietTypes")) if (J.i(t, "Id") == J.i(item, "DietTypeId")) {
            item.addProperty("DietTypeName", J.s(t, "Name"));
            item.addProperty("DietTypeDisplayPosition", J.i(t, "Id"));
        }
        for (JsonObject f : db.seedList("dietItems")) if (J.i(f, "DietItemId") == J.i(item, "DietItemId"))
            for (String k : new String[]{"DietItemName", "Image", "Description"}) if (J.empty(J.s(item, k))) J.put(item, k, J.s(f, k));
        if (!item.has("IsActive")) item.addProperty("IsActive", true);
        return item;
    }

    /** DietDataVo of a stored plan or template (items given), with its day list and optionally the items. */
    static JsonObject view(JsonObject plan, List<JsonObject> items, boolean withItems, Store db) {
        JsonObject v = plan.deepCopy();
        v.remove("Items");
        v.addProperty("DietPlanId", J.i(plan, "Id"));
        if (J.empty(J.s(v, "PlanName"))) J.put(v, "PlanName", J.s(plan, "Title", "").replace(" ", ""));
        J.put(v, "DietCategoryName", seedName(db, "dietCategories", J.i(plan, "DietCategoryId")));
        int days = Math.max(J.i(plan, "NoOfDays"), items.stream().mapToInt(i -> J.i(i, "Day")).max().orElse(0));
        v.addProperty("NoOfDays", days);
        JsonArray dl = new JsonArray();
        for (int d = 1; d <= days; d++) {
            final int day = d;
            dl.add(J.obj("Day", d, "DietCount", items.stream().filter(i -> J.i(i, "Day") == day).count(), "IsCompleted", false));
        }
        v.add("DietPlanDayList", dl);
        if (withItems) v.add("DietPlanDetailList", J.arr(items));
        if (!v.has("IsActive")) v.addProperty("IsActive", true);
        return v;
    }

    static JsonObject view(Store db, JsonObject plan, boolean withItems) { return view(plan, items(db, plan), withItems, db); }

    static JsonObject template(Store db, String token) {
        for (JsonObject t : db.seedList("dietPlanTemplates")) if (J.s(t, "Token").equals(token)) return t;
        throw fail(404, "Template not found");
    }

    static List<JsonObject> templateItems(Store db, JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        int n = 0;
        if (t.has("Items")) for (JsonElement e : t.getAsJsonArray("Items")) {
            JsonObject i = fill(db, e.getAsJsonObject().deepCopy());
            i.addProperty("Id", ++n);
            i.addProperty("Token", J.s(t, "Token") + "-" + n);
            i.addProperty("DietPlanId", J.i(t, "Id"));
            out.add(i);
        }
        return out;
    }

    /** Adds a copy of the given days at the end of the plan. */
    static void copyDays(Req r, JsonObject plan, String days) {
        List<JsonObject> items = items(r.db, plan);
        int last = Math.max(J.i(plan, "NoOfDays"), items.stream().mapToInt(i -> J.i(i, "Day")).max().orElse(0));
        for (String d : days == null ? new String[0] : days.split("[,\\s]+")) {
            int day;
            try { day = Integer.parseInt(d.trim()); } catch (Exception e) { continue; }
            if (day < 1 || day > last) throw fail(400, "Day " + day + " does not exist");
            int target = ++last;
            for (JsonObject i : items) if (J.i(i, "Day") == day) {
                JsonObject c = i.deepCopy();
                c.remove("Id");
                c.remove("Token");
                c.addProperty("Day", target);
                r.db.add("dietitems", c);
            }
        }
        plan.addProperty("NoOfDays", last);
    }

    static JsonObject copyTemplate(Req r, JsonObject tpl, String title) {
        JsonObject p = tpl.deepCopy();
        p.remove("Items");
        p.remove("Id");
        p.remove("Token");
        J.put(p, "Title", J.empty(title) ? J.s(tpl, "Title") : title);
        J.merge(p, J.obj("GymId", r.gymId(), "IsDefaultPlan", false, "IsActive", true, "CreateDateString", J.nowS()), Set.of());
        r.db.add("dietplans", p);
        p.addProperty("DietPlanId", J.i(p, "Id"));
        p.addProperty("PlanCode", "DP" + J.i(p, "Id"));
        for (JsonObject i : templateItems(r.db, tpl)) {
            i.remove("Id");
            i.remove("Token");
            i.addProperty("GymId", r.gymId());
            i.addProperty("DietPlanId", J.i(p, "Id"));
            r.db.add("dietitems", i);
        }
        r.audit("Create", "Diet Plan", J.s(p, "Title"));
        return p;
    }

    static JsonObject planByToken(Req r, String token) { return r.need("dietplans", token, "Diet plan"); }

    static void register(GymStubServer s) {
        s.on("AddDietPlan", r -> {
            if (J.empty(r.b("Title"))) throw fail(400, "Enter plan title");
            JsonObject p = r.upsert("dietplans", "Diet Plan", r.body, Set.of("DietPlanDayList", "DietPlanDetailList", "userToken", "viewOnly",
                    "IsExpired", "DietPlanId", "DietCategoryName", "PlanCode"));
            p.addProperty("DietPlanId", J.i(p, "Id"));
            p.addProperty("PlanCode", "DP" + J.i(p, "Id"));
            return view(r.db, p, true);
        });
        s.on("AddDietPlanDetail", r -> {
            JsonObject plan = find(r.db, r.gymId(), J.i(r.body, "DietPlanId"));
            if (plan == null) throw fail(404, "Diet plan not found");
            if (J.i(r.body, "Day") < 1) throw fail(400, "Select a day");
            if (J.i(r.body, "DietTypeId") <= 0) throw fail(400, "Select diet time");
            if (J.i(r.body, "DietItemId") <= 0 && J.empty(r.b("DietItemName"))) throw fail(400, "Select a food item");
            JsonObject i = fill(r.db, r.upsert("dietitems", "Diet Item", r.body, Set.of("DietTypeName", "DietTypeDisplayPosition")));
            plan.addProperty("NoOfDays", Math.max(J.i(plan, "NoOfDays"), J.i(i, "Day")));
            return i;
        });
        s.on("GetDietType", r -> ddl(r.db, "dietTypes"));
        s.on("GetDietCategory", r -> ddl(r.db, "dietCategories"));
        s.on("GetDietItemList", r -> r.db.seedList("dietItems").stream().filter(f -> J.match(f, r.b("Keyword"), "DietItemName"))
                .map(f -> J.with(f, "Id", J.i(f, "DietItemId"), "Token", "food-" + J.i(f, "DietItemId"), "IsActive", true)).toList());
        s.on("GetDietPlanList", r -> r.db.gym("dietplans", r.gymId()).stream()
                .filter(p -> J.match(p, r.b("Keyword"), "Title", "PlanName", "PlanCode")).map(p -> view(r.db, p, false)).toList());
        s.on("DeleteDietPlanDetail", r -> { r.delete("dietitems", "Diet Item", r.q("Token")); return true; });
        s.on("DeleteDietPlanDay", r -> {
            JsonObject plan = planByToken(r, r.q("planToken"));
            int day = r.qi("Day", 0);
            List<JsonObject> items = items(r.db, plan);
            int last = Math.max(J.i(plan, "NoOfDays"), items.stream().mapToInt(i -> J.i(i, "Day")).max().orElse(0));
            if (day < 1 || day > last) throw fail(400, "Day " + day + " does not exist");
            for (JsonObject i : items) {
                if (J.i(i, "Day") == day) r.db.remove("dietitems", i);
                else if (J.i(i, "Day") > day) i.addProperty("Day", J.i(i, "Day") - 1);
            }
            plan.addProperty("NoOfDays", last - 1);
            r.audit("Delete", "Diet Plan Day", J.s(plan, "Title") + " day " + day);
            r.msg = "Day deleted";
            return true;
        });
        s.on("UpdateDietPlanImage", r -> {
            JsonObject in = r.jsonPart();
            JsonObject plan = r.db.byToken("dietplans", r.gymId(), J.s(in, "Token"));
            if (plan == null) plan = find(r.db, r.gymId(), J.i(in, "DietPlanId") > 0 ? J.i(in, "DietPlanId") : J.i(in, "Id"));
            if (plan == null) throw fail(404, "Diet plan not found");
            plan.addProperty("Image", r.upload());
            r.msg = "Image updated";
            return view(r.db, plan, true);
        });
        s.on("GetDietPlanDetail", r -> view(r.db, planByToken(r, r.q("Token")), true));
        s.on("GetDietPlanTemplateDetail", r -> {
            JsonObject t = template(r.db, r.q("Token"));
            return J.with(view(t, templateItems(r.db, t), true, r.db), "IsDefaultPlan", true, "viewOnly", true);
        });
        s.on("GetCopyDietDays", r -> {
            JsonObject plan = planByToken(r, r.q("token"));
            copyDays(r, plan, r.q("Day"));
            r.audit("Update", "Diet Plan", J.s(plan, "Title") + " copied day " + r.q("Day"));
            r.msg = "Day copied";
            return view(r.db, plan, true);
        });
        s.on("GetDietPlanTemplateList", r -> r.db.seedList("dietPlanTemplates").stream().filter(t -> J.match(t, r.b("Keyword"), "Title"))
                .map(t -> J.with(view(t, templateItems(r.db, t), false, r.db), "IsDefaultPlan", true)).toList());
        s.on("GetClientDietPlanDetail", r -> {
            JsonObject c = r.need("clients", r.q("clientToken"), "Customer");
            JsonObject plan = planByToken(r, r.q("planToken"));
            int day = r.qi("Day", 0);
            List<JsonObject> items = items(r.db, plan);
            JsonObject v = view(plan, items, false, r.db);
            v.add("DietPlanDetailList", J.arr(items.stream().filter(i -> day <= 0 || J.i(i, "Day") == day).toList()));
            MemberApi.orders(r.db, r.gymId(), J.i(c, "Id")).stream()
                    .filter(o -> MemberApi.active(o) && MemberApi.DIET.equals(J.s(o, "PlanType")) && J.i(o, "PlanId") == J.i(plan, "Id"))
                    .max(J.byId()).ifPresent(o -> {
                        LocalDate to = J.date(o, "DateToString");
                        J.put(v, "ExpDateString", J.s(o, "DateToString"));
                        v.addProperty("IsExpired", to != null && to.isBefore(J.today()));
                    });
            v.addProperty("userToken", J.s(c, "Token"));
            v.addProperty("viewOnly", true);
            return v;
        });
        s.on("GetCopyPlanTemplate", r -> {
            String type = r.b("PlanType");
            String tok = r.b("TemplateToken");
            if (MemberApi.EXERCISE.equalsIgnoreCase(type)) WorkoutApi.copyTemplate(r, WorkoutApi.template(r.db, tok), r.b("Title"));
            else copyTemplate(r, template(r.db, tok), r.b("Title"));
            r.msg = "Plan copied";
            return true;
        });
    }

    static List<JsonObject> ddl(Store db, String list) {
        return db.seedList(list).stream().map(x -> J.obj("Text", J.s(x, "Name"), "Value", J.s(x, "Id"))).toList();
    }
}
