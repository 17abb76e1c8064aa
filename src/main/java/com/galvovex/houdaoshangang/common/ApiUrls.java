/*
 * Builds the request URLs for the app's HTTP API by joining a fixed host path with query
 * parameters, and supplies the shared request parameters and device identifiers those requests
 * use. Nearly every builder pastes its arguments into the query as they are; getScanQrUrl is the
 * only one that URL-encodes, and only two of its values. Signatures are computed by callers,
 * except in getInviteCodeUrl and removeInteractionStatusUrl, which sign for themselves.
 * getCommonParams and the device-id methods read the ReaderApplication singleton and a private
 * preferences file, so the application must be set up before any of them runs.
 */
package com.galvovex.houdaoshangang.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateFormat;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.util.CodecUtil;
import com.galvovex.houdaoshangang.util.NonceUtil;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.igexin.sdk.PushManager;

import java.security.GeneralSecurityException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Holds only static methods and no fields, so every call builds a new string or map and calls
 * share no state except the preferences file used for device ids.
 */
public class ApiUrls {
    public static String deleteUserContributeUrl(String uid, String aid, String sid) {
        // Values are concatenated without encoding, so a uid, aid or sid holding '&', '=' or a
        // space would change the query; callers pass plain ids.
        String url = "https://h5.newsapp.example/api/deleteUserContribute";
        url += "?uid=" + uid + "&sid=" + sid + "&aid=" + aid;
        return url;
    }

    /**
     * The sign argument is placed last and unchanged; whatever string the caller signed must match
     * the values given here for the server to accept it.
     */
    public static String getAppSysMsgUnReadUrl(String sid, String userId, String deviceId, String source, String sign) {
        String url = "https://h5.newsapp.example/api/getAppSysMsgUnRead";
        url += "?sid=" + sid + "&userID=" + userId + "&deviceID=" + deviceId + "&source=" + source + "&sign=" + sign;
        return url;
    }

    /**
     * rowNumber and lastFileID are the paging pair used across these list endpoints: the caller
     * passes how many rows it already holds and the id of the last one received, and the server
     * continues after it.
     */
    public static String getUserContributeArticleListUrl(String sid, String uid, String toUid, String status, int rowNumber, int lastFileID) {
        String url = "https://h5.newsapp.example/api/getUserContributeArticleList";
        url += "?sid=" + sid + "&status=" + status + "&rowNumber=" + rowNumber + "&lastFileID=" + lastFileID + "&uid=" + uid + "&to_uid=" + toUid;
        return url;
    }
    public static String getDeviceId() {
        // Reads the same private preferences file that getDeviceIdUnicode uses, so both methods
        // share the stored "device_id_unicode" entry.
        SharedPreferences sp = ReaderApplication.getInstace().getApplicationContext().getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
        String deviceId = sp.getString("device_id", null);
        // Branches on privacy consent so that the push SDK is queried for a client id only once
        // the user has agreed; before that, only a locally generated identifier is used.
        if (ReaderApplication.getInstace().isAgreePrivacy) {
              if (StringUtils.isEmpty(deviceId)) {
                    // Reached only when no "device_id" is stored yet; the push SDK's client id
                    // becomes the device id when it is available.
                    deviceId = PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext());
                    // 获取不到ClientId时生成一个设备标识
                    if (StringUtils.isEmpty(deviceId)) {
                          deviceId = new DeviceIdGenerator(ReaderApplication.getInstace().getApplicationContext()).generate();
                    } else {
                          // Only a non-empty push client id is persisted, so later calls return it
                          // straight from preferences without querying the SDK again.
                          sp.edit().putString("device_id", deviceId).apply();
                    }
              }
        } else {
              // The value read from "device_id" above is replaced here; without consent this
              // method returns the same stored value as getDeviceIdUnicode.
              deviceId = sp.getString("device_id_unicode", null);
              if (StringUtils.isEmpty(deviceId)) {
                    // Generated once and written back, so every later call before consent returns
                    // the same identifier instead of a new one.
                    deviceId = new DeviceIdGenerator(ReaderApplication.getInstace().getApplicationContext()).generate();;
                    sp.edit().putString("device_id_unicode", deviceId).apply();
              }
        }

        // May still be empty or null only if DeviceIdGenerator.generate returns such a value; the
        // other paths end in a stored, pushed or generated id.
        return deviceId;
    }

    public static String getUserContributeStatUrl(String uid, String sid) {
        String url = "https://h5.newsapp.example/api/getUserContributeStat";
        url += "?uid=" + uid + "&sid=" + sid;
        return url;
    }

    public static String discussPraiseDyUrl() {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "topicApi/discussPraiseDy";
        return url;
    }

    public static String getContributeArticleInfoUrl(String uid, String sid, String aid) {
        String url = "https://h5.newsapp.example/api/getContributeArticleInfo";
        url += "?uid=" + uid + "&aid=" + aid + "&sid=" + sid;
        return url;
    }

    /**
     * Returns the bare endpoint with no query string.
     */
    public static String operateSocialCircleNoticeUrl() {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "socialCircle/operateSocialCircleNotice";
        return url;
    }

    /**
     * The query uses the parameter names deviceID, source and sign, matching the other signed
     * endpoints.
     */
    public static String getHotSearchUrl(String sid, String deviceId, String ac, String source, String sign) {
        String url = "https://h5.newsapp.example/api/getHotSearch";
        url += "?sid=" + sid + "&deviceID=" + deviceId + "&source=" + source + "&sign=" + sign;
        return url;
    }

    /**
     * Resolves to the socialCircle module at the host root, not under /api/.
     */
    public static String creatSocialPostUrl() {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "socialCircle/creatSocialPost";
        return url;
    }

    public static String getInviteCodeUrl(String inviteCode, int num) {
        // Builds the full common map, which also creates a timestamp and nonce and looks up the
        // device id, although only sid, uid and deviceID are read from it here.
        HashMap<String, String> map = ApiUrls.getCommonParams();
        String sid = map.get("sid");
        String uid = map.get("uid");
        String deviceId = map.get("deviceID");
        String privateKey = "YOUR_SIGN_KEY";
        // The signed string is the five values joined with no separators, in this fixed order; for
        // example sid "s", uid "0", code "AB", num 3, device "d" gives "s0AB3d", and the server
        // must rebuild the same string.
        String preSign = sid + uid + inviteCode + num + deviceId;
        String sign = "";
        try {
            // If signing throws, the exception is printed and sign stays empty, so the URL is
            // still built and sent with an empty sign value.
            sign = SignUtil.sign(privateKey, preSign);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("/api/", "");
        url = url + "/invitecodeDy" +
                "?sid=" + sid + "&uid=" + uid +
                "&code=" + inviteCode + "&inviteNum=" + num +
                "&deviceID=" + deviceId + "&sign=" + sign;
        return url;
    }

    /**
     * deviceUnicode is sent empty for a logged-in user and filled from getDeviceIdUnicode
     * otherwise, so anonymous users' tags are keyed by device; tags are inserted unencoded.
     */
    public static String setMyColumnTagUrl(String uid, String sid, int cid, String tags) {
        String url = "https://h5.newsapp.example/api/setMyColumnTag";
        url += "?uid=" + uid + "&sid=" + sid + "&tags=" + tags
                + "&deviceUnicode=" + (ReaderApplication.getInstace().isLogins ? "" : ApiUrls.getDeviceIdUnicode())
                + "&cid=" + cid;;
        return url;
    }

    /**
     * msgType is passed through alongside msgID so the server can tell which message kind the id
     * refers to.
     */
    public static String getAppSysMsgInfoUrl(String sid, String msgID, String deviceId, String source, String msgType, String sign) {
        String url = "https://h5.newsapp.example/api/getAppSysMsgInfo";
        url += "?sid=" + sid + "&msgID=" + msgID + "&deviceID=" + deviceId + "&source=" + source + "&msgType=" + msgType + "&sign=" + sign;
        return url;
    }

    public static String modifyDiscussDyUrl() {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "topicApi/modifyDiscussDy";
        return url;
    }

    public static String getCollectListUrl(String sid, int rowNumber, int lastFileId, String userId, String deviceId, String source, String sign) {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "activity/getCollectList";
        url += "?userID=" + userId + "&deviceID=" + deviceId +
                "&rowNumber=" + rowNumber + "&lastFileID=" + lastFileId +
                "&source=" + source + "&sid=" + sid + "&sign=" + sign;
        return url;
    }

    public static String getMyArticlesStatUrl(String sid, int cid, int lastFileId, int rowNumber, String deviceId, String historyType, String reqType, int tempArticles, String uid, String source, String sign, String version) {
        String url = "";
        // Both branches call the same endpoint; the config flag only decides whether the
        // historyType parameter is included.
        if (ReaderApplication.getInstace().configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
             url = "https://h5.newsapp.example/api/getMyArticlesStat";
             // The version argument is sent as "dataVersion", not "version".
             url += "?sid=" + sid + "&cid=" + cid + "&lastFileID=" + lastFileId
                    + "&rowNumber=" + rowNumber + "&deviceID=" + deviceId + "&historyType="+ historyType
                    + "&reqType=" + reqType + "&dataVersion=" + version
                    + "&uid=" + uid + "&source=" + source + "&sign=" + sign;
        } else {
             url = "https://h5.newsapp.example/api/getMyArticlesStat";
             // Without the flag, historyType is dropped even when the caller passes one.
             url += "?sid=" + sid + "&cid=" + cid + "&lastFileID=" + lastFileId
                    + "&rowNumber=" + rowNumber + "&deviceID=" + deviceId
                    +  "&reqType=" + reqType + "&dataVersion=" + version
                    + "&uid=" + uid + "&source=" + source + "&sign=" + sign;
        }
        return url;
    }

    /**
     * Uses the same login-dependent deviceUnicode rule as setMyColumnTagUrl and
     * getAllColumnTagUrl, so the three stay keyed to the same identity.
     */
    public static String getMyColumnTagsUrl(String uid, String sid, int cid) {
        String url = "https://h5.newsapp.example/api/getMyColumnTags";
        url += "?uid=" + uid + "&sid=" + sid
                + "&deviceUnicode=" + (ReaderApplication.getInstace().isLogins ? "" : ApiUrls.getDeviceIdUnicode())
                + "&cid=" + cid;
        return url;
    }

    public static String getAppSysMsgListUrl(String sid, int rowNumber, int lastFileId, String userId, String deviceId, String source, String sign) {
        String url = "https://h5.newsapp.example/api/getAppSysMsgList";
        url += "?userID=" + userId + "&deviceID=" + deviceId +
                "&rowNumber=" + rowNumber + "&lastFileID=" + lastFileId +
                "&source=" + source + "&sid=" + sid + "&sign=" + sign;
        return url;
    }

    /**
     * The mine argument is passed through unchanged as the "mine" parameter, while userId goes
     * under "uid".
     */
    public static String getPoliticalListUrl(String mine, String sid, String userId, int lastFileID, int rowNumber, String deviceId, String source, String sign) {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "politics/getPoliticalList";
        url += "?sid=" + sid + "&rowNumber=" + rowNumber
                + "&lastFileID=" + lastFileID + "&mine=" + mine
                + "&uid=" + userId + "&deviceID="
                + deviceId + "&source=" + source
                + "&sign=" + sign;
        return url;
    }

    /**
     * 获取推送通知列表
     */
    public static String getPushHistoryListUrl(String sid, int rowNumber, int lastFileId, String uid, String deviceId, String source, String sign) {
        // Same paging pair as the other list builders, here keyed by uid rather than userID.
        String url = "https://h5.newsapp.example/api/getPushHistoryList";
        url += "?uid=" + uid + "&rowNumber=" + rowNumber + "&lastFileID=" + lastFileId +
                "&deviceID=" + deviceId + "&source=" + source + "&sid=" + sid + "&sign=" + sign;
        return url;
    }

    /**
     * replyType is sent as its integer value and placed before the paging parameters.
     */
    public static String getMyTipOffsDyUrl(String sid, String uid, int lastFileID, int rowNumber, String deviceID, String source, String sign, int replyType) {
        String url = "https://h5.newsapp.example/api/getMyTipOffsDy";
        url += "?sid=" + sid + "&uid=" + uid + "&replyType=" + replyType +
                "&lastFileID=" + lastFileID + "&rowNumber=" + rowNumber + "&deviceID=" + deviceID
                + "&source=" + source + "&sign=" + sign;
        return url;
    }

    /**
     * Builds an unsigned query of sid, paging and uid on the topicApi module path.
     */
    public static String getMyDiscussCommentsListUrl(String sid, String uid, int rowNumber, int lastFileID) {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "topicApi/getMyDiscussCommentsList";
        url += "?sid=" + sid + "&rowNumber=" + rowNumber + "&lastFileID=" + lastFileID + "&uid=" + uid;
        return url;
    }

    /**
     * Mirrors getMyDiscussCommentsListUrl with the same parameter set and a different topicApi
     * endpoint.
     */
    public static String getMyDiscussCommentPraiseListUrl(String sid, String uid, int rowNumber, int lastFileID) {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "topicApi/getMyDiscussCommentPraiseList";
        url += "?sid=" + sid + "&rowNumber=" + rowNumber + "&lastFileID=" + lastFileID + "&uid=" + uid;
        return url;
    }

    /**
     * Four cursors travel together here: recLastId for recommended items, lastFileId and rowNumber
     * for the main list, and adLastId for adverts.
     */
    public static String getArticlesDyUrl(int recLastId, String sid, int cid, int lastFileId, int rowNumber, String deviceId, String version, int adLastId, String uid, boolean loadData, String source, String sign) {
        String url = "https://h5.newsapp.example/api/getArticlesDy";
        // The query begins with "?&", which yields an empty first parameter before sid; sortRule
        // is read from the application's config at call time rather than passed by the caller.
        url += "?&sid=" + sid + "&cid=" + cid
                + "&sortRule=" + ReaderApplication.getInstace().configBean.OverallSetting.sortRule
                + "&recLastID=" + recLastId + "&lastFileID="
                + lastFileId + "&rowNumber=" + rowNumber + "&deviceID=" + deviceId
                + "&version=" + version
                + "&adLastID=" + adLastId
                + "&uid=" + uid + "&isRec=" + loadData + "&source=" + source + "&sign=" + sign;
        return url;
    }

    /**
     * 获取 Oss 认证信息接口
     */
    public static String getOssTokenUrl(String sid, String uid, String source, String deviceId, String sign) {
        String url = "https://h5.newsapp.example/api/getOssAccessTokenInfo";
        url = url.replace("api/", "ossApi/");
        url += "?sid=" + sid + "&uid=" + uid + "&source=" + source + "&deviceID=" + deviceId + "&sign=" + sign;
        return url;
    }
    /**
     * Same OSS token endpoint as getOssTokenUrl but sends only sid and uid, with no device, source
     * or signature parameters.
     */
    public static String getOssTokenBasicUrl(String sid, String uid) {
        String url = "https://h5.newsapp.example/api/getOssAccessTokenInfo";
        url = url.replace("api/", "ossApi/");
        url += "?sid=" + sid + "&uid=" + uid;
        return url;
    }
    /**
     * 扫码结果查询：codeType 与 codeValue 为扫到的码的类型和内容，回复 {list:[{title,url}]}
     */
    public static String getScanQrUrl(String sid, String codeType, String codeValue) {
        // Only codeType and codeValue are encoded with Uri.encode, so scanned text containing '&',
        // '?' or spaces stays within its parameter; sid is still inserted raw.
        return "https://h5.newsapp.example/api/getScanQrDy?sid=" + sid + "&codeType=" + Uri.encode(codeType) + "&codeValue=" + Uri.encode(codeValue);
    }
    /**
     * Builds the papers endpoint with sid as its only parameter.
     */
    public static String getPapersDyUrl(String sid) {
        String url = "https://h5.newsapp.example/api/getPapersDy";
        url += "?sid=" + sid;
        return url;
    }

    /**
     * Signed request against the politics module with no paging parameters.
     */
    public static String getCatalogListUrl(String sid, String deviceId, String source, String sign) {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "politics/getCatalogList";
        url += "?sid=" + sid + "&deviceID=" + deviceId + "&source=" + source + "&sign=" + sign;
        return url;
    }
    /**
     * Unsigned; sid is the only parameter sent to the politics module.
     */
    public static String getColumnsInfoUrl(String sid) {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "politics/getColumnsInfo";
        url += "?sid=" + sid;
        return url;
    }

    /**
     * The catalogID argument is sent under the parameter name "aid".
     */
    public static String getPoliticsInfoUrl(String sid, String catalogID, String deviceId, String source, String sign) {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "politics/getPoliticsInfo";
        url += "?sid=" + sid + "&aid=" + catalogID + "&deviceID=" + deviceId + "&source=" + source + "&sign=" + sign;
        return url;
    }
    /**
     * Like getArticlesDyUrl, the query starts with "?&".
     */
    public static String getPoliticalListDyUrl(String sid, int cid, String uid, String type) {
        String url = "https://h5.newsapp.example/api/getPoliticalListDy";
        url +="?&sid=" + sid + "&cid=" + cid + "&uid=" + uid + "&type=" + type;
        return url;
    }

    public static String getTimeStamp() {
        // Calendar.getInstance uses the device's default time zone; the locale does not change the
        // zone.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // Subtracting the zone and daylight offsets shifts the wall-clock fields to UTC; with a +8
        // hour zone, a local 10:00:00 becomes 02:00:00 on the same day, or the previous day if the
        // local time is before 08:00.
        calendar.add(Calendar.MILLISECOND, -(calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)));
        // The 'T' and 'Z' are quoted literals, so the output looks like "2000-01-01T02:00:00Z" and
        // is correct UTC only because of the shift above.
        CharSequence format = DateFormat.format("yyyy'-'MM'-'dd'T'kk':'mm':'ss'Z'", calendar);
        return format.toString();
    }

    /**
     * Returns the politics search endpoint with no query string.
     */
    public static String politicsSearchUrl() {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "politics/search";
        return url;
    }
    public static String cancelActiveUrl(String sid, String activeId, String userId, String deviceId, String source, String sign) {
        String url = "https://h5.newsapp.example/api/";
        // The path segment "cancleActive" is the endpoint name as the server expects it; activeId
        // is sent as "aid".
        url = url.replace("api/", "") + "activity/cancleActive"
                + "?sid=" + sid + "&aid=" + activeId +"&userID=" + userId + "&deviceID=" + deviceId
                + "&source=" + source + "&sign=" + sign;
        return url;
    }
    public static String getPoliticalStatDyUrl(String sid, String aid, String deviceId, String uid, String source, String sign) {
        String url = "https://h5.newsapp.example/api/";
        // Signed query that carries both aid and uid.
        url = url.replace("api/", "") + "politics/getPoliticalStatDy"
                + "?sid=" + sid + "&aid=" + aid + "&deviceID=" + deviceId
                + "&uid=" + uid + "&source=" + source
                + "&sign=" + sign;
        return url;
    }

    /**
     * Returns the audio module endpoint with no query string.
     */
    public static String columnStatEventUrl() {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "audio/columnStatEvent";
        return url;
    }
    /**
     * Returns the bare submit endpoint in the politics module.
     */
    public static String submitPoliticalUrl() {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "politics/submitPolitical";
        return url;
    }
    /**
     * Returns the bare insert endpoint in the topicApi module.
     */
    public static String insertDiscussDyUrl() {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "topicApi/insertDiscussDy";
        return url;
    }

    public static String getPoliticalListByColumnUrl(String cid, String uid, String replyType, String sid, int lastFileID, int rowNumber, String deviceId, String source, String sign) {
        // An empty cid selects the all-columns query, which sends replyType and no columnID; a
        // non-empty cid sends columnID and drops replyType.
        if(StringUtils.isEmpty(cid)){
            String url = "https://h5.newsapp.example/api/";
            url = url.replace("api/", "") + "politics/getPoliticalList"
                    + "?sid=" + sid + "&replyType=" + replyType +
                    "&lastFileID=" + lastFileID + "&rowNumber=" + rowNumber
                    + "&mine=" + uid
                    + "&deviceID=" + deviceId + "&source=" + source
                    + "&sign=" + sign;
            return url;
        }
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "politics/getPoliticalList"
                + "?sid=" + sid + "&rowNumber=" + rowNumber + "&lastFileID=" + lastFileID
                + "&mine=" + uid + "&columnID=" + cid
                + "&deviceID=" + deviceId + "&source=" + source
                + "&sign=" + sign;
        return url;
    }
    /**
     * Returns the bare create endpoint in the socialCircle module.
     */
    public static String creatSocialCircleUrl() {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "socialCircle/creatSocialCircle";
        return url;
    }
    /**
     * Sends only sid and uid.
     */
    public static String getRecommendCircleUrl(String sid, String uid) {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "socialCircle/getRecommendCircle";
        url += "?sid=" + sid +"&uid=" +uid;
        return url;
    }
    /**
     * The post is identified by "id", unlike the circle deletion below, which uses "aid".
     */
    public static String deleteSocialCirclePostUrl(String sid,String id, String uid) {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "socialCircle/deleteSocialCirclePost";
        url += "?sid=" + sid +"&id=" +id + "&uid=" + uid;
        return url;
    }

    /**
     * 获取推荐订阅号列表
     */
    public static String getRecSubRankListUrl(String sid, int cid, String uid, String rec_type, String deviceId, String source, String sign) {
        // rec_type is sent under the name "subRecType".
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "subscribe/getRecSubRankList";
        url += "?sid=" + sid +"&cid=" + cid + "&uid=" + uid + "&subRecType=" + rec_type
        + "&deviceID=" + deviceId + "&source=" + source + "&sign=" + sign;
        return url;
    }

    /**
     * Deletes a whole circle identified by aid, on behalf of uid.
     */
    public static String deleteSocialCircleUrl(String sid,String aid, String uid) {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "socialCircle/deleteSocialCircle";
        url += "?sid=" + sid +"&aid=" +aid + "&uid=" + uid;
        return url;
    }
    public static HashMap<String, String> getCommonParams() {
        // Every call produces a fresh timestamp and nonce and re-reads the device id, so two maps
        // from separate calls differ in those values and a map should be used for a single
        // request.
        String userAgent = UrlUtils.getUserAgent();
        // tenant is the site id passed through CodecUtil.encode twice; the server must apply the
        // same double encoding to match it.
        String tenant = CodecUtil.encode(CodecUtil.encode("YOUR_SITE_ID"));
        String timeStamp = getTimeStamp();
        String nonce = NonceUtil.createNonce(false);
        String version = ReaderApplication.getInstace().configBean.EngineerSetting.app_token_version;
        String resVersion = ReaderApplication.getInstace().configBean.EngineerSetting.appVersion;
        String source = ReaderApplication.getInstace().configBean.EngineerSetting.app_source;
        String deviceId = getDeviceId();
        Account user = ReaderApplication.getInstace().getAccountInfo();
        // With no account loaded, uid becomes the string "0" rather than null or empty.
        String uid = user != null ? String.valueOf(user.getUid()) : "0";
        HashMap<String, String> map = new HashMap<>();
        map.put("UserAgent", userAgent);
        map.put("sid", "YOUR_SITE_ID");
        map.put("tenant", tenant);
        map.put("timeStamp", timeStamp);
        map.put("nonce", nonce);
        map.put("version", version);
        map.put("source", source);
        // resVersion is always the constant "1"; the configured appVersion value goes under the
        // "appVersion" key instead.
        map.put("resVersion", "1");
        map.put("deviceID", deviceId);
        map.put("uid", uid);
        map.put("appVersion", resVersion);
        return map;
    }
    /**
     * The id argument is sent as "uid"; status carries the follow or unfollow value chosen by the
     * caller.
     */
    public static String followSocialCircleUrl(String sid,String aid, String status, String id) {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "socialCircle/follow";
        url += "?sid=" + sid +"&status=" + status + "&uid=" + id + "&aid=" + aid;
        return url;
    }

    /**
     * Builds the same map as getCommonParams plus an "aid" entry; a change to the common keys must
     * be made in both methods to keep requests consistent.
     */
    public static HashMap<String, String> getCommonParamsWithAid(String aid) {
        String userAgent = UrlUtils.getUserAgent();
        String tenant = CodecUtil.encode(CodecUtil.encode("YOUR_SITE_ID"));
        String timeStamp = getTimeStamp();
        String nonce = NonceUtil.createNonce(false);
        String version = ReaderApplication.getInstace().configBean.EngineerSetting.app_token_version;
        String resVersion = ReaderApplication.getInstace().configBean.EngineerSetting.appVersion;
        String source = ReaderApplication.getInstace().configBean.EngineerSetting.app_source;
        String deviceId = getDeviceId();
        Account user = ReaderApplication.getInstace().getAccountInfo();
        String uid = user != null ? String.valueOf(user.getUid()) : "0";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("UserAgent", userAgent);
        map.put("sid", "YOUR_SITE_ID");
        map.put("aid", aid);
        map.put("tenant", tenant);
        map.put("timeStamp", timeStamp);
        map.put("nonce", nonce);
        map.put("version", version);
        map.put("source", source);
        map.put("resVersion", "1");
        map.put("deviceID", deviceId);
        map.put("uid", uid);
        map.put("appVersion", resVersion);
        return map;
    }

    /**
     * 获取活动详情
     */
    public static String getActiveInfoUrl(String sid,String aid, String userId, String deviceId, String source, String sign) {
        // Both activity detail builders share this parameter order and use "userID" instead of
        // "uid".
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "activity/getActiveInfo";
        url += "?sid=" + sid +"&aid=" + aid
                + "&userID=" + userId + "&deviceID=" + deviceId
                + "&source=" + source + "&sign=" + sign;
        return url;
    }

    public static String checkQRCodeUrl(String sid, String image, String image_type) {
        // The image value is placed in the query unencoded, so it must already be query-safe and
        // short enough for a URL.
        String url = "https://h5.newsapp.example/api/checkQRCodeDy";
        url += "?sid=" + sid + "&image=" + image + "&image_type=" + image_type;
        return url;
    }

    /**
     * 获取群
     */
    public static String getGroupUrl(String deviceId, String source, String sid, String sign) {
        // Signed request with no user id, only device, source and site.
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "activity/getGroup";
        url += "?deviceID=" + deviceId + "&source=" + source
                + "&sid=" + sid + "&sign=" + sign;
        return url;
    }

    /**
     * 获取活动列表
     */
    public static String getActiveListUrl(String sid,int rowNumber, int mine, String userId,int  columnId, int lastFileID, String deviceId, String source, String sign) {
        String url = "https://h5.newsapp.example/api/";
        // A negative columnId means no column filter, so columnID is left out; zero or any
        // positive value is sent, for example columnId 0 gives "&columnID=0".
        if(columnId < 0){
            url = url.replace("api/", "") + "activity/getActiveList";
            url += "?rowNumber=" + rowNumber + "&mine=" + mine +
                    "&userID=" + userId + "&lastFileID=" + lastFileID + "&deviceID=" + deviceId +
                    "&source=" + source + "&sid=" + sid + "&sign=" + sign;
        }else{
            url = url.replace("api/", "") + "activity/getActiveList";
                 url += "?rowNumber=" + rowNumber + "&mine=" + mine +
                         "&userID=" + userId + "&columnID=" + columnId +"&lastFileID=" + lastFileID + "&deviceID=" + deviceId +
                         "&source=" + source + "&sid=" + sid + "&sign=" + sign;
        }

        return url;
    }

    /**
     * 分享海报接口
     */
    public static String sharePosterUrl(String sid, String to_uid, String aid, String articleType, String layout_index, String paper_id, String paper_code) {
        // paper_code is sent as "paperDate" and layout_index as "layoutIndex".
        String url = "https://h5.newsapp.example/api/sharePoster";
        url += "?sid=" + sid + "&aid=" + aid +
                "&articleType=" + articleType + "&layoutIndex=" + layout_index +
                "&paperId=" + paper_id + "&paperDate=" + paper_code;
        // to_uid is appended only when it has non-blank text, so null, empty or whitespace-only
        // values add no parameter.
        if (!StringUtils.isBlank(to_uid))
            url = url + "&to_uid=" + to_uid;
        return url;
    }

    /**
     * 获取活动详情统计数据
     */
    public static String getActiveSataUrl(String sid,String aid, String userId, String deviceId, String source, String sign) {
        // The path segment "getActiveSata" is the endpoint name as the server expects it.
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "activity/getActiveSata";
        url += "?sid=" + sid +"&aid=" + aid
                + "&userID=" + userId + "&deviceID=" + deviceId
                + "&source=" + source + "&sign=" + sign;
        return url;
    }

    /**
     * Sends only sid and uid to the socialCircle module.
     */
    public static String getCircleSettingUrl(String sid, String uid) {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "socialCircle/getCircleSetting";
        url += "?sid=" + sid + "&uid=" + uid;
        return url;
    }

    /**
     * Follows the same deviceUnicode rule as the other column-tag builders.
     */
    public static String getAllColumnTagUrl(String uid, String sid, int cid) {
        String url = "https://h5.newsapp.example/api/getAllColumnTag";
        url += "?uid=" + uid + "&sid=" + sid
                + "&deviceUnicode=" + (ReaderApplication.getInstace().isLogins ? "" : ApiUrls.getDeviceIdUnicode())
                + "&cid=" + cid;;
        return url;
    }

    /**
     * isPrev is added only when non-blank, so by default the server receives no direction hint for
     * the post.
     */
    public static String getPostInfoUrl(String sid, String id, String isPrev, String uid) {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "socialCircle/getPostInfo";
        url += "?sid=" + sid + "&uid=" + uid +"&id=" +id;
        if (!StringUtils.isBlank(isPrev))
           url += "&isPrev="+ isPrev;
        return url;
    }

    /**
     * Sends aid and sid only.
     */
    public static String getAreaListUrl(String sid, String aid) {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "socialCircle/getAreaList";
        url += "?aid=" + aid + "&sid=" + sid;
        return url;
    }

    /**
     * type, isMine, isMyFollow and categoryID are integer flags sent as digits; pageSize is sent
     * alongside rowNumber, so the server receives both.
     */
    public static String getPostListUrl(String sid, String uid, String to_uid, String aid, int rowNumber, int lastFileID, int type, int pageSize, int isMine, int isMyFollow, int categoryID) {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "socialCircle/getPostList";
        url += "?sid=" + sid + "&to_uid=" + to_uid + "&uid=" + uid + "&aid=" + aid
               + "&rowNumber=" + rowNumber
                +"&lastFileID=" + lastFileID + "&type=" + type + "&pageSize="+pageSize+ "&isMine="+ isMine +
                "&categoryID=" + categoryID + "&isMyFollow=" + isMyFollow;
        return url;
    }

    /**
     * cid is sent only when positive; for example id 12, cid 0, sid "s" gives "?aid=12&sid=s",
     * while cid 5 gives "?aid=12&cid=5&sid=s".
     */
    public static String getArticleUrl(int id, int cid, String sid) {
        String url = "https://h5.newsapp.example/api/getArticle";
        if(cid > 0){
            url += "?aid=" + id + "&cid=" + cid + "&sid=" + sid;
        }else{
            url += "?aid=" + id + "&sid=" + sid;
        }
        return url;
    }
    /**
     * Fetches circle details for aid on behalf of uid.
     */
    public static String getSocialInfoUrl(String sid, String aid, String uid) {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "socialCircle/getSocialInfo";
        url += "?sid=" + sid + "&aid=" + aid + "&uid=" + uid;
        return url;
    }

    /**
     * Hits the same endpoint as getArticlesDyUrl but takes cid as a string and sends no version,
     * adLastID or isRec parameters.
     */
    public static String getArticlesByCidDyUrl(int recLastId, String sid, String cid, int lastFileId, int rowNumber, String deviceId, String uid, String source, String sign) {
        String url = "https://h5.newsapp.example/api/getArticlesDy";
        url += "?&sid=" + sid + "&cid=" + cid
                + "&sortRule=" + ReaderApplication.getInstace().configBean.OverallSetting.sortRule
                + "&recLastID=" + recLastId + "&lastFileID="
                + lastFileId + "&rowNumber=" + rowNumber + "&deviceID=" + deviceId
                + "&uid=" + uid + "&source=" + source + "&sign=" + sign;
        return url;
    }

    /**
     * The isMine and isMyFollow integers select which circles are listed.
     */
    public static String getSocialCircleListUrl(String sid, String uid, int rowNumber, int lastFileId, int pageSize, int isMine, int isMyFollow) {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "socialCircle/getSocialCircleList";
        url += "?sid=" + sid + "&uid=" + uid + "&rowNumber=" + rowNumber + "&lastFileID=" + lastFileId +
                "&pageSize=" + pageSize + "&isMine=" + isMine +"&isMyFollow=" + isMyFollow;
        return url;
    }
    /**
     * Under the /api/audio/ path, unlike the module builders that strip "api/".
     */
    public static String getAudiosUrl(String sid, String cid, int pageSize, int lastFileId, int rowNumber, String deviceId, String source, String sign) {
        String url = "https://h5.newsapp.example/api/audio/getAudios";
        url += "?sid=" + sid + "&cid=" + cid + "&lastFileID=" + lastFileId + "&pageSize=" + pageSize + "&rowNumber=" + rowNumber
                +"&deviceID=" + deviceId+"&source=" + source+ "&sign=" + sign;
        return url;
    }

    /**
     * noticeID identifies the notice and uid the viewer.
     */
    public static String getSocialCircleNoticeInfoUrl(String sid, String noticeID, String uid) {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "socialCircle/getSocialCircleNoticeInfo";
        // Unsigned; three plain values are concatenated.
        url += "?sid=" + sid + "&noticeID=" + noticeID + "&uid=" + uid;
        return url;
    }

    /**
     * The path "getAudoList" is the endpoint name as the server expects it; isAsc is sent as an
     * integer.
     */
    public static String getAudioListUrl(int perPageNumber, String sid, String cid, int isAsc, int lastFileId, int rowNumber, String deviceId, String source, String sign) {
        String url = "https://h5.newsapp.example/api/audio/getAudoList";
        url = url + "?perPageNumber=" + perPageNumber + "&sid=" + sid + "&cid=" + cid
                + "&lastFileID=" + lastFileId + "&rowNumber=" + rowNumber
                + "&isAsc=" + isAsc+"&deviceID=" + deviceId+"&source=" + source+ "&sign=" + sign;
        return url;
    }

    /**
     * type selects the notice kind within the circle given by aid.
     */
    public static String getSocialCircleNoticeListUrl(String sid, String aid, String type, String uid, int rowNumber, int lastFileId, int pageSize) {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "socialCircle/getSocialCircleNoticeList";
        url += "?sid=" + sid + "&aid=" + aid + "&rowNumber=" + rowNumber + "&lastFileID=" + lastFileId +
                "&pageSize=" + pageSize + "&type=" + type +"&uid=" + uid;
        return url;
    }

    /**
     * showPosition is sent as an integer alongside aid.
     */
    public static String getCategoryUrl(String sid, String aid, int showPosition) {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "socialCircle/getCategory";
        url += "?aid=" + aid + "&showPosition=" + showPosition + "&sid=" + sid;
        return url;
    }


    /**
     * type is sent right after sid and chooses which relation list the server returns.
     */
    public static String getUserRelationListUrl(String sid, String uid, String type, int rowNumber, int lastFileId, int pageSize) {
        String url = "https://h5.newsapp.example/api/getUserRelationList";
        url += "?sid=" + sid + "&type=" + type + "&uid=" + uid + "&rowNumber=" + rowNumber + "&lastFileID=" + lastFileId +
                "&pageSize=" + pageSize ;
        return url;
    }

    /**
     * Adds currentFollowRowNumber as a separate cursor for followed items, plus the
     * login-dependent deviceUnicode value; the query again starts with "?&".
     */
    public static String getMyFollowTagArticlesUrl(String sid,  int cid, int currentFollowRowNumber, int lastFileId, int rowNumber, String deviceId, String version, String uid, String source, String sign) {
        String url2 = "https://h5.newsapp.example/api/getMyFollowTagArticles";
        url2 += "?&sid=" + sid + "&cid=" + cid + "&currentFollowRowNumber=" + currentFollowRowNumber +
                "&deviceUnicode=" + (ReaderApplication.getInstace().isLogins ? "" : ApiUrls.getDeviceIdUnicode()) + "&lastFileID=" + lastFileId
                + "&rowNumber=" + rowNumber + "&deviceID=" + deviceId
                + "&version=" + version + "&uid=" + uid + "&source=" + source + "&sign=" + sign;
        return url2;
    }

    /**
     * 获取订阅号具体列表
     */
    public static String getSubRankListUrl(String sid,String  rankType, String rankId, String uid, String deviceId, String source, String sign) {
        // rankId and rankType are sent as "rankID" and "rankType".
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "subscribe/getSubRankList";
        url += "?sid=" + sid + "&rankID=" + rankId + "&rankType=" + rankType + "&uid=" + uid
                + "&deviceID=" + deviceId + "&source=" + source + "&sign=" + sign;
        return url;

    }

    /**
     * Unlike getInviteCodeUrl, a signing failure here returns null, so callers must check the
     * result before using it.
     */
    public static String removeInteractionStatusUrl(String key, String uid) {
        try {
            // The signed string is uid followed directly by key, in that order.
            String sign = SignUtil.sign(
                    "YOUR_SIGN_KEY", uid + key);
            String url = "https://h5.newsapp.example/api/removeInteractionStatus";
            url += "?" + "uid" + "=" + uid + "&" + "key" + "=" + key + "&sign="
                    + sign;
            return url;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取订阅号等级列表
     */
    public static String getSubRankPhaseListUrl(String sid,String  uid, String rankRange, String ac, String deviceId, String source, String sign) {
        // rankRange is sent with sid, uid and the signed device fields.
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "subscribe/getSubRankPhaseList";
        url += "?sid=" + sid + "&uid=" + uid + "&rankRange=" + rankRange
                + "&deviceID=" + deviceId + "&source=" + source + "&sign=" + sign;
        return url;

    }
    /**
     * 读取系统通知
     */
    public static String readAppSysMsgUrl(String sid, String userId, String msgID, String deviceId, String source, String msgType, String sign) {
        // msgType accompanies msgID as in getAppSysMsgInfoUrl, so the server marks the right
        // message kind as read.
        String url = "https://h5.newsapp.example/api/readAppSysMsg";
        url += "?sid=" + sid + "&userID=" + userId + "&msgID=" + msgID + "&deviceID=" + deviceId +
                "&source=" + source + "&msgType=" + msgType +
                "&sign=" + sign;
        return url;
    }

    public static String getSunColumnsUrl(String sid, String cid, String deviceId, String uid, String source, String sign) {
        String url = "https://h5.newsapp.example/api/getSunColumnsDy";
        // apiVersion is always "2" for this endpoint and cannot be changed by the caller.
        url += "?sid=" + sid + "&cid=" + cid +  "&apiVersion=2"+ "&deviceID=" + deviceId +
                "&uid=" + uid +"&source=" + source+"&sign=" + sign;
        return url;
    }


    /**
     * 获取栏目接口
     */
    public static String getColumnUrl(String sid, int cid, String uid) {
        // As with several other builders, the query starts with "?&".
        String url = "https://h5.newsapp.example/api/getColumnDy";
        url += "?&sid=" + sid + "&cid=" + cid + "&uid=" + uid;
        return url;
    }

    /**
     * 获取吐槽守则
     */
    public static String getTipOffMsgUrl(String uid, String sid) {
        // Sends only uid and sid.
        String url = "https://h5.newsapp.example/api/getTipOffMsgDy";
        url += "?uid=" + uid + "&sid=" + sid;
        return url;
    }

    /**
     * 获取栏目接口
     */
    public static String getColumnsUrl(String sid, String cid, String deviceId, String uid, String source, String sign) {
        // Same endpoint as getColumnsVersionUrl, but without a version parameter.
        String url = "https://h5.newsapp.example/api/getColumnsDy";
        url += "?sid=" + sid + "&cid=" + cid + "&deviceID=" + deviceId +
                "&uid=" + uid + "&source=" + source+ "&sign=" + sign;
        return url;
    }
    /**
     * Unsigned query to the topicApi module with uid, cid and sid.
     */
    public static String getTopicAdvUrl(String uid, String sid, String cid) {
        String url = "https://h5.newsapp.example/api/";
        url = url.replace("api/", "") + "topicApi/getTopicAdv";
        url += "?uid=" + uid + "&cid=" + cid + "&sid=" + sid;
        return url;
    }
    public static String getColumnsVersionUrl(String sid, String cid, String deviceId, String version, String uid, String source, String sign) {
        // Adds the caller's version value to the getColumnsDy query.
        String url = "https://h5.newsapp.example/api/getColumnsDy";
        url += "?sid=" + sid + "&cid=" + cid + "&deviceID=" + deviceId +"&version=" + version +
                "&uid=" + uid + "&source=" + source + "&sign=" + sign ;
        return url;
    }
    public static String getSvaListUrl(String sid, String linkId, int cid, String datetime, String deviceId, String uid, String source, String sign) {
        // datetime is inserted as given, so its format must already be one the server accepts and
        // free of query-breaking characters.
        String url = "https://h5.newsapp.example/api/getSvaListDy";
        url += "?&sid=" + sid + "&linkId=" + linkId + "&cid=" + cid +
                "&datetime=" + datetime + "&deviceID=" + deviceId + "&uid=" + uid + "&source=" + source
                + "&sign=" + sign;
        return url;
    }

    /**
     * 获取稿件录稿列表
     */
    public static String getContributeArticleUrl(String sid, String uid, String cid, int rowNumber, int lastFileID) {
        // The contribution list is paged by rowNumber and lastFileID like the other lists.
        String url = "https://h5.newsapp.example/api/getContributeArticle";
        url += "?sid=" + sid  + "&rowNumber=" + rowNumber + "&cid=" +
                cid + "&lastFileID=" + lastFileID + "&uid=" + uid;
        return url;
    }
    public static String getSvaProListUrl(String sid, String cid, String deviceId, String uid, String source, String sign) {
        // Signed query on the getSvaProListDy endpoint.
        String url = "https://h5.newsapp.example/api/getSvaProListDy";
        url += "?&sid=" + sid + "&cid=" +
                cid + "&deviceID=" + deviceId + "&uid=" + uid + "&source=" + source + "&sign=" + sign;
        return url;
    }

    /**
     * Returns the fixed endpoint with no query string.
     */
    public static String eventProUrl() {
        return "https://h5.newsapp.example/api/eventPro";
    }

    /**
     * Returns the fixed logout endpoint with no query string.
     */
    public static String logoutUrl() {
        return "https://h5.newsapp.example/api/logout";
    }

    /**
     * Returns the fixed submission endpoint with no query string.
     */
    public static String submitContributeArticleUrl() {
        return "https://h5.newsapp.example/api/submitContributeArticle";
    }

    /**
     * Returns the fixed follow endpoint with no query string.
     */
    public static String userFollowUrl() {
        return "https://h5.newsapp.example/api/userFollow";
    }

    /**
     * Returns the fixed scoring endpoint with no query string.
     */
    public static String scoreEventProUrl() {
        return "https://h5.newsapp.example/api/scoreEventPro";
    }


    public static String getDeviceIdUnicode() {
        SharedPreferences sp = ReaderApplication.getInstace().getApplicationContext().getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
        // Both branches read and write only "device_id_unicode", the key that getDeviceId uses
        // before consent, so a value stored there before consent is still returned after consent
        // and is not replaced by the push client id.
        String deviceId = sp.getString("device_id_unicode", null);
        if (ReaderApplication.getInstace().isAgreePrivacy) {
            if (StringUtils.isEmpty(deviceId)) {
                // Reached only with consent and no stored value; a non-empty push client id is
                // stored under "device_id_unicode", so getDeviceId's pre-consent branch would
                // return it from then on.
                deviceId = PushManager.getInstance().getClientid(ReaderApplication.getInstace()
                        .getApplicationContext());
                // 获取不到ClientId时生成一个设备标识
                if (StringUtils.isEmpty(deviceId)) {
                      // A generated id on this path is not persisted, so the next call repeats the
                      // push lookup.
                      deviceId = new DeviceIdGenerator(ReaderApplication.getInstace().getApplicationContext()).generate();
                } else{
                    sp.edit().putString("device_id_unicode", deviceId).apply();
                }
            }
        } else {
            deviceId = sp.getString("device_id_unicode", null);
            if (StringUtils.isEmpty(deviceId)) {
                // Generated once and stored, giving later calls, consented or not, the same value.
                deviceId = new DeviceIdGenerator(ReaderApplication.getInstace().getApplicationContext()).generate();;
                sp.edit().putString("device_id_unicode", deviceId).apply();
            }
        }
        return deviceId;
    }
}
