package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static stubs.server.Req.fail;

/** Social feed (posts from the seed, comments stored), chat with members and support tickets. */
final class SocialApi {
    private SocialApi() {}

    static String statusName(int id) { return id == 2 ? "Resolved" : "Open"; }

    static long commentCount(Store db, int feedId) { return db.all("feedcomments", c -> J.i(c, "FeedId") == feedId).size(); }

    static void register(GymStubServer s) {
        // ---- feed ----
        s.on("GetFeeds", r -> {
            List<JsonObject> feeds = r.db.seedList("feeds");
            for (JsonObject f : feeds) {
                // the post's pictures are served from the stored files
                if (f.has("FeedImageList")) f.getAsJsonArray("FeedImageList").forEach(n -> r.db.files.computeIfAbsent(n.getAsString(), GymQr::picture));
                f.addProperty("CommentCount", commentCount(r.db, J.i(f, "Id")));
                f.addProperty("TotalRecord", feeds.size());
            }
            return J.page(feeds, r.qi("PageNo", 1), r.qi("PageSize", 20));
        });
        s.on("GetFeedsComment", r -> {
            JsonObject feed = r.db.seedList("feeds").stream().filter(f -> J.s(f, "Token").equals(r.q("FeedToken"))).findFirst().orElse(null);
            if (feed == null) throw fail(404, "Post not found");
            List<JsonObject> out = r.db.all("feedcomments", c -> J.i(c, "FeedId") == J.i(feed, "Id"));
            out.sort(J.byId().reversed());
            return J.page(out, r.qi("PageNo", 1), r.qi("PageSize", 20));
        });
        s.on("SaveFeedsComment", r -> {
            int feedId = J.i(r.body, "FeedId");
            if (r.db.seedList("feeds").stream().noneMatch(f -> J.i(f, "Id") == feedId)) throw fail(404, "Post not found");
            if (J.empty(r.b("CommentText"))) throw fail(400, "Enter a comment");
            r.msg = "Comment posted";
            return r.db.add("feedcomments", J.obj("GymId", r.gymId(), "UserId", r.userId(), "FeedId", feedId, "CommentText", r.b("CommentText"),
                    "CommentDateString", J.nowS(), "ClientId", r.userId(), "ClientName", J.s(r.user, "Name"), "ProfileImage", J.s(r.user, "ProfileImage")));
        });
        s.on("DeleteFeedsComment", r -> {
            JsonObject c = r.need("feedcomments", r.q("token"), "Comment");
            r.db.remove("feedcomments", c);
            r.msg = "Comment deleted";
            return (int) commentCount(r.db, J.i(c, "FeedId"));
        });

        // ---- chat ----
        s.on("SaveChatByGymUser", r -> {
            JsonObject c = AttendanceApi.clientOf(r, r.body);
            if (J.empty(r.b("Text"))) throw fail(400, "Enter a message");
            JsonObject u = r.user();
            return r.db.add("chats", J.obj("GymId", r.gymId(), "GymName", J.s(r.gym, "GymName"), "ClientId", J.i(c, "Id"), "ClientName", J.s(c, "Name"),
                    "ClientToken", J.s(c, "Token"), "ClientProfileImage", J.s(c, "ProfileImage"), "GymUserId", J.i(u, "Id"), "GymUserName", J.s(u, "Name"),
                    "GymUserProfileImage", J.s(u, "ProfileImage"), "DateString", J.nowS(), "Text", r.b("Text")));
        });
        s.on("GetChatByGymUser", r -> {
            JsonObject c = r.need("clients", r.q("ClientToken"), "Customer");
            int before = r.qi("RecordId", 0), size = r.qi("PageSize", 50);
            List<JsonObject> all = r.db.all("chats", m -> J.i(m, "GymId") == r.gymId() && J.i(m, "ClientId") == J.i(c, "Id") && (before <= 0 || J.i(m, "Id") < before));
            all.sort(J.byId());
            // The newest PageSize messages before RecordId, oldest first.
            return size > 0 && all.size() > size ? all.subList(all.size() - size, all.size()) : all;
        });
        s.on("GetGymChatClientList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.db.gym("clients", r.gymId())) {
                JsonObject last = r.db.all("chats", m -> J.i(m, "GymId") == r.gymId() && J.i(m, "ClientId") == J.i(c, "Id")).stream().max(J.byId()).orElse(null);
                if (last == null) continue;
                JsonObject v = MemberApi.clientView(r, c, false);
                v.addProperty("LastChatDateString", J.s(last, "DateString"));
                v.addProperty("LastChatId", J.i(last, "Id"));
                out.add(v);
            }
            out.sort((a, b) -> J.i(b, "LastChatId") - J.i(a, "LastChatId"));
            return out;
        });

        // ---- support tickets ----
        s.on("GetSupportTicketList", r -> {
            int st = r.qi("StatusId", 0);
            List<JsonObject> out = r.db.all("tickets", t -> J.i(t, "GymId") == r.gymId() && (st <= 0 || J.i(t, "CurrentTicketStatusId") == st));
            out.sort(J.byId().reversed());
            return J.page(out, r.qi("PageNo", 1), r.qi("PageSize", 20));
        });
        s.on("GetSupportTicketDetail", r -> {
            JsonObject t = r.need("tickets", r.q("Token"), "Ticket");
            List<JsonObject> logs = r.db.all("ticketlogs", l -> J.i(l, "TicketId") == J.i(t, "Id"));
            // Newest first; the first entry of every ticket is its opening status line.
            logs.sort(J.byId().reversed());
            return J.with(t, "SupportTicketLog", J.arr(logs));
        });
        s.on("SaveSupportTicket", r -> {
            if (J.empty(r.b("Subject")) && J.empty(r.b("Query"))) throw fail(400, "Enter subject and query");
            int no = 1000 + r.db.t("tickets").size() + 1;
            JsonObject t = r.db.add("tickets", J.obj("GymId", r.gymId(), "GymUserId", r.userId(), "GymUserName", J.s(r.user, "Name"), "TicketNo", no,
                    "Subject", r.b("Subject"), "Query", r.b("Query"), "FileName", J.s(r.body, "FileName", ""), "CurrentTicketStatusId", 1,
                    "TicketStatusName", statusName(1), "UnReadCount", 0, "CreateDateString", J.nowS()));
            r.db.add("ticketlogs", J.obj("GymId", r.gymId(), "TicketId", J.i(t, "Id"), "RemarkType", "Status", "Remark", "", "FileName", "",
                    "DateString", J.nowS(), "GymUserId", r.userId(), "GymUserName", J.s(r.user, "Name", ""), "TicketStatusId", 1,
                    "TicketStatusName", statusName(1), "AdminUserId", 0, "AdminUserName", ""));
            r.msg = "Ticket #" + no + " created";
            return J.s(t, "Token");
        });
        s.on("SaveSupportTicketLog", r -> {
            JsonObject t = r.db.byId("tickets", r.gymId(), J.i(r.body, "TicketId"));
            if (t == null) throw fail(404, "Ticket not found");
            String type = J.s(r.body, "RemarkType", "Comment");
            int st = J.i(r.body, "TicketStatusId") > 0 ? J.i(r.body, "TicketStatusId") : J.i(t, "CurrentTicketStatusId");
            if (!type.toLowerCase(Locale.ROOT).equals("comment")) {
                t.addProperty("CurrentTicketStatusId", st);
                t.addProperty("TicketStatusName", statusName(st));
            } else if (J.empty(r.b("Remark")) && J.empty(r.b("FileName"))) throw fail(400, "Enter a message");
            r.msg = "Saved";
            return r.db.add("ticketlogs", J.obj("GymId", r.gymId(), "TicketId", J.i(t, "Id"), "RemarkType", type, "Remark", J.s(r.body, "Remark", ""),
                    "FileName", J.s(r.body, "FileName", ""), "DateString", J.nowS(), "GymUserId", r.userId(), "GymUserName", J.s(r.user, "Name", ""),
                    "TicketStatusId", st, "TicketStatusName", statusName(st), "AdminUserId", 0, "AdminUserName", ""));
        });
        s.on("UploadSupportTicketFile", Req::upload);
    }
}
