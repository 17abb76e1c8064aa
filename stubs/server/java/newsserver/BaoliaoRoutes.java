package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static newsserver.NewsServer.ROUTES;
import static newsserver.NewsServer.STORE;
import static newsserver.NewsServer.data;
import static newsserver.NewsServer.fail;
import static newsserver.NewsServer.ok;
import static newsserver.NewsServer.orEmpty;
import static newsserver.NewsServer.page;
import static newsserver.NewsServer.str;
import static newsserver.NewsServer.with;

/**
 * Endpoints of tip-offs and interest tags and political questions, seeded from
 * data/tipoff.json. Kept in STORE: "tipOff" (submitted tip-offs), "columnTags" (tags per uid/device),
 * "political" (asked questions, status 6 = submitted), "askPraise" (praises of Q&A questions).
 */
final class BaoliaoRoutes {

    private BaoliaoRoutes() {
    }

    static JsonObject seed() {
        return data("tipoff.json").getAsJsonObject();
    }

    static void register() {
        // tip-offs
        ROUTES.put("/api/getTipOffMsgDy", r -> with(with(ok(null), "rollMsg", seed().get("rollMsg")), "switchRoll", 1));
        ROUTES.put("/api/getTipOffClassify", r -> with(ok(null), "list", seed().get("classify")));
        ROUTES.put("/api/getTipOffList", r -> {
            int classify = r.intParam("classifyID");
            JsonArray list = new JsonArray();
            for (JsonElement e : tipOffs()) {
                if (classify == 0 || classify == e.getAsJsonObject().get("classifyID").getAsInt()) {
                    list.add(e);
                }
            }
            return with(page(r, list), "success", true);
        });
        ROUTES.put("/api/getMyTipOffsDy", r -> with(page(r, STORE.list("tipOff", "uid", r.param("uid"))), "success", true));
        ROUTES.put("/api/submitTipOff", BaoliaoRoutes::submitTipOff);
        // interest tags
        ROUTES.put("/api/getAllColumnTag", r -> with(ok(null), "list", tags(r, false)));
        ROUTES.put("/api/getMyColumnTags", r -> with(ok(null), "list", tags(r, true)));
        ROUTES.put("/api/setMyColumnTag", r -> {
            STORE.remove("columnTags", "owner", owner(r));
            JsonObject o = r.record("tags");
            o.addProperty("owner", owner(r));
            STORE.add("columnTags", o);
            return with(ok(null), "msg", "保存成功");
        });
        // political questions
        ROUTES.put("/politics/getColumnsInfo", r -> ok(seed().get("politicsInfo")));
        ROUTES.put("/politics/getCatalogList", r -> with(ok(null), "list", seed().get("catalog")));
        ROUTES.put("/politics/getPoliticalList", r -> {
            String mine = r.param("mine"), type = r.param("columnID");   // columnID: a category tab's type (the question's groupID)
            boolean my = mine != null && !mine.isEmpty() && !"0".equals(mine);
            JsonArray list = new JsonArray();
            for (JsonElement e : politics()) {
                int status = e.getAsJsonObject().get("currentStatus").getAsInt();
                if (type != null && !type.isEmpty() && !type.equals(str(e.getAsJsonObject(), "groupID"))) {
                    continue;
                }
                if (my ? mine.equals(str(e.getAsJsonObject(), "uid")) : status != 0 && status != 1 && status != 6) {
                    list.add(e);
                }
            }
            return with(page(r, list), "success", true);
        });
        ROUTES.put("/politics/getPoliticsInfo", r -> {
            JsonObject p = political(r.param("aid"));
            return p == null ? fail("问政不存在") : ok(p);
        });
        ROUTES.put("/politics/getPoliticalStatDy", r -> {
            JsonObject p = political(r.param("aid"));
            if (p == null) {
                return fail("问政不存在");
            }
            JsonObject info = new JsonObject();
            info.add("countPraise", p.get("countPraise"));
            info.add("countDiscuss", p.get("countDiscuss"));
            info.addProperty("isPraise", 0);
            info.addProperty("isCollect", 0);
            return ok(info);
        });
        ROUTES.put("/politics/search", r -> {
            String keyword = r.param("keyword") == null ? "" : r.param("keyword");
            JsonArray list = new JsonArray();
            for (JsonElement e : politics()) {
                JsonObject p = e.getAsJsonObject();
                int status = p.get("currentStatus").getAsInt();
                if (status != 0 && status != 1 && status != 6 && (str(p, "title") + str(p, "content")).contains(keyword)) {
                    list.add(p);
                }
            }
            return with(page(r, list), "success", true);
        });
        ROUTES.put("/politics/submitPolitical", BaoliaoRoutes::submitPolitical);
        // gov-info (政情) page: the articles of its column (cid) and type (the article's articleType)
        ROUTES.put("/api/getPoliticalListDy", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : seed().getAsJsonArray("govInfo")) {
                if (String.valueOf(r.param("cid")).equals(str(e.getAsJsonObject(), "columnID")) && String.valueOf(r.param("type")).equals(str(e.getAsJsonObject(), "articleType"))) {
                    list.add(e);
                }
            }
            return with(ok(null), "list", list);
        });
        // Q&A (问答+) question detail and its praise (count kept in STORE "askPraise", one record a praise)
        ROUTES.put("/api/getAskPlusQuestionDetail", r -> {
            JsonObject q = question(r.param("qid"));
            return q == null ? fail("问题不存在") : ok(q);
        });
        // Q&A columns of a column (data askbars: column id -> list) and the questions of one (aid) or of a user (uid)
        ROUTES.put("/api/getAskPlusColumnList", r -> with(ok(null), "list", orEmpty(seed().getAsJsonObject("askbars").get(r.param("cid")))));
        ROUTES.put("/api/getAskPlusQuestionList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : seed().getAsJsonArray("askbarQuestions")) {
                JsonObject q = question(str(e.getAsJsonObject(), "qid"));
                q.add("fileID", q.get("qid"));
                String uid = r.param("uid");
                if (uid != null && !uid.isEmpty() ? uid.equals(str(q, "uid")) : String.valueOf(r.param("aid")).equals(str(q, "askbarID"))) {
                    list.add(q);
                }
            }
            return with(page(r, list), "success", true);
        });
        ROUTES.put("/api/submitAskPlusQuestionEvent", r -> {
            if (question(r.param("qid")) == null) {
                return fail("问题不存在");
            }
            STORE.add("askPraise", r.record("qid"));
            JsonObject o = ok(null);
            o.addProperty("qid", r.param("qid"));
            o.addProperty("praiseCount", question(r.param("qid")).get("praiseCount").getAsInt());
            return o;
        });
    }

    static JsonObject question(String qid) {
        for (JsonElement e : seed().getAsJsonArray("askbarQuestions")) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            if (String.valueOf(qid).equals(str(q, "qid"))) {
                q.addProperty("praiseCount", q.get("praiseCount").getAsInt() + STORE.list("askPraise", "qid", qid).size());
                return q;
            }
        }
        return null;
    }

    static JsonArray tipOffs() {
        JsonArray all = new JsonArray();
        all.addAll(STORE.list("tipOff"));
        all.addAll(seed().getAsJsonArray("tipOffs"));
        return all;
    }

    static JsonArray split(String s) {
        JsonArray a = new JsonArray();
        for (String part : (s == null ? "" : s).split(",")) {
            if (!part.isEmpty()) {
                a.add(part);
            }
        }
        return a;
    }

    static Object submitTipOff(NewsServer.Request r) {
        if (r.param("topic") == null || r.param("content") == null || r.param("content").isEmpty()) {
            return fail("请填写报料内容");
        }
        JsonObject t = r.record("uid", "topic", "content", "userName", "phone");
        t.addProperty("classifyID", r.intParam("classifyID"));
        t.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        t.addProperty("auditType", 0);
        t.addProperty("shStatus", 0);
        t.addProperty("replyContent", "");
        JsonObject att = new JsonObject();
        att.add("pics", split(r.param("pics")));
        att.add("videos", split(r.param("videos")));
        att.add("videoPics", split(r.param("videoPics")));
        t.add("attachments", att);
        String editId = r.param("tipoffID");
        if (editId != null && !editId.isEmpty()) {
            STORE.remove("tipOff", "id", editId);
        }
        STORE.add("tipOff", t);
        t.add("id", t.get("fileID"));
        return with(ok(null), "msg", "提交成功");
    }

    static String owner(NewsServer.Request r) {
        String device = r.param("deviceUnicode");
        return device != null && !device.isEmpty() ? "d" + device : "u" + r.param("uid");
    }

    static JsonArray tags(NewsServer.Request r, boolean followedOnly) {
        JsonArray mine = STORE.list("columnTags", "owner", owner(r));
        String chosen = "," + (mine.size() > 0 ? str(mine.get(0).getAsJsonObject(), "tags") : "") + ",";
        JsonArray out = new JsonArray();
        for (JsonElement e : seed().getAsJsonArray("columnTags")) {
            JsonObject tag = e.getAsJsonObject().deepCopy();
            boolean follow = chosen.contains("," + str(tag, "id") + ",");
            tag.addProperty("isFollow", follow);
            if (follow || !followedOnly) {
                out.add(tag);
            }
        }
        return out;
    }

    static JsonArray politics() {
        JsonArray all = new JsonArray();
        all.addAll(STORE.list("political"));
        all.addAll(seed().getAsJsonArray("politics"));
        return all;
    }

    static JsonObject political(String id) {
        for (JsonElement e : politics()) {
            if (String.valueOf(id).equals(str(e.getAsJsonObject(), "fileID"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String name(JsonArray list, String id) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (String.valueOf(id).equals(str(o, "id"))) {
                return str(o, "name");
            }
            if (o.has("children")) {
                String n = name(o.getAsJsonArray("children"), id);
                if (n != null) {
                    return n;
                }
            }
        }
        return null;
    }

    static Object submitPolitical(NewsServer.Request r) {
        if (r.param("title") == null || r.param("title").isEmpty() || r.param("content") == null || r.param("content").isEmpty()) {
            return fail("请填写标题和内容");
        }
        JsonObject catalog = seed().getAsJsonObject("catalog");
        JsonObject p = r.record("uid", "title", "content", "userName", "phone", "isAnonymous", "isSecrecy", "groupID");
        p.addProperty("columnID", 0);
        p.addProperty("region", String.valueOf(name(catalog.getAsJsonArray("region"), r.param("regionID"))));
        p.addProperty("askTo", String.valueOf(name(catalog.getAsJsonArray("acceptDep"), r.param("acceptDep"))));
        p.addProperty("currentStatus", 6);
        p.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        p.addProperty("acceptTime", "");
        p.addProperty("answerTime", "");
        p.addProperty("evaluateTime", "");
        p.addProperty("evaluation", 0);
        p.addProperty("countPraise", 0);
        p.addProperty("countDiscuss", 0);
        String attachment = r.param("attachment");
        p.add("attachment", attachment == null || attachment.isEmpty() ? new JsonArray() : JsonParser.parseString(attachment));
        STORE.add("political", p);
        return ok(null);
    }
}
