/*
 * Sends analytics events to the GsManager SDK from one lazily created singleton. Every track
 * method first checks the same gate, the getui_gs_point config switch together with privacy
 * consent, and does nothing when either is off. Inside the gate it initializes the SDK if the
 * shared gsInitialized flag is still false. It then builds a JSONObject payload with EventCode,
 * EventName, PageType and event-specific fields, sends it under the same event code, and writes a
 * debug log line. Because initGs sets the flag only when the gate passes, a tracker called after
 * consent arrives completes initialization itself.
 */
package com.galvovex.houdaoshangang.util;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.getui.gs.sdk.GsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsManager {
    /**
     * Used both as the Logger tag and as the prefix of each log message.
     */
    protected static String logTag = "com.galvovex.houdaoshangang.util.n";
    /**
     * Set only by initGs after a gated init. Each tracker reads it to decide whether to init
     * before sending.
     */
    private boolean gsInitialized = false;
    /**
     * When false, trackers send the bare event code with no payload. No method here assigns it, so
     * the payload branch is the one taken.
     */
    private boolean withParams = true;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object.
     */
    private static volatile StatisticsManager instance = null;

    public static StatisticsManager getInstance() {
        // The first null check skips the lock on the common path. The second, under the class
        // lock, stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private StatisticsManager() {
        // Does nothing while the gate is closed, so a singleton created before consent stays
        // uninitialized until a tracker runs.
        initGs();
    }

    /**
     * Like the other trackers, this one calls initGs lazily if the constructor's initGs did not
     * run to completion.
     */
    public void trackAppStart() {
        // Gate shared by every tracker: both the getui_gs_point switch from the loaded config and
        // isAgreePrivacy must be true, or no event and no log line are produced.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.getui_gs_point&&ReaderApplication.getInstace().isAgreePrivacy) {
            if (!gsInitialized) {
                initGs();
            }
            if (withParams) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The event code appears twice, once inside the payload and once as the id
                    // passed to onEvent.
                    jsonObject.put("EventCode", "AS0000");
                    jsonObject.put("EventName", "客户端启动");
                    GsManager.getInstance().onEvent("AS0000", jsonObject);
                } catch (JSONException e) {
                    // A JSONException here skips the onEvent call, so the event is not sent, but
                    // the debug log below is still written.
                    e.printStackTrace();
                }
            } else {
                // The bare form carries only the code, without EventName, PageType or any object
                // fields.
                GsManager.getInstance().onEvent("AS0000");
            }
            Logger.d(logTag, logTag + "-app start-");
        }
    }

    /**
     * Records an article click on the home list. The four strings go into the payload as given; a
     * null value makes JSONObject.put drop that key rather than fail.
     */
    public void trackArticleClick(String SelfObjectId, String EventChannelClassId, String className, String title) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.getui_gs_point&&ReaderApplication.getInstace().isAgreePrivacy) {
            if (!gsInitialized) {
                initGs();
            }
            if (withParams) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("EventCode", "20002");
                    jsonObject.put("EventName", "新闻列表点击");
                    // PageType is fixed for this variant, while trackArticleClickWithPage derives
                    // it from the caller's page name.
                    jsonObject.put("PageType", "首页");
                    jsonObject.put("SelfObjectId", SelfObjectId);
                    jsonObject.put("EventChannelClassId", EventChannelClassId);
                    jsonObject.put("EventChannelClassName", className);
                    jsonObject.put("EventObjectName", title);

                    jsonObject.put("EventObjectType", "C01");

                    GsManager.getInstance().onEvent("20002", jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent("20002");
            }
            Logger.d(logTag, logTag + "-app articleClickEvent-");
        }
    }

    /**
     * Same event code 20002 and fields as trackArticleClick, except that PageType follows the
     * caller's page.
     */
    public void trackArticleClickWithPage(String SelfObjectId, String EventChannelClassId, String className, String title, String pageName) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.getui_gs_point&&ReaderApplication.getInstace().isAgreePrivacy) {
            if (!gsInitialized) {
                initGs();
            }
            if (withParams) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("EventCode", "20002");
                    jsonObject.put("EventName", "新闻列表点击");
                    // Any page name containing 资讯, or an empty one, is reported as 首页. For example
                    // "资讯频道" gives 首页 and "视频" is sent unchanged. pageName must be non-null, since
                    // a NullPointerException is not caught by the JSONException handler.
                    jsonObject.put("PageType", pageName.contains("资讯") || pageName.equals("") ? "首页" : pageName);
                    jsonObject.put("SelfObjectId", SelfObjectId);
                    jsonObject.put("EventChannelClassId", EventChannelClassId);
                    jsonObject.put("EventChannelClassName", className);
                    jsonObject.put("EventObjectName", title);

                    jsonObject.put("EventObjectType", "C01");

                    GsManager.getInstance().onEvent("20002", jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent("20002");
            }
            Logger.d(logTag, logTag + "-app articleClickEvent-");

        }
    }

    /**
     * Detail-page like event. Unlike the list click, it also carries the article link as
     * EventLinkUrl.
     */
    public void trackArticleLike(String SelfObjectId, String EventChannelClassId, String className, String title, String linkUrl) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.getui_gs_point&&ReaderApplication.getInstace().isAgreePrivacy) {
            if (!gsInitialized) {
                initGs();
            }
            if (withParams) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("EventCode", "A0021");
                    jsonObject.put("EventName", "点击点赞");
                    jsonObject.put("PageType", "新闻详情页");
                    jsonObject.put("SelfObjectId", SelfObjectId);
                    jsonObject.put("EventChannelClassId", EventChannelClassId);
                    jsonObject.put("EventChannelClassName", className);
                    jsonObject.put("EventObjectName", title);
                    jsonObject.put("EventLinkUrl", linkUrl);
                    jsonObject.put("EventObjectType", "C01");

                    GsManager.getInstance().onEvent("A0021", jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent("A0021");
            }
            Logger.d(logTag, logTag + "-app articleLikeClickEvent-");
        }
    }

    /**
     * Detail-page collect or uncollect, with the same object fields as trackArticleLike.
     */
    public void trackArticleCollect(boolean isCollect, String SelfObjectId, String EventChannelClassId, String className, String title, String linkUrl) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.getui_gs_point&&ReaderApplication.getInstace().isAgreePrivacy) {
            if (!gsInitialized) {
                initGs();
            }
            if (withParams) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // isCollect picks the pair: true sends A0021 with 点击收藏, false sends A0124 with
                    // 取消收藏. A0021 is also the code used by trackArticleLike and trackCommentLike,
                    // so only the payload's EventName and PageType tell these events apart.
                    jsonObject.put("EventCode", isCollect ? "A0021" : "A0124");
                    jsonObject.put("EventName", isCollect ? "点击收藏" : "取消收藏");
                    jsonObject.put("PageType", "新闻详情页");
                    jsonObject.put("SelfObjectId", SelfObjectId);
                    jsonObject.put("EventChannelClassId", EventChannelClassId);
                    jsonObject.put("EventChannelClassName", className);
                    jsonObject.put("EventObjectName", title);
                    jsonObject.put("EventLinkUrl", linkUrl);
                    jsonObject.put("EventObjectType", "C01");

                    GsManager.getInstance().onEvent(isCollect ? "A0021" : "A0124", jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent(isCollect ? "A0021" : "A0124");
            }
            Logger.d(logTag, logTag + "-app articleLikeClickEvent-isCollect:" + isCollect);
        }
    }

    /**
     * channelName goes to EventAction, and PageType is derived from pageName; no object or
     * channel-id fields are sent.
     */
    public void trackChannelRemain(String channelName, String pageName, boolean start) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.getui_gs_point&&ReaderApplication.getInstace().isAgreePrivacy) {
            if (!gsInitialized) {
                initGs();
            }
            if (withParams) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("EventCode", "APS0021");
                    jsonObject.put("EventName", "频道停留时长");
                    // This mapping needs an exact match on 资讯, unlike the substring test in
                    // trackArticleClickWithPage, so "资讯频道" is sent unchanged here.
                    jsonObject.put("PageType", pageName.equals("资讯") ? "首页" : pageName);
                    jsonObject.put("EventAction", channelName);

                    jsonObject.put("EventObjectType", "C90");

                    // A start call goes to onBeginEvent and a stop call to onEndEvent under the
                    // same APS0021 id, so callers pair them. Each call builds its payload from its
                    // own arguments.
                    if (start) {
                        GsManager.getInstance().onBeginEvent("APS0021", jsonObject);
                    } else {
                        GsManager.getInstance().onEndEvent("APS0021", jsonObject);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (start) {
                GsManager.getInstance().onBeginEvent("APS0021");
            } else {
                GsManager.getInstance().onEndEvent("APS0021");
            }
            Logger.d(logTag, logTag + "-app channelRemainEvent-");
        }
    }

    public void trackChannelSwitch(String channelName, String page_url) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.getui_gs_point&&ReaderApplication.getInstace().isAgreePrivacy) {
            if (!gsInitialized) {
                initGs();
            }
            if (withParams) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("EventCode", "20001");
                    jsonObject.put("EventName", "频道切换");
                    // PageType is chosen from channelName, not page_url: channel 资讯 gives 首页, and
                    // any other channel sends page_url as the page type. No EventObjectType is set
                    // for this event.
                    jsonObject.put("PageType", channelName.equals("资讯") ? "首页" : page_url);
                    jsonObject.put("EventAction", channelName);

                    GsManager.getInstance().onEvent("20001", jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                GsManager.getInstance().onEvent("20001");
            }
            Logger.d(logTag, logTag + "-app channelSwichClickEvent-");
        }
    }

    public void trackCommentDelete() {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.getui_gs_point&&ReaderApplication.getInstace().isAgreePrivacy) {
            if (!gsInitialized) {
                initGs();
            }
            if (withParams) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Comment deletion carries no object or channel fields, only code, name and
                    // page type.
                    jsonObject.put("EventCode", "A0123");
                    jsonObject.put("EventName", "删除评论");
                    jsonObject.put("PageType", "评论页");

                    GsManager.getInstance().onEvent("A0123", jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent("A0123");
            }
            Logger.d(logTag, logTag + "-app commentDeleteEvent-");
        }
    }

    /**
     * Sends only the three fixed fields, like trackCommentDelete, but under code A0021.
     */
    public void trackCommentLike() {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.getui_gs_point&&ReaderApplication.getInstace().isAgreePrivacy) {
            if (!gsInitialized) {
                initGs();
            }
            if (withParams) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("EventCode", "A0021");
                    jsonObject.put("EventName", "评论点赞");
                    jsonObject.put("PageType", "评论页");

                    GsManager.getInstance().onEvent("A0021", jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent("A0021");
            }
            Logger.d(logTag, logTag + "-app commentLikeEvent-");

        }
    }

    public void trackCommentPublish(boolean isArticleComment, String SelfObjectId, String EventChannelClassId, String className, String title, String linkUrl) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.getui_gs_point&&ReaderApplication.getInstace().isAgreePrivacy) {
            if (!gsInitialized) {
                initGs();
            }
            if (withParams) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("EventCode", "A0023");
                    // isArticleComment chooses the name and page type. Only article comments add
                    // title, link and object type, while the channel fields are sent in both
                    // cases.
                    jsonObject.put("EventName", isArticleComment ? "文章评论成功" : "发表评论成功");
                    jsonObject.put("PageType", isArticleComment ? "新闻详情页" : "评论页");
                    jsonObject.put("SelfObjectId", SelfObjectId);
                    jsonObject.put("EventChannelClassId", EventChannelClassId);
                    jsonObject.put("EventChannelClassName", className);
                    if (isArticleComment) {
                        jsonObject.put("EventObjectName", title);
                        jsonObject.put("EventLinkUrl", linkUrl);
                        jsonObject.put("EventObjectType", "C01");
                    }

                    GsManager.getInstance().onEvent("A0023", jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent("A0023");
            }
            Logger.d(logTag, logTag + "-app channelRemainEvent-");
        }
    }

    /**
     * Runs GsManager init with the application context and marks the singleton initialized, but
     * only when the gate is open. A direct call while the gate is open repeats the SDK init each
     * time; the trackers avoid that by checking gsInitialized first.
     */
    public void initGs() {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.getui_gs_point&&ReaderApplication.getInstace().isAgreePrivacy) {
            GsManager.getInstance().init(ReaderApplication.applicationContext);
            gsInitialized = true;
        }
    }

    /**
     * Navigation-bar click. The tapped title is the only input, and it must be non-null because
     * equals is called on it.
     */
    public void trackNavClick(String stat_title) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.getui_gs_point&&ReaderApplication.getInstace().isAgreePrivacy) {
            if (!gsInitialized) {
                initGs();
            }
            if (withParams) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("EventCode", "10001");
                    jsonObject.put("EventName", "导航栏点击");
                    jsonObject.put("EventAction", stat_title);
                    // The same title fills EventAction and PageType, with 资讯 mapped to 首页 and any
                    // other title sent as is.
                    jsonObject.put("PageType", stat_title.equals("资讯") ? "首页" : stat_title);

                    GsManager.getInstance().onEvent("10001", jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                GsManager.getInstance().onEvent("10001");
            }
            Logger.d(logTag, logTag + "-app navClickEvent-");
        }
    }

    /**
     * Sends one APS0010 event carrying the caller-supplied value, not a begin/end pair like
     * trackChannelRemain.
     */
    public void trackPageRemain(String SelfObjectId, String EventChannelClassId, String EventChannelClassName, String title, String linkurl, float time) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.getui_gs_point&&ReaderApplication.getInstace().isAgreePrivacy) {
            if (!gsInitialized) {
                initGs();
            }
            if (withParams) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("EventCode", "APS0010");
                    jsonObject.put("EventName", "页面停留时长");
                    jsonObject.put("PageType", "新闻详情页");
                    jsonObject.put("SelfObjectId", SelfObjectId);
                    jsonObject.put("EventChannelClassId", EventChannelClassId);
                    jsonObject.put("EventChannelClassName", EventChannelClassName);

                    jsonObject.put("EventObjectName", title);
                    jsonObject.put("EventLinkUrl", linkurl);

                    jsonObject.put("EventObjectType", "C01");

                    // The float argument is stored under EventPagePercent, widened to double by
                    // JSONObject.put.
                    jsonObject.put("EventPagePercent", time);

                    GsManager.getInstance().onEvent("APS0010", jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent("APS0010");
            }
            Logger.d(logTag, logTag + "-app pageRemainTimeEvent-");
        }
    }

    public void trackSearch(String key_word) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.getui_gs_point&&ReaderApplication.getInstace().isAgreePrivacy) {
            if (!gsInitialized) {
                initGs();
            }
            if (withParams) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("EventCode", "A0013");
                    jsonObject.put("EventName", "点击搜索");
                    jsonObject.put("PageType", "首页");
                    // The search word is sent as given, with PageType fixed to 首页.
                    jsonObject.put("EventSearchWord", key_word);
                    GsManager.getInstance().onEvent("A0013", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent("A0013");
            }
            Logger.d(logTag, logTag + "-app searchClickEvent-");
        }
    }

    /**
     * Detail-page share or copy-link event under code A0022, with the same object fields as the
     * like and collect events.
     */
    public void trackThirdShare(String platformName, String SelfObjectId, String EventChannelClassId, String className, String title, String linkUrl) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.getui_gs_point&&ReaderApplication.getInstace().isAgreePrivacy) {
            if (!gsInitialized) {
                initGs();
            }
            if (withParams) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("EventCode", "A0022");
                    // The copy-link action keeps its own name, while any other platform name X
                    // gives 分享到X成功. platformName must be non-null, and it is also sent as
                    // EventAction.
                    if (platformName.equals("复制链接")) {
                        jsonObject.put("EventName", "复制链接");
                    } else {
                        jsonObject.put("EventName", "分享到" + platformName + "成功");
                    }
                    jsonObject.put("EventAction", platformName);
                    jsonObject.put("PageType", "新闻详情页");
                    jsonObject.put("SelfObjectId", SelfObjectId);
                    jsonObject.put("EventChannelClassId", EventChannelClassId);
                    jsonObject.put("EventChannelClassName", className);
                    jsonObject.put("EventObjectName", title);
                    jsonObject.put("EventLinkUrl", linkUrl);
                    jsonObject.put("EventObjectType", "C01");

                    GsManager.getInstance().onEvent("A0022", jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent("A0022");
            }
            Logger.d(logTag, logTag + "-app thridShareSuccessEvent-");
        }
    }
}
