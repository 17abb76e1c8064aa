/*
 * Keeps one shared instance that submits point-earning user actions and fetches a user's base
 * profile. commitUserBehavior asks ApiClient for a token and hands the rest to
 * JiFenCommitCallback, which uses buildRequestParams and, after a scored reply, calls back into
 * fetchUserBaseInfo. Both fetch methods parse the profile, copy name, picture, group ids and
 * pending-audit state into ReaderApplication fields, and post a sticky UserInfoUpdateEvent. The
 * second fetch also answers a caller callback and can ask for another user's profile.
 */
package com.galvovex.houdaoshangang.common;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.memberCenter.beans.AccountBaseInfo;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleActionModel;
import com.galvovex.houdaoshangang.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class UserInfoManager {

    public int requestCount = 0;
    CacheManager cache;

    /**
     * volatile, so a thread that sees a non-null instance also sees it fully constructed, which
     * the double-checked lock in getInstance relies on.
     */
    private static volatile UserInfoManager instance = null;

    /**
     * 获取单例
     * @return UserInfoManager
     */
    public static UserInfoManager getInstance() {
        if (instance == null) {
            // The lock is the ArticleActionModel class object, so creation shares a monitor with
            // any other code locking on that class.
            synchronized (ArticleActionModel.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    private UserInfoManager() {
        // The cache is bound to the application instance; JiFenCommitResultCallback writes the
        // score_mall_url_refresh flag through this field.
        cache = CacheManager.getInstance(ReaderApplication.getInstace());
    }

    /**
     * 构造积分提交的请求参数
     */
    final HashMap buildRequestParams(String sid, String id, String uid, String uType, String deviceId, String source,
                                     String sign){
        // Raw map with seven entries; the sign argument goes in as given, which is null when
        // signing failed.
        HashMap params = new HashMap();
        params.put("sid", sid);
        params.put("id", id);
        params.put("uid", uid);
        params.put("uType", uType);
        params.put("source", source);
        params.put("deviceID", deviceId);
        params.put("sign", sign);
        return params;
    }

    /**
     * 积分提交
     */
    public synchronized void commitUserBehavior(final String uType, final String id) {

        // synchronized covers only starting the token request; the submission itself runs later in
        // the callbacks, outside this lock.
        ResponseCallback<String> callback = new JiFenCommitCallback(this, id, uType);

        // Each call starts an independent round, so two calls with the same uType and id both
        // submit.
        ApiClient.getInstance().requestToken(callback);
    }

    /**
     * 获取用户基本信息
     */
    public void fetchUserBaseInfo(final String uid) {
        ApiClient.getInstance().retryCount = 0; // 重置为0

        // Plain form of the URL carrying only uid; uid is also passed as the request's key
        // argument.
        String url = buildUserInfoUrl(uid, "", false);
        ApiClient.getInstance().request("/api/getUserBaseInfoDy", url, uid, new ResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                AccountBaseInfo accountBaseInfo = AccountBaseInfo.objectFromData(data);
                if (accountBaseInfo != null) {
                    Logger.d(AppConstants.TAG, AppConstants.TAG + "-getUserBaseInfo-0-" + data);

                    // originName and originPic take the returned values before any pending-audit
                    // values replace them below, while the posted event carries the pending ones.
                    ReaderApplication.getInstace().originName = accountBaseInfo.getNickName();
                    ReaderApplication.getInstace().originPic = accountBaseInfo.getFaceUrl();

                    if (accountBaseInfo.getUserGroupInfo() != null && accountBaseInfo.getUserGroupInfo().size() > 0) {
                        // Group ids are joined with commas, and a separator is added only once the
                        // string is non-blank: ids 3 and 7 give "3,7". A null or empty group list
                        // leaves the string empty.
                        ReaderApplication.getInstace().userGroupIDStr = "";

                        for (AccountBaseInfo.UserGroupInfoEntity entity : accountBaseInfo.getUserGroupInfo()) {
                            ReaderApplication.getInstace().userGroupIDStr = ReaderApplication.getInstace().userGroupIDStr + (StringUtils.isBlank(ReaderApplication.getInstace().userGroupIDStr) ? "" : ",") + entity.getId();
                        }
                    } else {
                        ReaderApplication.getInstace().userGroupIDStr = "";
                    }

                    if (accountBaseInfo.getAuditStatusList() != null && accountBaseInfo.getAuditStatusList().size() > 0) {
                        boolean isPic = false;
                        boolean isName = false;

                        // A type 1 entry carries a pending face url and a type 2 entry a pending
                        // nickname, and each replaces the matching profile value; with several
                        // entries of one type, the last one wins.
                        for (int position = 0; position <accountBaseInfo.getAuditStatusList().size(); position++) {
                            //type 1：头像   2：昵称
                            if (accountBaseInfo.getAuditStatusList().get(position).type == 1 ) {
                                isPic = true;

                                ReaderApplication.getInstace().AuditingPic = accountBaseInfo.getAuditStatusList().get(position).auditFaceUrl;
                                ReaderApplication.getInstace().isAuditingPic = true;
                                accountBaseInfo.setFaceUrl(accountBaseInfo.getAuditStatusList().get(position).auditFaceUrl);
                            }

                            if (accountBaseInfo.getAuditStatusList().get(position).type == 2) {
                                isName = true;

                                ReaderApplication.getInstace().AuditingName = accountBaseInfo.getAuditStatusList().get(position).auditNickName;
                                ReaderApplication.getInstace().isAuditingName = true;
                                accountBaseInfo.setNickName(accountBaseInfo.getAuditStatusList().get(position).auditNickName);
                            }
                        }

                        // When a type has no entry, its pending fields are cleared; the setter
                        // writes back the value it just read, so the profile stays unchanged.
                        if (!isPic) {
                            ReaderApplication.getInstace().AuditingPic = "";
                            ReaderApplication.getInstace().isAuditingPic = false;
                            accountBaseInfo.setFaceUrl(accountBaseInfo.getFaceUrl());
                        }

                        if (!isName) {
                            ReaderApplication.getInstace().AuditingName = "";
                            ReaderApplication.getInstace().isAuditingName = false;
                            accountBaseInfo.setNickName(accountBaseInfo.getNickName());
                        }
                    } else {
                        // With no audit list, only the two flags are cleared; AuditingPic and
                        // AuditingName keep their earlier text.
                        ReaderApplication.getInstace().isAuditingName = false;
                        ReaderApplication.getInstace().isAuditingPic = false;
                    }

                    //用户信息
                    EventBus.getDefault().postSticky(new EventMessages.UserInfoUpdateEvent(accountBaseInfo.getScores(), 0, accountBaseInfo.getInviteNum(),
                            accountBaseInfo.getInteraction(),
                            accountBaseInfo.getNickName(),
                            accountBaseInfo.getAddress(),
                            accountBaseInfo.getFaceUrl()));
                } else {
                    // The success branch above posts rank 0 through the seven-argument
                    // constructor; a profile that fails to parse posts AccountEvent with a null
                    // account instead.
                    EventBus.getDefault().postSticky(new EventMessages.AccountEvent(null));
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed request posts a sticky ResultEvent with false and the server message.
                EventBus.getDefault().postSticky(new EventMessages.ResultEvent(false, msg));
            }
        });
    }

    /**
     * Works like fetchUserBaseInfo but also reports to callback, which may be null, and can ask
     * for another user's profile: when toId is not the signed-in uid, the URL gains from_uid and
     * to_uid.
     */
    public void fetchUserBaseInfoWithCallback(final String uid, String toId, final ResponseCallback<AccountBaseInfo> callback) {
        ApiClient.getInstance().retryCount = 0; // 重置为0


        // The common params must contain uid; a null uid makes the equals calls below throw.
        HashMap<String, String> params = ApiUrls.getCommonParams();

        // Trace with signed-in uid "5" and uid "9": toId "5" turns both fromUid and toId into ""
        // and key is "9"; toId "8" gives fromUid "5" and key "958".
        String fromUid = params.get("uid").equals(toId) ? "" : params.get("uid");
        if (params.get("uid").equals(toId)) {
            toId = "";
        }

        String key = uid+fromUid+toId;
        // The private-letter form is chosen only when toId is still non-empty after the check
        // above.
        String url = buildUserInfoUrl(uid, toId, !StringUtils.isEmpty(toId));
        ApiClient.getInstance().request("/api/getUserBaseInfoDy", url, key, new ResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                AccountBaseInfo accountBaseInfo = AccountBaseInfo.objectFromData(data);
                if (accountBaseInfo != null) {
                    // Application fields are updated and the sticky event is posted only when the
                    // returned uid matches the requested one; otherwise the parsed profile goes to
                    // callback untouched.
                    if (("" + accountBaseInfo.getUid()).equals(uid)) {
                        Logger.d(AppConstants.TAG, AppConstants.TAG + "-getUserBaseInfo-0-" + data);

                        ReaderApplication.getInstace().originName = accountBaseInfo.getNickName();
                        ReaderApplication.getInstace().originPic = accountBaseInfo.getFaceUrl();

                        if (accountBaseInfo.getUserGroupInfo() != null && accountBaseInfo.getUserGroupInfo().size() > 0) {
                            ReaderApplication.getInstace().userGroupIDStr = "";

                            for (AccountBaseInfo.UserGroupInfoEntity entity : accountBaseInfo.getUserGroupInfo()) {
                                ReaderApplication.getInstace().userGroupIDStr = ReaderApplication.getInstace().userGroupIDStr + (StringUtils.isBlank(ReaderApplication.getInstace().userGroupIDStr) ? "" : ",") + entity.getId();
                            }
                        } else {
                            ReaderApplication.getInstace().userGroupIDStr = "";
                        }

                        if (accountBaseInfo.getAuditStatusList() != null && accountBaseInfo.getAuditStatusList().size() > 0) {
                            boolean isPic = false;
                            boolean isName = false;

                            for (int position = 0; position <accountBaseInfo.getAuditStatusList().size(); position++) {
                                //type 1：头像   2：昵称
                                if (accountBaseInfo.getAuditStatusList().get(position).type == 1 ) {
                                    isPic = true;

                                    ReaderApplication.getInstace().AuditingPic = accountBaseInfo.getAuditStatusList().get(position).auditFaceUrl;
                                    ReaderApplication.getInstace().isAuditingPic = true;
                                    accountBaseInfo.setFaceUrl(accountBaseInfo.getAuditStatusList().get(position).auditFaceUrl);
                                }

                                if (accountBaseInfo.getAuditStatusList().get(position).type == 2) {
                                    isName = true;

                                    ReaderApplication.getInstace().AuditingName = accountBaseInfo.getAuditStatusList().get(position).auditNickName;
                                    ReaderApplication.getInstace().isAuditingName = true;
                                    accountBaseInfo.setNickName(accountBaseInfo.getAuditStatusList().get(position).auditNickName);
                                }
                            }

                            if (!isPic) {
                                ReaderApplication.getInstace().AuditingPic = "";
                                ReaderApplication.getInstace().isAuditingPic = false;
                                accountBaseInfo.setFaceUrl(accountBaseInfo.getFaceUrl());
                            }

                            if (!isName) {
                                ReaderApplication.getInstace().AuditingName = "";
                                ReaderApplication.getInstace().isAuditingName = false;
                                accountBaseInfo.setNickName(accountBaseInfo.getNickName());
                            }
                        } else {
                            ReaderApplication.getInstace().isAuditingName = false;
                            ReaderApplication.getInstace().isAuditingPic = false;
                        }

                        //用户信息
                        EventBus.getDefault().postSticky(new EventMessages.UserInfoUpdateEvent(accountBaseInfo.getScores(), 0, accountBaseInfo.getInviteNum(),
                                accountBaseInfo.getInteraction(),
                                accountBaseInfo.getNickName(),
                                accountBaseInfo.getAddress(),
                                accountBaseInfo.getFaceUrl()));

                        if (callback != null) {
                            callback.onSuccess(accountBaseInfo);
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(accountBaseInfo);
                        }
                    }
                } else {
                    if (callback != null) {
                        // A parse failure and a request failure both reach callback as
                        // onFail(null), so the server message is not passed on.
                        callback.onFail(null);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (callback != null) {
                    callback.onFail(null);
                }
            }
        });
    }

    /**
     * Both forms start from getUcUrl() and append values without URL encoding; the private-letter
     * form repeats uid as from_uid and appends to_uid.
     */
    private String buildUserInfoUrl(String uid, String to_uid, boolean isPrivateLetter) {
        String url = "";
        if (isPrivateLetter) {
            url = ReaderApplication.getInstace().getUcUrl() + "getUserBaseInfoDy?uid=" + uid + "&from_uid=" + uid + "&to_uid=" + to_uid ;
        } else {
            url = ReaderApplication.getInstace().getUcUrl() + "getUserBaseInfoDy?uid=" + uid;
        }

        return url;
    }
}
