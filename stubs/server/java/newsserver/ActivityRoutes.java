package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static newsserver.NewsServer.ROUTES;
import static newsserver.NewsServer.STORE;
import static newsserver.NewsServer.data;
import static newsserver.NewsServer.fail;
import static newsserver.NewsServer.ok;
import static newsserver.NewsServer.page;
import static newsserver.NewsServer.praiseCount;
import static newsserver.NewsServer.str;
import static newsserver.NewsServer.user;
import static newsserver.NewsServer.with;

/**
 * Endpoints of activities, seeded from data/activities.json. Sign-ups are kept in STORE
 * "activityEnter" (aid, userID, name, mobile, videoUrl, key aid_userID); an activity of activeType 2 costs
 * activeIntegral points, taken from the account's "scores" at sign-up and not given back on cancel
 * (a sign-up is refused when the account has too few). Praise and collect go through /api/eventPro
 * (sourceType 10).
 */
final class ActivityRoutes {

    private ActivityRoutes() {
    }

    static JsonObject find(String aid) {
        for (JsonElement a : data("activities.json").getAsJsonArray()) {
            if (String.valueOf(aid).equals(str(a.getAsJsonObject(), "aid"))) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean entered(String aid, String uid) {
        return STORE.list("activityEnter", "key", aid + "_" + uid).size() > 0;
    }

    static void register() {
        ROUTES.put("/activity/getActiveList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement a : data("activities.json").getAsJsonArray()) {
                String cid = r.param("columnID");
                boolean mine = "1".equals(r.param("mine"));
                if ((cid == null || cid.equals(str(a.getAsJsonObject(), "columnID")))
                        && (!mine || entered(str(a.getAsJsonObject(), "aid"), r.param("userID")))) {
                    list.add(a);
                }
            }
            return with(with(page(r, list), "success", true), "msg", "");   // the list loader reads both
        });
        ROUTES.put("/activity/getActiveInfo", r -> {
            JsonObject a = find(r.param("aid"));
            if (a == null) {
                return fail("活动不存在");
            }
            JsonObject info = a.deepCopy();
            info.addProperty("isEnter", entered(r.param("aid"), r.param("userID")) ? 1 : 0);
            return ok(info);
        });
        ROUTES.put("/activity/getActiveSata", r -> {
            String aid = r.param("aid"), uid = r.param("userID");
            JsonObject o = with(ok(null), "countPraise", String.valueOf(praiseCount("10", aid)));
            o.addProperty("countDiscuss", String.valueOf(STORE.list("comment", "rootID", aid).size()));
            o.addProperty("isCollect", STORE.list("collect", "key", uid + "_" + aid).size() > 0 ? "1" : "0");
            o.addProperty("isPraise", STORE.list("praise", "userKey", uid + "_10_" + aid).size() > 0 ? "1" : "0");
            return o;
        });
        ROUTES.put("/activity/enterActive", r -> {
            JsonObject a = find(r.param("aid"));
            JsonObject account = user("fileID", r.param("userID"));
            if (a == null) {
                return fail("活动不存在");
            } else if (account == null) {
                return fail("请先登录");
            } else if (a.get("enterStatus").getAsInt() != 1) {
                return fail("不在报名时间内");
            } else if (entered(r.param("aid"), r.param("userID"))) {
                return fail("您已报名");
            }
            int cost = a.get("activeType").getAsInt() == 2 ? a.get("activeIntegral").getAsInt() : 0;
            int scores = account.has("scores") ? account.get("scores").getAsInt() : 0;
            if (cost > scores) {
                return fail("积分不足，报名需要" + cost + "积分");
            }
            account.addProperty("scores", scores - cost);
            STORE.add("activityEnter", with(r.record("aid", "userID", "name", "mobile", "videoUrl"), "key", r.param("aid") + "_" + r.param("userID")));
            return with(ok(null), "msg", "报名成功");
        });
        ROUTES.put("/activity/cancleActive", r -> {
            if (!STORE.remove("activityEnter", "key", r.param("aid") + "_" + r.param("userID"))) {
                return fail("您未报名该活动");
            }
            return with(ok(null), "msg", "已取消报名");
        });
    }
}
