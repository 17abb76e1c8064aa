/*
 * Each user action becomes a named analytics event. Its properties are built by send from
 * alternating key and value strings and handed as JSON text to one shared AnalyticsPresenter. Many
 * methods are plain aliases that forward to one main method per event, so changing an event's name
 * or keys there changes it for every alias. Only flush calls the analytics SDK directly.
 */
package com.galvovex.houdaoshangang.common;

import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User actions (read, praise, collect, comment, share, column switch, video play, page show/back,
 * exit) turned into analytics events with their properties and handed to AnalyticsPresenter,
 * which sends them after privacy consent. Callers name some actions several ways.
 */
public class ActionTracker {

    /**
     * One tracker for the whole app, so every event passes through the same presenter.
     */
    private static final ActionTracker INSTANCE = new ActionTracker();
    private final AnalyticsPresenter presenter = new AnalyticsPresenter();

    public static ActionTracker getInstance() {
        return INSTANCE;
    }

    /**
     * A null properties object is passed on as null, not as the text of an empty object.
     */
    public void trackEvent(String event, JSONObject properties) {
        presenter.trackEvent(event, properties != null ? properties.toString() : null);
    }

    public void track(String event, JSONObject properties) {
        trackEvent(event, properties);
    }

    /** Sends what the analytics SDK still holds. */
    public void flush() {
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * Reads the arguments as key, value pairs: the loop stops before a key with no value, so
     * send("X", "a", "1", "b") gives {"a":"1"}, and a null value is stored as the empty string. If
     * a put fails, the error is printed and what was gathered is still sent.
     */
    private void send(String event, String... keyValues) {
        JSONObject properties = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                properties.put(keyValues[i], keyValues[i + 1] != null ? keyValues[i + 1] : "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackEvent(event, properties);
    }

    // ---- article actions: (column full name, article id)

    public void trackRead(String column, String id) { send("ArticleRead", "column", column, "news_id", id); }

    public void trackComment(String column, String id) { send("ArticleComment", "column", column, "news_id", id); }

    /**
     * Interactions are reported under the ActivityJoin event, with the same column and article
     * keys as the article events.
     */
    public void trackInteraction(String column, String id) { send("ActivityJoin", "column", column, "news_id", id); }

    public void trackPraise(String column, String id) { send("ArticlePraise", "column", column, "news_id", id); }
    /**
     * This and the next two methods are aliases of trackPraise; all send ArticlePraise.
     */
    public void onPraise(String column, String id) { trackPraise(column, id); }
    public void recordPraise(String column, String id) { trackPraise(column, id); }
    public void recordPraiseTrack(String column, String id) { trackPraise(column, id); }

    public void trackCollect(String column, String id) { send("ArticleCollect", "column", column, "news_id", id); }
    public void recordCollect(String column, String id) { trackCollect(column, id); }
    public void recordCollectTrack(String column, String id) { trackCollect(column, id); }

    /**
     * Unlike the other article events, the first key here is source, not column.
     */
    public void trackShare(String source, String id, String channel) {
        send("ArticleShare", "source", source, "news_id", id, "channel", channel);
    }

    // ---- columns

    public void trackColumnSwitch(String toColumn, String fromColumn) {
        send("ColumnSwitch", "to_column", toColumn, "from_column", fromColumn);
    }

    public void reportColumnSwitch(String toColumn, String fromColumn) { trackColumnSwitch(toColumn, fromColumn); }

    // ---- video play: kind ("video", "smallvideo"), title, id, url, media type, cover, publish time,
    // play type, position and duration in seconds

    public void trackVideoAction(String kind, String title, String id, String url, String mediaType, String cover,
                                 String publishTime, String playType, String position, String duration) {
        // All ten values go as text, so position and duration are sent as strings, not numbers; a
        // null among them becomes an empty string.
        send("VideoPlay", "kind", kind, "title", title, "id", id, "url", url, "media_type", mediaType,
                "cover", cover, "publish_time", publishTime, "play_type", playType, "position", position,
                "duration", duration);
    }

    public void trackVideoEvent(String kind, String title, String id, String url, String mediaType, String cover,
                                String publishTime, String playType, String position, String duration) {
        // trackVideoEvent and reportMediaEvent both forward unchanged to trackVideoAction.
        trackVideoAction(kind, title, id, url, mediaType, cover, publishTime, playType, position, duration);
    }

    public void reportMediaEvent(String kind, String title, String id, String url, String mediaType, String cover,
                                 String publishTime, String playType, String position, String duration) {
        trackVideoAction(kind, title, id, url, mediaType, cover, publishTime, playType, position, duration);
    }

    // ---- app and pages

    public void commitInstallChannel(String channel) { send("AppInstall", "channel", channel); }

    public void commitShowAnalysis(String page, String showTo, boolean isShow) {
        // The flag is sent as the text "true" or "false", like every other property.
        send("PageShow", "page", page, "show_to", showTo, "is_show", String.valueOf(isShow));
    }

    public void commitBackAnalysis(String page, String backTo) { send("PageBack", "page", page, "back_to", backTo); }

    /** The app is closing: the exit is recorded and everything held is sent. */
    public void onAppExit() {
        // AppExit carries an empty property object, and the flush is asked only after the event
        // has been handed to the presenter.
        send("AppExit");
        flush();
    }

    public void reportExit() { onAppExit(); }
}
