/*
 * Registers handlers that keep workout plans in the "wplans" table and their day rows in
 * "wdetails", linked by GymId and ExercisePlanId. Plan reads go through view, which copies the
 * plan and sets NoOfDays to the larger of the stored value and the highest row day. It builds one
 * summary per day, giving a day with any IsRest row zero exercises. It keeps only the rows of the
 * days dayset parses, so "1-3,5" gives days 1, 2, 3 and 5, and "" keeps every row. It also counts
 * distinct clients with active exercise orders for the plan. Copying a day appends it after the
 * last day, and deleting a day moves each later day down by one. A gym with no saved equipment
 * rows counts every item as available. Its first save creates one unavailable row per seed item
 * and then applies the given flags.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubs.server.Req.fail;

/** Workout (exercise) plans of a gym with their day rows, plan categories, the exercise and equipment library, templates. */
final class WorkoutApi {
    private WorkoutApi() {}

    static JsonObject find(Store db, int gymId, int id) { return db.byId("wplans", gymId, id); }

    static List<JsonObject> details(Store db, JsonObject plan) {
        List<JsonObject> out = db.all("wdetails", d -> J.i(d, "GymId") == J.i(plan, "GymId") && J.i(d, "ExercisePlanId") == J.i(plan, "Id"));
        out.sort(Comparator.comparingInt((JsonObject d) -> J.i(d, "Day")).thenComparingInt(d -> J.i(d, "DisplayPosition")).thenComparing(J.byId()));
        return out;
    }

    static JsonObject exercise(Store db, int id) {
        return db.seedList("exercises").stream().filter(e -> J.i(e, "Id") == id).findFirst().orElse(null);
    }

    /** A day row (DayExerciseInfoVo) with the exercise's library data filled in. */
    static JsonObject row(Store db, JsonObject in, int day, int planId, String planToken) {
        JsonObject d = in.deepCopy();
        for (String k : new String[]{"exerciseList", "active", "canDelete", "ExerciseCount", "TriedCount"}) d.remove(k);
        JsonObject ex = exercise(db, J.i(d, "ExerciseMasterId"));
        if (ex != null) {
            J.put(d, "ExerciseMasterToken", J.s(ex, "Token"));
            if (J.empty(J.s(d, "Title"))) J.put(d, "Title", J.s(ex, "ExerciseName"));
            for (String k : new String[]{"Description", "Image", "MovementType"}) if (J.empty(J.s(d, k))) J.put(d, k, J.s(ex, k));
            if (J.empty(J.s(d, "MovementValue")) || "0".equals(J.s(d, "MovementValue"))) J.put(d, "MovementValue", J.s(ex, "MovementValue"));
        }
        d.addProperty("Day", day);
        d.addProperty("ExercisePlanId", planId);
        d.addProperty("PlanToken", planToken);
        return d;
    }

    static Set<Integer> dayset(String days) {
        Set<Integer> out = new HashSet<>();
        if (days != null) for (String p : days.split("[,\\s]+")) try {
            String[] ab = p.split("-");
            for (int d = Integer.parseInt(ab[0].trim()); d <= Integer.parseInt(ab[ab.length - 1].trim()); d++) out.add(d);
        } catch (Exception ignored) { }
        return out;
    }

    /** WorkoutPlanDataVo with its day summaries and (when days != null) the rows of those days ("" = all). */
    static JsonObject view(JsonObject plan, List<JsonObject> rows, String days, Store db) {
        JsonObject v = plan.deepCopy();
        v.remove("Details");
        v.addProperty("ExercisePlanId", J.i(plan, "Id"));
        if (J.empty(J.s(v, "PlanName"))) J.put(v, "PlanName", J.s(plan, "Title", "").replace(" ", ""));
        v.addProperty("IsExpired", false);
        v.addProperty("IsApprove", true);
        if (!v.has("IsActive")) v.addProperty("IsActive", true);
        JsonObject cat = db.byId("wcats", J.i(plan, "GymId"), J.i(plan, "ExercisePlanCategoryId"));
        if (cat != null) J.put(v, "ExercisePlanCategoryName", J.s(cat, "ExercisePlanCategoryName"));
        int n = Math.max(J.i(plan, "NoOfDays"), rows.stream().mapToInt(d -> J.i(d, "Day")).max().orElse(0));
        v.addProperty("NoOfDays", n);
        JsonArray sum = new JsonArray();
        for (int d = 1; d <= n; d++) {
            final int day = d;
            List<JsonObject> dr = rows.stream().filter(x -> J.i(x, "Day") == day).toList();
            boolean rest = dr.stream().anyMatch(x -> J.b(x, "IsRest"));
            sum.add(J.obj("Day", d, "ExerciseCount", rest ? 0 : dr.size(), "TriedCount", 0, "IsRest", rest, "PlanToken", J.s(plan, "Token"),
                    "ExercisePlanId", J.i(plan, "Id"), "Title", "Day " + d));
        }
        v.add("ExercisePlanDaySummaryList", sum);
        if (days != null) {
            Set<Integer> want = dayset(days);
            v.add("ExercisePlanDetailList", J.arr(rows.stream().filter(d -> want.isEmpty() || want.contains(J.i(d, "Day"))).toList()));
        }
        long clients = db.all("orders", o -> J.i(o, "GymId") == J.i(plan, "GymId") && MemberApi.active(o)
                && MemberApi.EXERCISE.equals(J.s(o, "PlanType")) && J.i(o, "PlanId") == J.i(plan, "Id")).stream().map(o -> J.i(o, "ClientId")).distinct().count();
        v.addProperty("TotalClients", clients);
        return v;
    }

    static JsonObject view(Store db, JsonObject plan, String days) { return view(plan, details(db, plan), days, db); }

    static JsonObject template(Store db, String token) {
        for (JsonObject t : db.seedList("exercisePlanTemplates")) if (J.s(t, "Token").equals(token)) return t;
        throw fail(404, "Template not found");
    }

    static List<JsonObject> templateRows(Store db, JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        int n = 0;
        if (t.has("Details")) for (JsonElement e : t.getAsJsonArray("Details")) {
            JsonObject d = row(db, e.getAsJsonObject(), J.i(e.getAsJsonObject(), "Day"), J.i(t, "Id"), J.s(t, "Token"));
            d.addProperty("Id", ++n);
            d.addProperty("DisplayPosition", n);
            out.add(d);
        }
        return out;
    }

    static JsonObject copyTemplate(Req r, JsonObject tpl, String title) {
        JsonObject p = tpl.deepCopy();
        for (String k : new String[]{"Details", "Id", "Token"}) p.remove(k);
        J.put(p, "Title", J.empty(title) ? J.s(tpl, "Title") : title);
        J.merge(p, J.obj("GymId", r.gymId(), "IsDefaultPlan", false, "IsActive", true, "CreateDateString", J.nowS()), Set.of());
        r.db.add("wplans", p);
        p.addProperty("PlanCode", "EP" + J.i(p, "Id"));
        for (JsonObject d : templateRows(r.db, tpl)) {
            d.remove("Id");
            d.remove("Token");
            d.addProperty("GymId", r.gymId());
            d.addProperty("ExercisePlanId", J.i(p, "Id"));
            d.addProperty("PlanToken", J.s(p, "Token"));
            r.db.add("wdetails", d);
        }
        r.audit("Create", "Workout Plan", J.s(p, "Title"));
        return p;
    }

    static JsonObject planByToken(Req r, String token) { return r.need("wplans", token, "Workout plan"); }

    static int lastDay(Store db, JsonObject plan) {
        return Math.max(J.i(plan, "NoOfDays"), details(db, plan).stream().mapToInt(d -> J.i(d, "Day")).max().orElse(0));
    }

    static boolean available(Req r, int equipmentId) {
        List<JsonObject> saved = r.db.gym("gymequip", r.gymId());
        if (saved.isEmpty()) return true;
        return saved.stream().anyMatch(e -> J.i(e, "EquipmentId") == equipmentId && J.b(e, "IsAvailable"));
    }

    static List<JsonObject> equipment(Req r, JsonObject exercise) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : r.db.seedList("equipment")) {
            if (exercise != null && !usesEquipment(exercise, J.i(e, "Id"))) continue;
            e.addProperty("IsAvailable", available(r, J.i(e, "Id")));
            out.add(e);
        }
        return out;
    }

    static boolean usesEquipment(JsonObject ex, int id) {
        if (!ex.has("EquipmentIds")) return false;
        for (JsonElement e : ex.getAsJsonArray("EquipmentIds")) if (e.getAsInt() == id) return true;
        return false;
    }

    static void register(GymStubServer s) {
        s.on("AddExercisePlan", r -> {
            if (J.empty(r.b("Title"))) throw fail(400, "Enter plan title");
            JsonObject p = r.upsert("wplans", "Workout Plan", r.body, Set.of("ExercisePlanDaySummaryList", "ExercisePlanDetailList", "ExerciseList",
                    "dayView", "userToken", "viewOnly", "userId", "IsExpired", "TotalClients", "ExercisePlanId", "PlanCode", "ExpDateString", "IsApprove"));
            p.addProperty("PlanCode", "EP" + J.i(p, "Id"));
            return view(r.db, p, "");
        });
        s.on("AddExercisePlanDetailV2", r -> {
            JsonObject plan = r.db.byToken("wplans", r.gymId(), r.b("Token"));
            if (plan == null) plan = find(r.db, r.gymId(), J.i(r.body, "ExercisePlanId") > 0 ? J.i(r.body, "ExercisePlanId") : J.i(r.body, "Id"));
            if (plan == null) throw fail(404, "Workout plan not found");
            List<JsonObject> rows = new ArrayList<>();
            Set<Integer> touched = new HashSet<>();
            JsonElement list = r.body.get("ExercisePlanDetailList");
            if (list != null && list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) {
                JsonObject d = e.getAsJsonObject();
                touched.add(J.i(d, "Day"));
                rows.add(d);
            }
            JsonElement dv = r.body.get("dayView");
            if (dv != null && dv.isJsonObject()) {
                JsonObject day = dv.getAsJsonObject();
                touched.add(J.i(day, "Day"));
                JsonElement exs = r.body.has("ExerciseList") ? r.body.get("ExerciseList") : day.get("exerciseList");
                int pos = 0;
                if (exs != null && exs.isJsonArray()) for (JsonElement e : exs.getAsJsonArray()) {
                    JsonObject x = e.getAsJsonObject();
                    rows.add(J.obj("Day", J.i(day, "Day"), "ExerciseMasterId", J.i(x, "Id"), "Title", J.s(x, "Title", J.s(x, "ExerciseName")),
                            "MovementValue", J.s(x, "MovementValue"), "MovementType", J.s(x, "MovementType"), "Remark", J.s(x, "Remark"), "DisplayPosition", ++pos));
                }
                if (pos == 0 && J.b(day, "IsRest")) rows.add(J.obj("Day", J.i(day, "Day"), "IsRest", true, "Title", "Rest"));
            }
            touched.remove(0);
            if (touched.isEmpty()) throw fail(400, "No day given");
            final JsonObject p = plan;
            r.db.t("wdetails").removeIf(d -> J.i(d, "GymId") == r.gymId() && J.i(d, "ExercisePlanId") == J.i(p, "Id") && touched.contains(J.i(d, "Day")));
            for (JsonObject d : rows) {
                if (J.i(d, "Day") <= 0 || (!J.b(d, "IsRest") && J.i(d, "ExerciseMasterId") <= 0 && J.empty(J.s(d, "Title")))) continue;
                JsonObject x = row(r.db, d, J.i(d, "Day"), J.i(p, "Id"), J.s(p, "Token"));
                x.remove("Id");
                x.remove("Token");
                x.addProperty("GymId", r.gymId());
                r.db.add("wdetails", x);
            }
            plan.addProperty("NoOfDays", Math.max(J.i(plan, "NoOfDays"), touched.stream().max(Integer::compare).orElse(0)));
            r.audit("Update", "Workout Plan", J.s(plan, "Title") + " day " + touched);
            r.msg = "Workout saved";
            return true;
        });
        s.on("UpdateExercisePlanImage", r -> {
            JsonObject in = r.jsonPart();
            JsonObject plan = r.db.byToken("wplans", r.gymId(), J.s(in, "Token"));
            if (plan == null) plan = find(r.db, r.gymId(), J.i(in, "ExercisePlanId") > 0 ? J.i(in, "ExercisePlanId") : J.i(in, "Id"));
            if (plan == null) throw fail(404, "Workout plan not found");
            plan.addProperty("Image", r.upload());
            r.msg = "Image updated";
            return view(r.db, plan, "");
        });
        s.on("GetExercisePlanDetailV2", r -> view(r.db, planByToken(r, r.q("token")), r.q("Days") == null ? "" : r.q("Days")));
        s.on("GetExercisePlanTemplateDetailV2", r -> {
            JsonObject t = template(r.db, r.q("token"));
            return J.with(view(t, templateRows(r.db, t), r.q("Days") == null ? "" : r.q("Days"), r.db), "IsDefaultPlan", true, "viewOnly", true);
        });
        s.on("GetCopyExerciseDaysV2", r -> {
            JsonObject plan = planByToken(r, r.q("token"));
            int last = lastDay(r.db, plan);
            List<JsonObject> rows = details(r.db, plan);
            for (String d : r.q("Day") == null ? new String[0] : r.q("Day").split("[,\\s]+")) {
                int day;
                try { day = Integer.parseInt(d.trim()); } catch (Exception e) { continue; }
                if (day < 1 || day > last) throw fail(400, "Day " + day + " does not exist");
                int target = ++last;
                for (JsonObject x : rows) if (J.i(x, "Day") == day) {
                    JsonObject c = x.deepCopy();
                    c.remove("Id");
                    c.remove("Token");
                    c.addProperty("Day", target);
                    r.db.add("wdetails", c);
                }
            }
            plan.addProperty("NoOfDays", last);
            r.audit("Update", "Workout Plan", J.s(plan, "Title") + " copied day " + r.q("Day"));
            r.msg = "Day copied";
            return view(r.db, plan, "");
        });
        s.on("DeleteExerciseDay", r -> {
            JsonObject plan = planByToken(r, r.q("planToken"));
            int day = r.qi("day", 0), last = lastDay(r.db, plan);
            if (day < 1 || day > last) throw fail(400, "Day " + day + " does not exist");
            for (JsonObject d : details(r.db, plan)) {
                if (J.i(d, "Day") == day) r.db.remove("wdetails", d);
                else if (J.i(d, "Day") > day) d.addProperty("Day", J.i(d, "Day") - 1);
            }
            plan.addProperty("NoOfDays", last - 1);
            r.audit("Delete", "Workout Plan Day", J.s(plan, "Title") + " day " + day);
            r.msg = "Day deleted";
            return true;
        });
        s.on("GetExerciseMasterList", r -> {
            Set<String> cats = new HashSet<>();
            if (!J.empty(r.b("ExerciseCategoryIds"))) for (String c : r.b("ExerciseCategoryIds").split("[,\\s]+")) if (!c.isBlank()) cats.add(c.trim());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : r.db.seedList("exercises")) {
                List<String> ids = List.of(J.s(e, "ExerciseCategoryIds", "").split(","));
                if (!cats.isEmpty() && ids.stream().noneMatch(cats::contains)) continue;
                if (!J.match(e, r.b("Keyword"), "ExerciseName")) continue;
                JsonArray names = new JsonArray();
                for (JsonObject c : r.db.seedList("exerciseCategories")) if (ids.contains(J.s(c, "Id"))) names.add(J.s(c, "Name"));
                e.add("catNameList", names);
                e.addProperty("Title", J.s(e, "ExerciseName"));
                e.addProperty("IsEquipmentAvailable", equipment(r, e).stream().allMatch(q -> J.b(q, "IsAvailable")));
                e.remove("EquipmentIds");
                out.add(e);
            }
            return J.page(out, J.i(r.body, "PageNo"), J.i(r.body, "PageSize"));
        });
        s.on("GetExerciseCategory", r -> DietApi.ddl(r.db, "exerciseCategories"));
        s.on("GetEquipmentListByExercise", r -> {
            JsonObject ex = r.db.seedList("exercises").stream().filter(e -> J.s(e, "Token").equals(r.q("Token"))).findFirst().orElse(null);
            if (ex == null) throw fail(404, "Exercise not found");
            return equipment(r, ex);
        });
        s.on("GetEquipmentList", r -> equipment(r, null));
        s.on("SaveEquipments", r -> {
            JsonElement list = r.body.get("EquipmentList");
            if (list == null || !list.isJsonArray()) throw fail(400, "No equipment given");
            if (r.db.gym("gymequip", r.gymId()).isEmpty())
                for (JsonObject e : r.db.seedList("equipment")) r.db.add("gymequip", J.obj("GymId", r.gymId(), "EquipmentId", J.i(e, "Id"), "IsAvailable", false));
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                r.db.gym("gymequip", r.gymId()).stream().filter(g -> J.i(g, "EquipmentId") == J.i(in, "Id"))
                        .forEach(g -> g.addProperty("IsAvailable", J.b(in, "IsAvailable")));
            }
            r.audit("Update", "Equipment", list.getAsJsonArray().size() + " items");
            r.msg = "Equipment saved";
            return true;
        });
        s.on("GetExercisePlanList", r -> r.db.gym("wplans", r.gymId()).stream()
                .filter(p -> J.match(p, r.b("Keyword"), "Title", "PlanName", "PlanCode")).map(p -> view(r.db, p, null)).toList());
        s.on("GetExercisePlanTemplateList", r -> r.db.seedList("exercisePlanTemplates").stream().filter(t -> J.match(t, r.b("Keyword"), "Title"))
                .map(t -> J.with(view(t, templateRows(r.db, t), null, r.db), "IsDefaultPlan", true)).toList());
        s.on("GetClientExercisePlanDetail", r -> {
            JsonObject c = r.need("clients", r.q("clientToken"), "Customer");
            JsonObject plan = planByToken(r, r.q("planToken"));
            int day = r.qi("Day", 0);
            JsonObject v = view(r.db, plan, day > 0 ? String.valueOf(day) : "");
            // one day's exercises, as the member's day screen reads them (h9)
            if (day > 0) v.add("ExerciseList", v.get("ExercisePlanDetailList").deepCopy());
            // the whole plan: one entry per day with its counts, as the member's plan screen reads it
            else v.add("ExercisePlanDetailList", v.get("ExercisePlanDaySummaryList").deepCopy());
            MemberApi.orders(r.db, r.gymId(), J.i(c, "Id")).stream()
                    .filter(o -> MemberApi.active(o) && MemberApi.EXERCISE.equals(J.s(o, "PlanType")) && J.i(o, "PlanId") == J.i(plan, "Id"))
                    .max(J.byId()).ifPresent(o -> {
                        LocalDate to = J.date(o, "DateToString");
                        J.put(v, "ExpDateString", J.s(o, "DateToString"));
                        v.addProperty("IsExpired", to != null && to.isBefore(J.today()));
                    });
            v.addProperty("userToken", J.s(c, "Token"));
            v.addProperty("userId", J.i(c, "Id"));
            v.addProperty("viewOnly", true);
            return v;
        });

        // ---- workout plan categories ----
        s.on("GetExercisePlanCategory", r -> r.db.gym("wcats", r.gymId()).stream().filter(c -> !c.has("IsActive") || J.b(c, "IsActive"))
                .map(c -> J.obj("Text", J.s(c, "ExercisePlanCategoryName"), "Value", J.s(c, "Id"))).toList());
        s.on("GetExercisePlanCategoryList", r -> r.db.gym("wcats", r.gymId()).stream()
                .filter(c -> J.match(c, r.b("Keyword"), "ExercisePlanCategoryName")).toList());
        s.on("SaveExercisePlanCategory", r -> {
            if (J.empty(r.b("ExercisePlanCategoryName"))) throw fail(400, "Enter category name");
            return r.upsert("wcats", "Workout Category", r.body, Set.of());
        });
        s.on("DeleteExercisePlanCategory", r -> {
            JsonObject c = r.need("wcats", r.q("token"), "Category");
            if (r.db.gym("wplans", r.gymId()).stream().anyMatch(p -> J.i(p, "ExercisePlanCategoryId") == J.i(c, "Id")))
                throw fail(400, "This category is used by a workout plan");
            r.delete("wcats", "Workout Category", r.q("token"));
            return true;
        });
    }
}
