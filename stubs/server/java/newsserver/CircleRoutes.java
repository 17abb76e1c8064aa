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
import static newsserver.NewsServer.str;
import static newsserver.NewsServer.with;

/**
 * Endpoints of subscriptions, social circles, topics and the creation center,
 * seeded from data/circles.json. What the app sends is kept in STORE: "subFollow" (uid, cid), "circleJoin"
 * (uid, aid), "post", "notice", "circle", "userFollow" (uid, followUid), "topicFollow", "discuss",
 * "discussPraise", "topicPraise", "contribute".
 */
final class CircleRoutes {

    private CircleRoutes() {
    }

    static JsonObject seed(String part) {
        return data("circles.json").getAsJsonObject().getAsJsonObject(part);
    }

    static void register() {
        // subscriptions
        ROUTES.put("/subscribe/subColFollowDy", CircleRoutes::subFollow);
        ROUTES.put("/subscribe/getMySubscribe", CircleRoutes::mySubscribe);
        ROUTES.put("/subscribe/getMySubColumns", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : subscribed(r.param("uid"))) {
                JsonObject a = e.getAsJsonObject();
                JsonObject row = a.deepCopy();
                JsonObject latest = first(articlesOf(a.get("columnID").getAsInt()));
                row.addProperty("lastetArTitle", latest == null ? "" : str(latest, "title"));
                row.addProperty("updateTime", latest == null ? "" : str(latest, "publishTime"));
                row.addProperty("flowID", a.get("columnID").getAsInt());
                list.add(row);
            }
            JsonObject o = ok(null);
            o.add("sublist", page(r, list).get("list"));
            return o;
        });
        ROUTES.put("/subscribe/getRecSubColumns", r -> with(with(with(with(ok(null), "recName", "推荐订阅"), "recTag", "换一换"),
                "subShowStyle", 0), "recSubCols", accounts(r.param("uid"), null)));
        ROUTES.put("/subscribe/getSubArticles", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement a : subscribed(r.param("uid"))) {
                list.addAll(withAccount(a.getAsJsonObject()));
            }
            r.params.put("page", String.valueOf(r.intParam("pageNum") + 1));
            return with(page(r, list), "success", true);
        });
        ROUTES.put("/subscribe/searchSubColumns", r -> with(ok(null), "subCols", accounts(r.param("uid"), r.param("searchColName"))));
        ROUTES.put("/subscribe/getSubDetail", r -> {
            for (JsonElement e : accounts(r.param("uid"), null)) {
                if (String.valueOf(r.param("cid")).equals(str(e.getAsJsonObject(), "columnID"))) {
                    return with(with(ok(null), "subcolumn", e), "subArticallist", articlesOf(r.intParam("cid")));
                }
            }
            return fail("订阅号不存在");
        });
        ROUTES.put("/subscribe/getSubColumns", r -> {
            JsonArray groups = new JsonArray();
            for (JsonElement c : seed("subscribe").getAsJsonArray("categories")) {
                JsonObject group = c.getAsJsonObject().deepCopy();
                JsonArray subs = new JsonArray();
                for (JsonElement a : accounts(r.param("uid"), null)) {
                    if (str(a.getAsJsonObject(), "category").equals(str(group, "columnID"))) {
                        subs.add(a);
                    }
                }
                group.add("subCols", subs);
                groups.add(group);
            }
            return with(ok(null), "subColumns", groups);
        });
        ROUTES.put("/subscribe/getSubRankList", r -> with(page(r, orEmpty(seed("subscribe").getAsJsonObject("rankings").get(r.param("rankID")))), "success", true));

        // social circles
        ROUTES.put("/socialCircle/getRecommendCircle", r -> with(ok(null), "list", circles(r.param("uid"), 0, 0)));
        ROUTES.put("/socialCircle/getSocialCircleList", r -> with(page(r, circles(r.param("uid"), r.intParam("isMine"), r.intParam("isMyFollow"))), "success", true));
        ROUTES.put("/socialCircle/follow", r -> {
            STORE.remove("circleJoin", "key", r.param("uid") + ":" + r.param("aid"));
            if ("1".equals(r.param("status"))) {
                JsonObject join = r.record("uid", "aid");
                join.addProperty("key", r.param("uid") + ":" + r.param("aid"));
                STORE.add("circleJoin", join);
                return with(ok(null), "msg", "加入圈子成功");
            }
            return with(ok(null), "msg", "已退出圈子");
        });
        ROUTES.put("/socialCircle/getSocialInfo", r -> {
            for (JsonElement c : circles(r.param("uid"), 0, 0)) {
                if (String.valueOf(r.param("aid")).equals(str(c.getAsJsonObject(), "fileID"))) {
                    return with(with(with(ok(null), "info", c), "noticeList", notices(r.param("aid"), null)),
                            "relArticle", orEmpty(seed("social").getAsJsonObject("relArticles").get(r.param("aid"))));
                }
            }
            return fail("圈子不存在");
        });
        ROUTES.put("/socialCircle/getCategory", r -> with(ok(null), "list", orEmpty(seed("social").getAsJsonObject("categories").get(r.param("aid")))));
        ROUTES.put("/socialCircle/getAreaList", r -> with(ok(null), "list", orEmpty(seed("social").getAsJsonObject("areas").get(r.param("aid")))));
        ROUTES.put("/socialCircle/getCreateDeclare", r -> {
            JsonObject o = ok(null);
            for (String k : seed("social").getAsJsonObject("declare").keySet()) {
                o.add(k, seed("social").getAsJsonObject("declare").get(k));
            }
            return o;
        });
        ROUTES.put("/socialCircle/getPostList", r -> with(with(with(page(r, posts(r)), "success", true), "articles", new JsonArray()), "groups", new JsonArray()));
        ROUTES.put("/socialCircle/getPostInfo", r -> {
            for (JsonElement p : allPosts()) {
                if (String.valueOf(r.param("id")).equals(str(p.getAsJsonObject(), "id"))) {   // isPraise: liked by uid (eventPro sourceType 11)
                    boolean liked = STORE.list("praise", "userKey", r.param("uid") + "_11_" + r.param("id")).size() > 0;
                    return with(with(p.getAsJsonObject().deepCopy(), "isPraise", liked ? "1" : "0"), "success", true);
                }
            }
            return fail("动态不存在");
        });
        ROUTES.put("/socialCircle/creatSocialPost", r -> {
            JsonObject post = r.record("aid", "uid", "content", "attach", "attachType", "gpsPosition", "categoryID", "areaID", "takePhotoTime", "takePhotoPosition");
            STORE.add("post", post);
            post.addProperty("id", str(post, "fileID"));
            post.addProperty("status", "1");
            post.addProperty("attachmentType", r.param("attachType"));
            try {
                post.add("attachements", com.google.gson.JsonParser.parseString(String.valueOf(r.param("attach"))));
            } catch (RuntimeException e) {
                post.add("attachements", new JsonObject());
            }
            JsonObject user = new JsonObject();
            user.addProperty("uid", r.param("uid"));
            JsonObject acc = NewsServer.user("fileID", r.param("uid"));
            user.addProperty("nickName", acc != null ? str(acc, "nickName") : "");
            user.addProperty("avatar", acc != null ? str(acc, "faceUrl") : "");
            post.add("userInfo", user);
            post.addProperty("creatTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            return ok(null);
        });
        ROUTES.put("/socialCircle/deleteSocialCirclePost", r -> {
            for (JsonElement p : STORE.list("post", "id", r.param("id"))) {
                if (String.valueOf(r.param("uid")).equals(str(p.getAsJsonObject(), "uid"))) {
                    STORE.remove("post", "id", r.param("id"));
                    return ok(null);
                }
            }
            return fail("只能删除自己的动态");
        });
        ROUTES.put("/socialCircle/getSocialCircleNoticeList", r -> with(page(r, notices(r.param("aid"), "mine".equals(r.param("type")) ? r.param("uid") : null)), "success", true));
        ROUTES.put("/socialCircle/getSocialCircleNoticeInfo", r -> {
            for (JsonElement n : notices(null, null)) {
                if (String.valueOf(r.param("noticeID")).equals(str(n.getAsJsonObject(), "noticeID"))) {
                    return with(n.getAsJsonObject().deepCopy(), "success", true);
                }
            }
            return fail("公告不存在");
        });
        ROUTES.put("/socialCircle/operateSocialCircleNotice", r -> {
            JsonObject notice = STORE.add("notice", r.record("aid", "uid", "title", "content"));
            notice.addProperty("noticeID", str(notice, "fileID"));
            notice.addProperty("creatTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            return ok(null);
        });
        ROUTES.put("/socialCircle/creatSocialCircle", r -> with(ok(STORE.add("circle", r.record("uid", "title", "description"))), "msg", "创建成功"));
        ROUTES.put("/api/userFollow", r -> {
            STORE.remove("userFollow", "key", r.param("uid") + ":" + r.param("followUid"));
            if ("follow".equals(r.param("type"))) {
                JsonObject f = r.record("uid", "followUid");
                f.addProperty("key", r.param("uid") + ":" + r.param("followUid"));
                STORE.add("userFollow", f);
            }
            return ok(null);
        });
        ROUTES.put("/api/getUserRelationList", r -> {
            boolean fans = "fans".equals(r.param("type"));
            JsonArray list = new JsonArray();
            for (JsonElement e : STORE.list("userFollow", fans ? "followUid" : "uid", r.param("uid"))) {
                JsonObject row = new JsonObject();
                row.addProperty("fileID", e.getAsJsonObject().get("fileID").getAsInt());
                row.addProperty("id", str(e.getAsJsonObject(), "fileID"));
                row.addProperty("relateUid", str(e.getAsJsonObject(), fans ? "uid" : "followUid"));
                JsonObject acc = NewsServer.user("fileID", str(row, "relateUid"));
                row.addProperty("nickName", acc != null ? str(acc, "nickName") : "用户" + str(row, "relateUid"));
                row.addProperty("faceUrl", acc != null ? str(acc, "faceUrl") : "");
                row.addProperty("fansNum", String.valueOf(STORE.list("userFollow", "followUid", str(row, "relateUid")).size()));
                String back = fans ? r.param("uid") + ":" + str(row, "relateUid") : str(row, "relateUid") + ":" + r.param("uid");
                row.addProperty("relateType", STORE.list("userFollow", "key", back).size() > 0 ? "3" : fans ? "2" : "1");
                list.add(row);
            }
            return with(page(r, list), "success", true);
        });

        // topics
        ROUTES.put("/topicApi/getTopicList", r -> {
            r.params.put("page", String.valueOf(r.intParam("pageNum") + 1));
            return with(page(r, seed("topic").getAsJsonArray("topics")), "success", true);
        });
        ROUTES.put("/topicApi/getTopicDetail", r -> {
            for (JsonElement t : seed("topic").getAsJsonArray("topics")) {
                JsonObject topic = t.getAsJsonObject().deepCopy();
                if (String.valueOf(r.param("topicID")).equals(str(topic, "topicID"))) {
                    int followers = STORE.list("topicFollow", "topicID", r.param("topicID")).size();
                    topic.addProperty("interestCount", topic.get("interestCount").getAsInt() + followers);
                    topic.addProperty("isFollow", STORE.list("topicFollow", "key", r.param("uid") + ":" + r.param("topicID")).size() > 0 ? 1 : 0);
                    topic.add("config", seed("topic").get("config"));
                    return with(topic, "success", true);
                }
            }
            return fail("话题不存在");
        });
        ROUTES.put("/topicApi/getDiscussList", r -> {
            r.params.put("page", String.valueOf(r.intParam("pageNum") + 1));
            JsonArray list = new JsonArray();
            for (JsonElement d : discusses()) {
                if (String.valueOf(r.param("topicID")).equals(str(d.getAsJsonObject(), "topicID"))) {
                    list.add(d);
                }
            }
            return with(with(page(r, list), "config", seed("topic").get("config")), "success", true);
        });
        ROUTES.put("/topicApi/getDiscussContent", r -> {
            for (JsonElement d : discusses()) {
                if (String.valueOf(r.param("discussID")).equals(str(d.getAsJsonObject(), "discussID"))) {
                    return with(with(d.getAsJsonObject().deepCopy(), "config", seed("topic").get("config")), "success", true);
                }
            }
            return fail("讨论不存在");
        });
        ROUTES.put("/topicApi/followTopic", r -> {
            STORE.remove("topicFollow", "key", r.param("uid") + ":" + r.param("topicID"));
            if ("1".equals(r.param("type"))) {
                JsonObject f = r.record("uid", "topicID");
                f.addProperty("key", r.param("uid") + ":" + r.param("topicID"));
                STORE.add("topicFollow", f);
            }
            return ok(null);
        });
        ROUTES.put("/topicApi/topicPraiseDy", r -> ok(STORE.add("topicPraise", r.record("uid", "topicID", "type"))));
        ROUTES.put("/topicApi/discussPraiseDy", r -> {
            STORE.add("discussPraise", r.record("uid", "discussID"));
            for (JsonElement d : discusses()) {
                if (String.valueOf(r.param("discussID")).equals(str(d.getAsJsonObject(), "discussID"))) {
                    return with(with(ok(null), "praiseCount", d.getAsJsonObject().get("praiseCount").getAsInt()), "discussID", r.intParam("discussID"));
                }
            }
            return fail("讨论不存在");
        });
        ROUTES.put("/topicApi/insertDiscussDy", r -> {
            if (r.param("content") == null || r.param("content").trim().isEmpty()) {
                return fail("内容不能为空");
            }
            JsonObject d = STORE.add("discuss", r.record("uid", "topicID", "content", "type", "pics"));
            d.addProperty("discussID", d.get("fileID").getAsInt());
            d.addProperty("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            d.add("attUrls", attUrls(r.param("pics")));
            return with(ok(null), "msg", "发布成功");
        });
        ROUTES.put("/topicApi/modifyDiscussDy", r -> {
            for (JsonElement d : STORE.list("discuss", "discussID", r.param("discussID"))) {
                if (!String.valueOf(r.param("uid")).equals(str(d.getAsJsonObject(), "uid"))) {
                    break;
                }
                d.getAsJsonObject().addProperty("content", r.param("content"));
                d.getAsJsonObject().addProperty("pics", r.param("pics"));
                d.getAsJsonObject().add("attUrls", attUrls(r.param("pics")));
                return with(ok(null), "msg", "修改成功");
            }
            return fail("只能修改自己的讨论");
        });
        ROUTES.put("/topicApi/getMyDiscussCommentsList", r -> with(page(r, STORE.list("discuss", "uid", r.param("uid"))), "success", true));
        ROUTES.put("/topicApi/getMyDiscussCommentPraiseList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement p : STORE.list("discussPraise", "uid", r.param("uid"))) {
                for (JsonElement d : discusses()) {
                    if (str(p.getAsJsonObject(), "discussID").equals(str(d.getAsJsonObject(), "discussID"))) {
                        list.add(with(d.getAsJsonObject().deepCopy(), "fileID", p.getAsJsonObject().get("fileID").getAsInt()));
                    }
                }
            }
            return with(page(r, list), "success", true);
        });
        ROUTES.put("/topicApi/getTopicAdv", r -> with(ok(null), "list", new JsonArray()));

        // creation center
        ROUTES.put("/api/getUserContributeStat", r -> {
            JsonArray mine = contributions(r.param("uid"), "-1");
            long read = 0, praise = 0, discuss = 0, dayRead = 0, dayPraise = 0, dayDiscuss = 0;
            String first = "", yesterday = java.time.LocalDate.now().minusDays(1).toString();
            for (JsonElement e : mine) {
                JsonObject a = e.getAsJsonObject();
                read += a.has("countClick") ? a.get("countClick").getAsLong() : 0;
                praise += a.has("countPraise") ? a.get("countPraise").getAsLong() : 0;
                discuss += a.has("countDiscuss") ? a.get("countDiscuss").getAsLong() : 0;
                first = str(a, "publishTime") != null ? str(a, "publishTime").substring(0, 10) : first;
                // yesterday's reads, praise and comments of it, as its detail page reports them (sourceType 13)
                dayRead += madeOn(STORE.list("read", "key", "13_" + str(a, "fileID")), yesterday);
                dayPraise += madeOn(STORE.list("praise", "key", "13_" + str(a, "fileID")), yesterday);
                for (JsonElement c : STORE.list("comment", "rootID", str(a, "fileID"))) {
                    dayDiscuss += "13".equals(str(c.getAsJsonObject(), "sourceType")) && String.valueOf(str(c.getAsJsonObject(), "createTime")).startsWith(yesterday) ? 1 : 0;
                }
            }
            JsonObject total = new JsonObject();
            total.addProperty("contributeNum", mine.size());
            total.addProperty("readNum", read);
            total.addProperty("contributePraiseNum", praise);
            total.addProperty("discussNum", discuss);
            total.addProperty("contributeTime", first);
            JsonObject day = new JsonObject();
            day.addProperty("readCount", dayRead);
            day.addProperty("praiseCount", dayPraise);
            day.addProperty("discussCount", dayDiscuss);
            return with(with(ok(null), "totlize", total), "daylize", day);
        });
        // the list's status filter: -1 all, 1 published, 0 drafts (row status 10), 2 in review (row 0), 3 rejected (row 5)
        ROUTES.put("/api/getUserContributeArticleList", r -> with(page(r, contributions(r.param("to_uid") != null && !r.param("to_uid").isEmpty() ? r.param("to_uid") : r.param("uid"),
                "0".equals(r.param("status")) ? "10" : "2".equals(r.param("status")) ? "0" : "3".equals(r.param("status")) ? "5" : r.param("status"))), "success", true));
        ROUTES.put("/api/getContributeArticle", r -> {   // the member-contribution column: each row with its author (userInfo)
            JsonArray list = new JsonArray();
            for (JsonElement e : contributions(null, "1")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                JsonObject author = NewsServer.user("fileID", str(a, "uid"));
                JsonObject info = new JsonObject();
                info.addProperty("uid", str(a, "uid"));
                info.addProperty("nickName", author != null && str(author, "nickName") != null ? str(author, "nickName") : "用户" + str(a, "uid"));
                info.addProperty("avatar", author != null && str(author, "faceUrl") != null ? str(author, "faceUrl") : "");
                info.addProperty("isFollow", STORE.list("userFollow", "key", r.param("uid") + ":" + str(a, "uid")).size() > 0 ? "1" : "0");
                a.add("userInfo", info);
                list.add(a);
            }
            return with(page(r, list), "success", true);
        });
        ROUTES.put("/api/getContributeArticleInfo", r -> {
            for (JsonElement e : contributions(null, "-1")) {
                if (String.valueOf(r.param("aid")).equals(str(e.getAsJsonObject(), "fileID"))) {
                    return ok(e);
                }
            }
            return fail("稿件不存在");
        });
        ROUTES.put("/api/deleteUserContribute", r -> {
            for (String aid : String.valueOf(r.param("aid")).split(",")) {
                for (JsonElement e : STORE.list("contribute", "fileID", aid.trim())) {   // one's own only
                    if (String.valueOf(r.param("uid")).equals(str(e.getAsJsonObject(), "uid"))) {
                        STORE.remove("contribute", "fileID", aid.trim());
                    }
                }
            }
            return with(ok(null), "msg", "删除成功");
        });
        ROUTES.put("/api/submitContributeArticle", r -> {
            if (r.param("title") == null || r.param("title").trim().isEmpty()) {
                return fail("请输入标题");
            }
            JsonObject sent = r.record("uid", "title", "content", "pic1", "pic2", "pic3", "bigPic", "isThreeArticleImg", "linkId");
            // the app sends the body Base64-encoded (UTF-8)
            sent.addProperty("content", new String(java.util.Base64.getDecoder().decode(r.param("content") == null ? "" : r.param("content").trim()), java.nio.charset.StandardCharsets.UTF_8));
            sent.addProperty("abstract", r.param("title"));
            JsonObject a = null;
            for (JsonElement e : STORE.list("contribute", "fileID", r.param("aid"))) {   // aid 0: a new article; else an edit of one's own
                a = String.valueOf(r.param("uid")).equals(str(e.getAsJsonObject(), "uid")) ? e.getAsJsonObject() : null;
            }
            if (a == null) {
                a = STORE.add("contribute", sent);
            } else {
                for (String k : sent.keySet()) {
                    a.add(k, sent.get(k));
                }
            }
            a.addProperty("status", "1".equals(r.param("isDarft")) ? 10 : 0);
            a.addProperty("publishTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            return ok(null);
        });
    }

    static JsonArray orEmpty(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject first(JsonArray list) {
        return list.size() > 0 ? list.get(0).getAsJsonObject() : null;
    }

    // ---- subscriptions

    static boolean isSubscribed(String uid, String cid) {
        return STORE.list("subFollow", "key", uid + ":" + cid).size() > 0;
    }

    /** Accounts with isSubscribed for uid; with a search word only those whose name contains it. */
    static JsonArray accounts(String uid, String search) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed("subscribe").getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            if (search != null && !str(a, "columnName").contains(search)) {
                continue;
            }
            boolean sub = isSubscribed(uid, str(a, "columnID"));
            a.addProperty("isSubscribed", sub);
            a.addProperty("colSubCount", a.get("colSubCount").getAsInt() + STORE.list("subFollow", "cid", str(a, "columnID")).size());
            out.add(a);
        }
        return out;
    }

    static JsonArray subscribed(String uid) {
        JsonArray out = new JsonArray();
        for (JsonElement a : accounts(uid, null)) {
            if (a.getAsJsonObject().get("isSubscribed").getAsBoolean()) {
                out.add(a);
            }
        }
        return out;
    }

    static JsonArray articlesOf(int cid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed("subscribe").getAsJsonArray("articles")) {
            if (e.getAsJsonObject().get("columnID").getAsInt() == cid) {
                out.add(e);
            }
        }
        return out;
    }

    /** cid is one id or a comma list; type "1" subscribes, "0" unsubscribes. Reply: {type, cids[{cid, success, msg}]}. */
    static Object subFollow(NewsServer.Request r) {
        String uid = r.param("uid");
        JsonArray cids = new JsonArray();
        for (String cid : String.valueOf(r.param("cid")).split(",")) {
            cid = cid.trim();
            STORE.remove("subFollow", "key", uid + ":" + cid);
            if ("1".equals(r.param("type"))) {
                JsonObject f = new JsonObject();
                f.addProperty("uid", uid);
                f.addProperty("cid", cid);
                f.addProperty("key", uid + ":" + cid);
                STORE.add("subFollow", f);
            }
            JsonObject result = new JsonObject();
            result.addProperty("cid", cid);
            result.addProperty("success", uid != null && !uid.isEmpty() && !"0".equals(uid));
            result.addProperty("msg", "1".equals(r.param("type")) ? "订阅成功" : "已取消订阅");
            cids.add(result);
        }
        return with(with(new JsonObject(), "type", r.param("type")), "cids", cids);
    }

    /** The account's articles, each naming its account (subname, suburl, cid) as the feed rows show it. */
    static JsonArray withAccount(JsonObject a) {
        JsonArray articles = new JsonArray();
        for (JsonElement art : articlesOf(a.get("columnID").getAsInt())) {
            JsonObject copy = art.getAsJsonObject().deepCopy();
            copy.addProperty("subname", str(a, "columnName"));
            copy.addProperty("suburl", str(a, "imgUrl"));
            copy.addProperty("cid", str(a, "columnID"));
            articles.add(copy);
        }
        return articles;
    }

    static Object mySubscribe(NewsServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement a : subscribed(r.param("uid"))) {
            JsonObject entry = new JsonObject();
            entry.add("subcolumn", a);
            entry.add("subArticallist", withAccount(a.getAsJsonObject()));
            list.add(entry);
        }
        return with(with(ok(null), "sublist", list), "sublistSize", list.size());
    }

    // ---- circles

    static JsonArray circles(String uid, int mine, int myFollow) {
        JsonArray out = new JsonArray();
        JsonArray all = new JsonArray();
        all.addAll(seed("social").getAsJsonArray("circles"));
        for (JsonElement c : STORE.list("circle")) {
            JsonObject made = c.getAsJsonObject().deepCopy();
            JsonObject owner = new JsonObject();
            owner.addProperty("uid", str(made, "uid"));
            made.add("userInfo", owner);
            made.addProperty("countHot", "0");
            all.add(made);
        }
        for (JsonElement e : all) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            String aid = str(c, "fileID");
            boolean joined = STORE.list("circleJoin", "key", uid + ":" + aid).size() > 0;
            c.addProperty("isFollow", joined ? "1" : "0");
            boolean owned = String.valueOf(uid).equals(str(c.getAsJsonObject("userInfo"), "uid"));
            if ((mine == 1 && !owned) || (myFollow == 1 && !joined)) {
                continue;
            }
            out.add(c);
        }
        return out;
    }

    /** A user's info as another (me) sees it: relateType ("1" me -> who, "2" who -> me, "3" both) and relateTotalNum. */
    static JsonObject relate(JsonObject o, String me, String who) {
        boolean to = STORE.list("userFollow", "key", me + ":" + who).size() > 0;
        boolean from = STORE.list("userFollow", "key", who + ":" + me).size() > 0;
        o.addProperty("relateType", to && from ? "3" : to ? "1" : from ? "2" : "0");
        int posts = 0;
        for (JsonElement p : allPosts()) {
            posts += who.equals(str(p.getAsJsonObject().getAsJsonObject("userInfo"), "uid")) ? 1 : 0;
        }
        JsonObject total = new JsonObject();
        total.addProperty("postNum", String.valueOf(posts));
        total.addProperty("fansNum", String.valueOf(STORE.list("userFollow", "followUid", who).size()));
        total.addProperty("followNum", String.valueOf(STORE.list("userFollow", "uid", who).size()));
        total.addProperty("contributeNum", String.valueOf(contributions(who, "-1").size()));
        o.add("relateTotalNum", total);
        return o;
    }

    static JsonArray allPosts() {
        JsonArray all = new JsonArray();
        all.addAll(STORE.list("post"));
        all.addAll(seed("social").getAsJsonArray("posts"));
        return all;
    }

    /** type 1: posts of circles uid joined; 4: posts by to_uid; with aid only that circle's; categoryID filters. */
    static JsonArray posts(NewsServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : allPosts()) {
            JsonObject p = e.getAsJsonObject();
            if (!"0".equals(String.valueOf(r.param("aid"))) && r.param("aid") != null && !r.param("aid").isEmpty()
                    && !r.param("aid").equals(str(p, "aid"))) {
                continue;
            }
            if (r.intParam("categoryID") > 0 && !String.valueOf(r.intParam("categoryID")).equals(str(p, "categoryID"))) {
                continue;
            }
            if (r.intParam("type") == 1 && STORE.list("circleJoin", "key", r.param("uid") + ":" + str(p, "aid")).size() == 0) {
                continue;
            }
            if (r.intParam("type") == 4 && !String.valueOf(r.param("to_uid")).equals(str(p.getAsJsonObject("userInfo"), "uid"))) {
                continue;
            }
            JsonObject copy = p.deepCopy();
            if (!copy.has("fileID")) {
                copy.addProperty("fileID", Integer.parseInt(str(p, "id")));
            }
            out.add(copy);
        }
        return out;
    }

    static JsonArray notices(String aid, String uid) {
        JsonArray out = new JsonArray();
        JsonArray all = new JsonArray();
        all.addAll(STORE.list("notice"));
        all.addAll(seed("social").getAsJsonArray("notices"));
        for (JsonElement e : all) {
            JsonObject n = e.getAsJsonObject();
            if ((aid == null || aid.equals(str(n, "aid"))) && (uid == null || uid.equals(str(n, "uid")))) {
                JsonObject copy = n.deepCopy();
                if (!copy.has("fileID")) {
                    copy.addProperty("fileID", Integer.parseInt(str(n, "noticeID")));
                }
                out.add(copy);
            }
        }
        return out;
    }

    // ---- topics and creation

    /** The uploaded files of a discussion (a JSON list of URLs) as the app reads them: a video and its covers, or pictures. */
    static JsonObject attUrls(String pics) {
        JsonObject att = new JsonObject();
        JsonArray images = new JsonArray(), videos = new JsonArray();
        JsonArray urls = pics == null || pics.isEmpty() ? new JsonArray() : com.google.gson.JsonParser.parseString(pics).getAsJsonArray();
        for (JsonElement u : urls) {
            JsonObject e = new JsonObject();
            e.addProperty("url", u.getAsString());
            (u.getAsString().toLowerCase().matches(".*\\.(mp4|mov|3gp|avi)$") ? videos : images).add(e);
        }
        att.add("pics", videos.size() > 0 ? new JsonArray() : images);
        att.add("videoPics", videos.size() > 0 ? images : new JsonArray());
        att.add("videos", videos);
        return att;
    }

    /** Comments made on a discussion (comment sourceType 5, rootID the discussion). */
    static int discussComments(String discussId) {
        int n = 0;
        for (JsonElement c : STORE.list("comment", "rootID", discussId)) {
            n += "5".equals(str(c.getAsJsonObject(), "sourceType")) ? 1 : 0;
        }
        return n;
    }

    static JsonArray discusses() {
        JsonArray all = new JsonArray();
        for (JsonElement e : STORE.list("discuss")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("topicID", Integer.parseInt(String.valueOf(str(d, "topicID"))));
            JsonObject author = NewsServer.user("fileID", str(d, "uid"));
            d.addProperty("nickName", author != null ? str(author, "nickName") : "用户" + str(d, "uid"));
            d.addProperty("praiseCount", STORE.list("discussPraise", "discussID", str(d, "discussID")).size());
            d.addProperty("commentCount", discussComments(str(d, "discussID")));
            all.add(d);
        }
        for (JsonElement e : seed("topic").getAsJsonArray("discusses")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("fileID", d.get("discussID").getAsInt());
            d.addProperty("praiseCount", d.get("praiseCount").getAsInt() + STORE.list("discussPraise", "discussID", str(d, "discussID")).size());
            d.addProperty("commentCount", d.get("commentCount").getAsInt() + discussComments(str(d, "discussID")));
            all.add(d);
        }
        return all;
    }

    /** How many of the records were made on day (their createTime, yyyy-MM-dd HH:mm:ss). */
    static int madeOn(JsonArray records, String day) {
        int n = 0;
        for (JsonElement e : records) {
            n += String.valueOf(str(e.getAsJsonObject(), "createTime")).startsWith(day) ? 1 : 0;
        }
        return n;
    }

    /** A user's contributions (uid null: everyone's); status "-1" or empty: all, else that status. */
    static JsonArray contributions(String uid, String status) {
        JsonArray all = new JsonArray();
        all.addAll(STORE.list("contribute"));
        all.addAll(seed("creation").getAsJsonArray("articles"));
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            JsonObject a = e.getAsJsonObject();
            if ((uid == null || uid.equals(str(a, "uid"))) && (status == null || status.isEmpty() || "-1".equals(status) || status.equals(str(a, "status")))) {
                out.add(a);
            }
        }
        return out;
    }
}
