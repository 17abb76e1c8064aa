/*
 * Registers four e-paper handlers in the shared ROUTES map, each answering from the JSON in
 * epaper.json. The article route fills discussClosed, shareClosed and images with fixed values,
 * and the share-poster route, once the paper exists, returns an unpainted 360 by 640 PNG whatever
 * the page.
 */
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import static newsserver.NewsServer.ROUTES;
import static newsserver.NewsServer.data;
import static newsserver.NewsServer.fail;
import static newsserver.NewsServer.ok;
import static newsserver.NewsServer.str;
import static newsserver.NewsServer.with;

/**
 * Endpoints of the e-paper, from data/epaper.json: the papers with their issue dates
 * (getPapersDy), an issue's pages with their articles (getPaperLayoutsDy; no paperID: the first
 * paper, no date: its newest issue; a date without an issue is refused), an article (getPaperArticleDy,
 * each article's contentUrl) and a page's share poster (sharePoster, a PNG).
 */
final class EpaperRoutes {
    static final String ARTICLE_URL = "https://h5.newsapp.example/api/getPaperArticleDy?aid=";

    private EpaperRoutes() {
    }

    static JsonObject paper(String id) {
        JsonArray papers = data("epaper.json").getAsJsonObject().getAsJsonArray("papers");
        for (JsonElement p : papers) {
            if (id == null || id.isEmpty() || id.equals(str(p.getAsJsonObject(), "id"))) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    static void register() {
        ROUTES.put("/api/getPapersDy", r -> with(ok(null), "papers", data("epaper.json").getAsJsonObject().get("papers")));
        ROUTES.put("/api/getPaperLayoutsDy", r -> {
            JsonObject paper = paper(r.param("paperID"));
            if (paper == null) {
                return fail("报纸不存在");
            }
            String date = r.param("date") == null || r.param("date").isEmpty() ? str(paper, "lastDate") : r.param("date");
            boolean issued = false;
            for (JsonElement d : paper.getAsJsonArray("dates")) {
                issued |= d.getAsString().equals(date);
            }
            if (!issued) {
                return fail("该日期没有报纸");
            }
            JsonArray layouts = data("epaper.json").getAsJsonObject().getAsJsonObject("layouts").getAsJsonArray(str(paper, "id")).deepCopy();
            for (JsonElement l : layouts) {
                for (JsonElement a : l.getAsJsonObject().getAsJsonArray("articles")) {
                    a.getAsJsonObject().addProperty("contentUrl", ARTICLE_URL + str(a.getAsJsonObject(), "fileID"));
                }
            }
            JsonObject o = with(ok(null), "paperID", paper.get("id"));
            o.addProperty("date", date);
            return with(o, "layouts", layouts);
        });
        ROUTES.put("/api/getPaperArticleDy", r -> {
            JsonElement a = data("epaper.json").getAsJsonObject().getAsJsonObject("articles").get(r.param("aid"));
            if (a == null) {
                return fail("稿件不存在");
            }
            JsonObject o = a.getAsJsonObject().deepCopy();
            o.addProperty("fileID", r.intParam("aid"));
            o.addProperty("discussClosed", 0);
            o.addProperty("shareClosed", 0);
            o.add("images", new JsonArray());
            return o;
        });
        ROUTES.put("/api/sharePoster", r -> {
            if (paper(r.param("paperId")) == null) {
                return fail("报纸不存在");
            }
            BufferedImage poster = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(poster, "png", png);
            return png.toByteArray();
        });
    }
}
