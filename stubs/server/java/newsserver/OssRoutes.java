package newsserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static newsserver.NewsServer.ROUTES;
import static newsserver.NewsServer.STORE;
import static newsserver.NewsServer.fail;
import static newsserver.NewsServer.ok;

/**
 * The upload parameters (/ossApi/getOssAccessTokenInfo) and the object storage they name, on this server: the
 * endpoint is this server as "localhost" (the OSS client then puts the object at /KEY, no bucket in the path), the
 * upload directory starts with "oss/", so PUT /oss/... keeps the file (STORE "ossObject": key, size, uid) and GET
 * /oss/... gives it back; webRoot and picRoot are this server too. callbackBody is empty (no upload callback).
 */
final class OssRoutes {
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    private OssRoutes() {
    }

    static void register() {
        ROUTES.put("/ossApi/getOssAccessTokenInfo", r -> {
            if (r.param("uid") == null || r.param("sign") == null) {
                return fail("参数错误");
            }
            String root = "http://localhost:" + r.exchange.getLocalAddress().getPort();
            JsonObject info = new JsonObject();
            info.addProperty("endpoint", root);
            info.addProperty("accessKeyId", "STS.standin");
            info.addProperty("accessKeySecret", UUID.randomUUID().toString());
            info.addProperty("stsToken", UUID.randomUUID().toString());
            info.addProperty("bucket", "standin");
            info.addProperty("uploadDir", "oss/" + r.param("uid") + "/");
            info.addProperty("uploadFile", UUID.randomUUID().toString().substring(0, 8));
            info.addProperty("webRoot", root);
            info.addProperty("picRoot", root);
            info.addProperty("callbackBody", "");
            return ok(info);
        });
        ROUTES.put("/oss/", r -> {
            String key = r.path.substring(1);
            if ("PUT".equals(r.exchange.getRequestMethod())) {
                FILES.put(key, r.body);
                JsonObject o = new JsonObject();
                o.addProperty("key", key);
                o.addProperty("size", r.body.length);
                o.addProperty("uid", key.split("/")[1]);
                STORE.add("ossObject", o);
                return "";
            }
            return FILES.containsKey(key) ? FILES.get(key) : fail("no such object " + key);
        });
    }
}
