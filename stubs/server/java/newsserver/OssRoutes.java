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
 * Refusals come the way OSS sends them (the OSS client reports only those to its failure callback): the status, an
 * x-oss-request-id header and the XML body &lt;Error&gt;&lt;Code&gt;..&lt;/Code&gt;&lt;Message&gt;..&lt;/Message&gt;...&lt;/Error&gt;.
 */
public final class OssRoutes {
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    /** Set by a test: the storage refuses uploads (PUT) with 403 and this error code (null: it keeps them). */
    public static volatile String refuseUploads;

    /** An OSS error reply; NewsServer.serve sends it as it is. */
    static final class Refusal extends Exception {
        final int status;
        final String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        final String xml;

        Refusal(int status, String code, String message) {
            super(code);
            this.status = status;
            this.xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>" + message
                    + "</Message>\n  <RequestId>" + requestId + "</RequestId>\n  <HostId>localhost</HostId>\n</Error>\n";
        }
    }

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
                if (refuseUploads != null) {
                    throw new Refusal(403, refuseUploads, "The upload is refused.");
                }
                FILES.put(key, r.body);
                JsonObject o = new JsonObject();
                o.addProperty("key", key);
                o.addProperty("size", r.body.length);
                o.addProperty("uid", key.split("/")[1]);
                STORE.add("ossObject", o);
                return "";
            }
            if (!FILES.containsKey(key)) {
                throw new Refusal(404, "NoSuchKey", "The specified key does not exist.");
            }
            return FILES.get(key);
        });
    }
}
