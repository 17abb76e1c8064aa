/*
 * Exposes a Flutter event channel that, whenever the Dart side starts listening, pushes one JSON
 * string holding the cid given at registration and the sid from the shared request parameters.
 * registerChannel must run on the engine before Dart listens. It builds the channel on the
 * engine's Dart executor, keeps it in a static field, and installs a handler that carries the
 * context and cid. Cancelling only writes a log line.
 */
package com.galvovex.houdaoshangang.political.ui;

import android.content.Context;

import com.galvovex.common.util.Logger;

import com.galvovex.houdaoshangang.common.ApiUrls;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NativePostHandler implements EventChannel.StreamHandler {
    public static String CHANNEL_NAME = "com.galvovex/native_post";
    private Context context;
    private String cid;

    static EventChannel channel;

    private NativePostHandler(Context context,String cid) {
        this.context = context;
        this.cid = cid;
    }

    /**
     * Each call replaces the static channel, so only the most recently registered engine's channel
     * is held here.
     */
    public static void registerChannel(io.flutter.embedding.engine.FlutterEngine flutterEngine, Context context,String cid) {
        channel = new EventChannel(flutterEngine.getDartExecutor(), CHANNEL_NAME);
        NativePostHandler nativeGetHandler = new NativePostHandler(context,cid);
        channel.setStreamHandler(nativeGetHandler);
    }


    // 将 cid 与 sid 以 JSON 字符串发送给 Flutter
    @Override
    public void onListen(Object arguments, EventChannel.EventSink result) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cid",cid);
        // sid is read when Flutter listens, not at registration. A missing sid gives null, and
        // JSONObject.put with a null value leaves that key out of the JSON.
        params.put("sid",ApiUrls.getCommonParams().get("sid"));
        try {
            // Each value is put as its own JSON string, so any characters in cid or sid are kept.
            JSONObject jsonObject = new JSONObject().put("cid", params.get("cid")).put("sid", params.get("sid"));
            result.success(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            result.error("JSON_ERROR", e.getMessage(), null);
        }
    }

    @Override
    public void onCancel(Object arguments) {
        Logger.d("FlutterPluginCounter", "FlutterPluginCounter:onCancel");
    }
}
