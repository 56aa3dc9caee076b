/*
 * Registers the account handlers of the stub server: gym sign-up, login, OTP checks, password
 * changes, the gym profile, staff users, group permissions and partner plan orders. Mobiles are
 * compared after spaces, hyphens and a leading plus are removed. Verification takes two steps:
 * verifyOtp consumes the stored code and issues a one-time mobile token, and checkToken consumes
 * that token during SaveGym or the password reset. login first gives the gym a trial order if it
 * has no dated one, then records a session. It then returns selfView, which is the user without
 * its password, plus gym details, menu permissions and the latest dated partner order.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubs.server.Req.fail;

/** Registration, login, OTPs, password reset, gym profile, staff users and permissions, and the partner plan (licence). */
final class AuthApi {
    private static final SecureRandom RND = new SecureRandom();
    static final int SUPER_ADMIN = 1;

    private AuthApi() {}

    static String norm(String mobile) { return mobile == null ? "" : mobile.replaceAll("[\\s-]", "").replaceFirst("^\\+", ""); }

    static JsonObject userByMobile(Store db, String mobile) {
        String m = norm(mobile);
        return m.isEmpty() ? null : db.find("users", u -> m.equals(norm(J.s(u, "Mobile"))));
    }

    static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- OTP: a 4-digit code per mobile, written to the log in place of an SMS ----
    static void sendOtp(Req r, String mobile) {
        String m = norm(mobile);
        if (m.isEmpty()) throw fail(400, "Enter mobile number");
        String code = String.valueOf(1000 + RND.nextInt(9000));
        r.db.kv("otp").addProperty(m, code);
        r.srv.log("OTP " + m + " " + code);
        sms(r, m, "Your verification code is " + code);
        r.msg = "OTP sent to " + m;
    }

    /** Checks the OTP and returns a one-time token that proves the mobile was verified. */
    static String verifyOtp(Req r, String mobile, String otp) {
        String m = norm(mobile);
        String code = J.s(r.db.kv("otp"), m);
        if (code == null) throw fail(400, "No OTP was sent to this number. Please request a new OTP.");
        if (otp == null || !code.equals(otp.trim())) throw fail(400, "Invalid OTP");
        r.db.kv("otp").remove(m);
        r.msg = "Mobile number verified";
        return mobileToken(r, m);
    }

    static String mobileToken(Req r, String mobile) {
        String t = J.token();
        r.db.kv("mobileToken").addProperty(t, norm(mobile));
        return t;
    }

    static boolean checkToken(Req r, String token, String mobile) {
        if (J.empty(token) || !norm(mobile).equals(J.s(r.db.kv("mobileToken"), token))) return false;
        r.db.kv("mobileToken").remove(token);
        return true;
    }

    /** SMS history of the calling gym (GetSmsHistoryReport). */
    static void sms(Req r, String mobile, String text) {
        if (r.user == null) return;
        r.db.add("smslog", J.obj("GymId", r.gymId(), "Mobile", mobile, "MessageText", text, "MessageDateString", J.nowS()));
    }

    // ---- views ----
    static JsonObject staffView(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("Password");
        if (J.empty(J.s(v, "ProfileImage")) && !J.empty(J.s(v, "Image"))) v.addProperty("ProfileImage", J.s(v, "Image"));
        return v;
    }

    static JsonObject selfView(Req r, JsonObject u, JsonObject gym, String sessionId) {
        JsonObject v = staffView(u);
        if (sessionId != null) v.addProperty("DeviceSessionId", sessionId);
        GymQr.ensure(r, gym);
        v.add("GymDetail", gym.deepCopy());
        v.add("MenuList", menus(r.db, J.i(gym, "Id"), J.i(u, "GroupId")));
        JsonObject prt = lastPrtOrder(r.db, J.i(gym, "Id"));
        if (prt != null) v.add("PrtLastOrder", prt.deepCopy());
        v.addProperty("CurrentDateString", J.todayS());
        v.addProperty("IsMobileVerify", true);
        // The id the user writes under in the social feed (a comment's ClientId), so the app can tell one's own comments.
        if (!v.has("ClientId")) v.addProperty("ClientId", J.i(u, "Id"));
        return v;
    }

    /** The latest partner plan period (orders that were never paid have no dates and do not count). */
    static JsonObject lastPrtOrder(Store db, int gymId) {
        return db.gym("prtorders", gymId).stream().filter(o -> J.date(o, "DateToString") != null).max(J.byId()).orElse(null);
    }

    /** Menu permissions of a group: super admin gets everything, others what was saved (default: view only, admin: all). */
    static JsonArray menus(Store db, int gymId, int groupId) {
        JsonObject saved = db.find("perms", p -> J.i(p, "GymId") == gymId && J.i(p, "GroupId") == groupId);
        Map<Integer, JsonObject> byId = new HashMap<>();
        if (saved != null && groupId != SUPER_ADMIN)
            saved.getAsJsonArray("MenuList").forEach(e -> byId.put(J.i(e.getAsJsonObject(), "MenuId"), e.getAsJsonObject()));
        JsonArray out = new JsonArray();
        for (JsonObject m : db.seedList("menus")) {
            JsonObject s = byId.get(J.i(m, "MenuId"));
            boolean all = groupId == SUPER_ADMIN || (saved == null && groupId == 2);
            for (String k : new String[]{"IsView", "IsAdd", "IsEdit", "IsDelete"})
                m.addProperty(k, s != null ? J.b(s, k) : all || (saved == null && k.equals("IsView")));
            out.add(m);
        }
        return out;
    }

    /**
     * Every gym's licence history starts with a 14-day free trial that already ended yesterday: this
     * server never holds an active partner plan, so the app always sees the plan as expired.
     */
    static void ensureTrial(Store db, JsonObject gym) {
        int gid = J.i(gym, "Id");
        if (lastPrtOrder(db, gid) != null) return;
        LocalDate start = J.today().minusDays(14);
        db.add("prtorders", J.obj("GymId", gid, "PlanId", 0, "PlanName", "Free Trial", "TypeName", "Plan", "ValidityType", "DAYS",
                "ValidityValue", 14, "DateFromString", J.fmt(start), "DateToString", J.fmt(J.today().minusDays(1)),
                "Total", 0, "PaymentStatus", "Trial", "IsCancel", false, "CreateDateString", J.fmtDT(start.atStartOfDay())));
    }

    static JsonObject login(Req r, JsonObject u, JsonObject gym, JsonObject device) {
        ensureTrial(r.db, gym);
        String sid = J.token();
        r.db.add("sessions", J.obj("SessionId", sid, "UserId", J.i(u, "Id"), "GymId", J.i(gym, "Id"),
                "DeviceId", J.s(device, "DeviceId"), "DeviceToken", J.s(device, "DeviceToken"), "CreateDateString", J.nowS()));
        if (device != null && !J.empty(J.s(device, "DeviceToken"))) u.addProperty("DeviceToken", J.s(device, "DeviceToken"));
        r.user = u;
        r.gym = gym;
        r.msg = "Welcome " + J.s(u, "Name", "");
        return selfView(r, u, gym, sid);
    }

    static JsonObject dev(JsonObject body) {
        JsonElement d = body.get("Device");
        return d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
    }

    static void register(GymStubServer s) {
        // ---- OTP and registration (no session) ----
        s.on("GetGenerateGymOTP", r -> {
            if (userByMobile(r.db, r.q("Mobile")) != null) throw fail(400, "This mobile number is already registered. Please login.");
            sendOtp(r, r.q("Mobile"));
            return true;
        });
        s.on("GetVerifyGymOTP", r -> verifyOtp(r, r.q("Mobile"), r.q("OTP")));
        s.on("GetCheckGymMobileExists", r -> {
            if (userByMobile(r.db, r.q("Mobile")) != null) throw fail(400, "This mobile number is already registered. Please login.");
            r.msg = "Mobile number is available";
            return mobileToken(r, r.q("Mobile"));
        });
        s.on("GetGenerateClientOTP", r -> { sendOtp(r, r.q("Mobile")); return true; });
        s.on("GetVerifyClientOTP", r -> verifyOtp(r, r.q("Mobile"), r.q("OTP")));
        s.on("GetGenerateClientForgotPasswordOTP", r -> { sendOtp(r, r.q("Mobile")); return true; });
        s.on("GetVerifyClientForgotPasswordOTP", r -> verifyOtp(r, r.q("Mobile"), r.q("OTP")));
        s.on("UploadNewGymLogo", Req::upload);

        s.on("SaveGym", r -> {
            String mobile = norm(r.b("Mobile"));
            if (mobile.isEmpty()) throw fail(400, "Enter mobile number");
            if (userByMobile(r.db, mobile) != null) throw fail(400, "This mobile number is already registered. Please login.");
            if (!checkToken(r, r.b("MobileToken"), mobile)) throw fail(400, "Mobile number is not verified. Please verify it with OTP.");
            if (J.empty(r.b("Password"))) throw fail(400, "Enter password");
            JsonObject gi = r.body.has("GymDetail") && r.body.get("GymDetail").isJsonObject() ? r.body.getAsJsonObject("GymDetail") : new JsonObject();
            if (J.empty(J.s(gi, "GymName"))) throw fail(400, "Enter gym name");
            JsonObject gym = new JsonObject();
            J.merge(gym, gi, Set.of("Id", "Token", "GymCode", "IsActive", "IsWizardCompleted", "AdminName", "AdminMobile", "AdminEmail"));
            String cc = J.s(r.body, "CountryCode", "91");
            if (J.empty(J.s(gym, "CurrencyCode"))) gym.addProperty("CurrencyCode", cc.equals("91") ? "INR" : "USD");
            if (J.empty(J.s(gym, "ContactName"))) gym.addProperty("ContactName", r.b("Name"));
            if (J.empty(J.s(gym, "ContactMobile"))) gym.addProperty("ContactMobile", mobile);
            J.put(gym, "AdminName", r.b("Name"));
            J.put(gym, "AdminMobile", mobile);
            J.put(gym, "AdminEmail", r.b("Email") != null ? r.b("Email") : J.s(gi, "Email"));
            gym.addProperty("IsActive", true);
            gym.addProperty("IsWizardCompleted", false);
            gym.addProperty("CreateDateString", J.nowS());
            r.db.add("gyms", gym);
            gym.addProperty("GymCode", "GYM" + (1000 + J.i(gym, "Id")));
            JsonObject u = J.obj("GymId", J.i(gym, "Id"), "Name", r.b("Name"), "Mobile", mobile, "CountryCode", cc, "Email", r.b("Email"),
                    "Password", r.b("Password"), "GroupId", SUPER_ADMIN, "GroupName", "Super Admin", "IsActive", true,
                    "IsMobileVerify", true, "ProfileImage", r.b("ProfileImage"), "CreateDateString", J.nowS());
            r.db.add("users", u);
            int gid = J.i(gym, "Id");
            for (JsonObject c : r.db.seedList("expenseCategories")) r.db.add("expcats", J.obj("GymId", gid, "ExpensesCategoryName", J.s(c, "Name")));
            for (JsonObject c : r.db.seedList("exercisePlanCategories"))
                r.db.add("wcats", J.obj("GymId", gid, "ExercisePlanCategoryName", J.s(c, "Name"), "IsActive", true));
            JsonObject res = login(r, u, gym, dev(r.body));
            r.audit("Create", "Gym", J.s(gym, "GymName"));
            r.msg = "Gym registered successfully";
            return res;
        });

        s.on("Login", r -> {
            String mobile = norm(r.b("Mobile")), email = r.b("Email");
            JsonObject u = !mobile.isEmpty() ? userByMobile(r.db, mobile)
                    : J.empty(email) ? null : r.db.find("users", x -> email.trim().equalsIgnoreCase(J.s(x, "Email", "")));
            if (u == null) throw fail(404, "This mobile number is not registered");
            if (!J.s(u, "Password", "").equals(r.b("Password"))) throw fail(401, "Incorrect password");
            if (!J.b(u, "IsActive")) throw fail(403, "Your account is inactive. Please contact your gym admin.");
            JsonObject gym = r.db.find("gyms", g -> J.i(g, "Id") == J.i(u, "GymId"));
            if (gym == null) throw fail(404, "Gym account not found");
            return login(r, u, gym, dev(r.body));
        });

        // ---- password reset (no session) ----
        s.on("GetGenerateGymAdminForgotPasswordOTP", r -> {
            if (userByMobile(r.db, r.q("Mobile")) == null) throw fail(404, "This mobile number is not registered");
            sendOtp(r, r.q("Mobile"));
            return true;
        });
        s.on("GetVerifyGymAdminForgotPasswordOTP", r -> verifyOtp(r, r.q("Mobile"), r.q("OTP")));
        s.on("GymAdminForgotPasswordByEmail", r -> {
            String email = r.b("Email");
            JsonObject u = J.empty(email) ? userByMobile(r.db, r.b("Mobile")) : r.db.find("users", x -> email.trim().equalsIgnoreCase(J.s(x, "Email", "")));
            if (u == null) throw fail(404, J.empty(email) ? "This mobile number is not registered" : "No account with this email");
            sendOtp(r, J.s(u, "Mobile"));
            r.msg = "OTP sent to the registered mobile number";
            return true;
        });
        s.on("GymAdminChangeForgotPassword", r -> {
            JsonObject u = userByMobile(r.db, r.b("Mobile"));
            if (u == null) throw fail(404, "This mobile number is not registered");
            if (!checkToken(r, r.b("Token"), r.b("Mobile"))) throw fail(400, "Verification expired. Please verify the OTP again.");
            if (J.empty(r.b("Password"))) throw fail(400, "Enter password");
            u.addProperty("Password", r.b("Password"));
            r.msg = "Password changed successfully";
            return true;
        });

        // ---- the logged-in user ----
        s.on("GetGymAdminUsersProfile", r -> selfView(r, r.user(), r.gym(), J.s(r.session, "SessionId")));
        s.on("UpdateProfileEmail", r -> {
            J.put(r.user(), "Email", r.b("Email"));
            r.msg = "Email updated";
            return selfView(r, r.user, r.gym, J.s(r.session, "SessionId"));
        });
        s.on("GymAdminChangePassword", r -> {
            if (!J.s(r.user(), "Password", "").equals(r.b("OldPassword"))) throw fail(400, "Old password is incorrect");
            if (J.empty(r.b("Password"))) throw fail(400, "Enter new password");
            r.user.addProperty("Password", r.b("Password"));
            r.msg = "Password changed successfully";
            return true;
        });
        s.on("GymAdminUpdateDeviceToken", r -> {
            J.put(r.user(), "DeviceToken", r.b("DeviceToken"));
            J.put(r.session, "DeviceToken", r.b("DeviceToken"));
            return true;
        });
        s.on("GymAdminLogOut", r -> {
            if (r.session != null) r.db.remove("sessions", r.session);
            r.msg = "Logged out";
            return true;
        });
        s.on("UpdateGymUserProfileImage", r -> {
            String name = r.upload();
            r.user().addProperty("ProfileImage", name);
            r.user.addProperty("Image", name);
            return selfView(r, r.user, r.gym, J.s(r.session, "SessionId"));
        });
        s.on("UploadGymUserImage", Req::upload);

        // ---- gym profile ----
        s.on("UpdateGymProfile", r -> {
            J.merge(r.gym(), r.body, Set.of("Id", "Token", "GymCode", "IsActive", "IsWizardCompleted", "AdminName", "AdminMobile", "AdminEmail", "CreateDateString"));
            r.audit("Update", "Gym Profile", J.s(r.gym, "GymName"));
            r.msg = "Gym profile updated";
            return true;
        });
        s.on("UpdateGymLogo", r -> {
            r.gym().addProperty("LogoImage", r.upload());
            return r.gym.deepCopy();
        });
        s.on("GetGymQRFileA4Landscape", r -> {
            JsonObject g = r.gym();
            // the app adds the file name to its print-file folder
            String url = ReportApi.document(r, "QR_" + J.s(g, "GymCode"), J.s(g, "GymName", ""), List.of(
                    new String[]{"Gym Code", J.s(g, "GymCode")}, new String[]{"Address", J.s(g, "Address", "")},
                    new String[]{"Contact", J.s(g, "ContactMobile", "")}, new String[]{"", "Scan the gym code in the member app to mark attendance"}));
            return url.substring(url.lastIndexOf('/') + 1);
        });
        s.on("RemoveGymAccount", r -> {
            if (J.i(r.user(), "GroupId") != SUPER_ADMIN) throw fail(403, "Only the super admin can remove the gym account");
            if (!J.s(r.user, "Password", "").equals(r.b("Password"))) throw fail(401, "Incorrect password");
            int gid = r.gymId();
            for (List<JsonObject> t : r.db.tables.values()) t.removeIf(o -> J.i(o, "GymId") == gid);
            r.db.t("gyms").removeIf(g -> J.i(g, "Id") == gid);
            r.msg = "Gym account removed";
            return true;
        });

        // ---- staff users and permissions ----
        s.on("GetGymAdminUsersList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : r.db.gym("users", r.gymId()))
                if (J.match(u, r.b("Keyword"), "Name", "Mobile", "Email", "GroupName")) out.add(staffView(u));
            out.sort(J.byId());
            return J.page(out, J.i(r.body, "PageNo"), J.i(r.body, "PageSize"));
        });
        s.on("AddGymAdminUser", r -> {
            JsonObject in = r.body;
            JsonObject cur = r.db.byToken("users", r.gymId(), J.s(in, "Token"));
            String mobile = norm(J.s(in, "Mobile"));
            if (mobile.isEmpty()) throw fail(400, "Enter mobile number");
            JsonObject other = userByMobile(r.db, mobile);
            if (other != null && other != cur) throw fail(400, "This mobile number is already registered");
            if (cur != null && cur == r.user) {
                // the caller's own profile: name, mobile and email only (group, status and password stay)
                if (J.empty(J.s(in, "Name"))) throw fail(400, "Enter full name");
                for (String k : new String[]{"Name", "Email"}) if (in.has(k)) cur.add(k, in.get(k));
                cur.addProperty("Mobile", mobile);
                r.audit("Update", "Profile", J.s(cur, "Name"));
                r.msg = "Profile updated";
                return selfView(r, cur, r.gym, J.s(r.session, "SessionId"));
            }
            if (cur == null && J.empty(J.s(in, "Password"))) throw fail(400, "Enter password");
            if (J.i(in, "GroupId") <= 0 && cur == null) throw fail(400, "Select user type");
            JsonObject u = cur != null ? cur : new JsonObject();
            for (String k : new String[]{"Name", "Email", "CountryCode", "GroupId", "GroupName", "IsActive", "Image"}) if (in.has(k)) u.add(k, in.get(k));
            u.addProperty("Mobile", mobile);
            if (!J.empty(J.s(in, "Password"))) u.addProperty("Password", J.s(in, "Password"));
            if (!J.empty(J.s(u, "Image"))) u.addProperty("ProfileImage", J.s(u, "Image"));
            if (J.empty(J.s(u, "GroupName"))) J.put(u, "GroupName", groupName(r.db, J.i(u, "GroupId")));
            if (cur == null) {
                u.addProperty("GymId", r.gymId());
                u.addProperty("CreateDateString", J.nowS());
                r.db.add("users", u);
            }
            r.audit(cur == null ? "Create" : "Update", "Staff", J.s(u, "Name"));
            r.msg = cur == null ? "Staff added" : "Staff updated";
            return staffView(u);
        });
        s.on("DeleteGymAdminUsers", r -> {
            JsonObject u = r.need("users", r.q("token"), "User");
            if (u == r.user) throw fail(400, "You cannot delete your own account");
            if (J.i(u, "GroupId") == SUPER_ADMIN) throw fail(400, "The super admin cannot be deleted");
            r.db.remove("users", u);
            r.db.t("sessions").removeIf(x -> J.i(x, "UserId") == J.i(u, "Id"));
            r.audit("Delete", "Staff", J.s(u, "Name"));
            r.msg = "User deleted";
            return true;
        });
        s.on("ResetGymAdminUsersPassword", r -> {
            JsonObject u = r.need("users", r.q("token"), "User");
            String pwd = J.s(u, "Mobile"); // the app tells the owner: "New password will be mobile number"
            u.addProperty("Password", sha256(pwd));
            r.srv.log("PASSWORD " + J.s(u, "Mobile") + " " + pwd);
            sms(r, J.s(u, "Mobile"), "Your new password is " + pwd);
            r.audit("Update", "Staff Password", J.s(u, "Name"));
            r.msg = "New password sent to " + J.s(u, "Mobile");
            return true;
        });
        s.on("GetGymAdminUsersGroupList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : r.db.seedList("groups"))
                if (J.i(g, "Id") != SUPER_ADMIN) out.add(J.obj("Text", J.s(g, "Name"), "Value", J.s(g, "Id")));
            return out;
        });
        s.on("GetGymUserGroupPermissions", r -> menus(r.db, r.gymId(), r.qi("GroupId", 0)));
        s.on("SaveGymUserGroupPermissions", r -> {
            int group = J.i(r.body, "Id");
            if (group == SUPER_ADMIN) throw fail(400, "Super admin permissions cannot be changed");
            r.db.t("perms").removeIf(p -> J.i(p, "GymId") == r.gymId() && J.i(p, "GroupId") == group);
            JsonElement list = r.body.get("MenuList");
            r.db.add("perms", J.obj("GymId", r.gymId(), "GroupId", group, "MenuList", list != null && list.isJsonArray() ? list : new JsonArray()));
            r.audit("Update", "Permissions", groupName(r.db, group));
            r.msg = "Permissions saved";
            return true;
        });

        // ---- partner plan (licence): orders can be created, never paid or activated here ----
        s.on("GetPartnerPlanList", r -> r.db.seedList("partnerPlans"));
        s.on("GetPartnerPlan", r -> prtPlan(r, r.q("Token")));
        s.on("GetPartnerOrderHistory", r -> {
            List<JsonObject> out = r.db.gym("prtorders", r.gymId());
            out.sort(J.byId().reversed());
            return out;
        });
        s.on("SavePartnerOrderRazorpay", r -> {
            r.gym();
            JsonObject plan = prtPlan(r, J.s(r.body, "PlanId"));
            boolean usd = "USD".equalsIgnoreCase(r.b("CurrencyCode"));
            double price = J.d(plan, usd ? "PriceUSD" : "Price");
            // the chosen offer of the plan, as the app prices it: a percent of the price or an amount
            double discount = 0;
            if (plan.has("Offers") && plan.get("Offers").isJsonArray()) for (JsonElement e : plan.getAsJsonArray("Offers")) {
                JsonObject off = e.getAsJsonObject();
                if (J.i(off, "Id") != J.i(r.body, "OfferId") || J.i(off, "Id") == 0) continue;
                double v = J.d(off, usd ? "DiscountValueUSD" : "DiscountValue");
                discount = "Percent".equals(J.s(off, "DiscountType")) ? price * v / 100 : v;
            }
            double taxable = Math.max(0, price - discount);
            double total = J.round(usd ? taxable : taxable * (1 + J.d(plan, "GSTRate") / 100)).doubleValue();
            JsonObject o = plan.deepCopy();
            o.remove("Id");
            o.remove("Token");
            o.remove("Offers");
            J.merge(o, J.obj("GymId", r.gymId(), "PlanId", J.i(plan, "Id"), "OfferId", J.i(r.body, "OfferId"), "CurrencyCode", usd ? "USD" : "INR",
                    "isUSD", usd, "Discount", J.round(discount), "Total", total, "PaymentStatus", "Pending", "PurchaseToken", "order_" + J.token().substring(0, 14),
                    "Source", "Android", "IsCancel", false, "CreateDateString", J.nowS()), Set.of());
            r.db.add("prtorders", o);
            r.audit("Create", "Partner Order", J.s(o, "PlanName"));
            r.msg = "Order created. Payment is pending.";
            return o;
        });
        s.on("UpdatePartnerOrderPaymentRazorpay", r -> {
            String ref2 = r.b("PaymentRef2");
            JsonObject o = r.db.byToken("prtorders", r.gymId(), r.b("Token"));
            if (o == null && !J.empty(ref2)) o = r.db.find("prtorders", x -> J.i(x, "GymId") == r.gymId() && ref2.equals(J.s(x, "PurchaseToken")));
            if (o == null) throw fail(404, "Order not found");
            for (String k : new String[]{"PaymentRef", "PaymentRef2", "RazorPaySignature"}) J.put(o, k, r.b(k));
            o.addProperty("PaymentStatus", "Unverified");
            throw fail(402, "Payment could not be verified. No partner plan has been activated.");
        });
        s.on("GetPartnerReceiptPrintV2", r -> {
            JsonObject o = r.need("prtorders", r.q("Token"), "Order");
            // only an order the billing service confirmed has a receipt (this server confirms none)
            if (!"success".equalsIgnoreCase(J.s(o, "PaymentStatus", "")))
                throw fail(400, "No receipt: the order " + J.s(o, "PlanName") + " is " + J.s(o, "PaymentStatus", "not paid").toLowerCase(Locale.ROOT));
            String url = ReportApi.document(r, "Receipt_" + J.i(o, "Id"), "Partner Plan Receipt", List.of(
                    new String[]{"Plan", J.s(o, "PlanName", "")}, new String[]{"Purchased on", J.s(o, "CreateDateString", "")},
                    new String[]{"Payment", J.s(o, "PaymentRef", "")},
                    new String[]{"Total", J.s(o, "CurrencyCode", "") + " " + ReportApi.money(J.d(o, "Total"))}));
            // the app adds the file name to its receipt folder
            return url.substring(url.lastIndexOf('/') + 1);
        });
    }

    static JsonObject prtPlan(Req r, String tokenOrId) {
        for (JsonObject p : r.db.seedList("partnerPlans"))
            if (tokenOrId != null && (tokenOrId.equals(J.s(p, "Token")) || tokenOrId.equals(J.s(p, "Id")))) return p;
        throw fail(404, "Plan not found");
    }

    static String groupName(Store db, int id) {
        return db.seedList("groups").stream().filter(g -> J.i(g, "Id") == id).map(g -> J.s(g, "Name")).findFirst().orElse(null);
    }
}
