package com.galvovex.houdaoshangang.political.ui;

import android.content.Context;

import com.galvovex.common.util.Logger;

import com.galvovex.houdaoshangang.common.ApiUrls;

import io.flutter.plugin.common.d_2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies to each incoming call with cid and sid as one JSON string.
 */
public class NativePostHandler implements d_2.d_3 {
    public static String CHANNEL_NAME = "com.galvovex/native_post";
    private Context context;
    private String cid;

    /**
     * Static, so each registerChannel call replaces the previous channel.
     */
    static d_2 channel;

    private NativePostHandler(Context context,String cid) {
        this.context = context;
        this.cid = cid;
    }

    public static void registerChannel(io.flutter.embedding.engine.b_2 flutterEngine, Context context,String cid) {
        channel = new d_2(flutterEngine.i(), CHANNEL_NAME);
        NativePostHandler nativeGetHandler = new NativePostHandler(context,cid);
        channel.d(nativeGetHandler);
    }


    // 将 cid 与 sid 以 JSON 字符串发送给 Flutter
    @Override
    public void a(Object arguments, d_2.b_2 result) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cid",cid);
        params.put("sid",ApiUrls.getBaseParams().get("sid"));
        try {
            // HashMap.toString gives {cid=…, sid=…}. org.json accepts '=' and unquoted values, but
            // a value holding a comma, brace, colon or space makes this throw, and then no result
            // is sent.
            JSONObject jsonObject = new JSONObject(params.toString());
            String string = jsonObject.toString();
            result.a(string);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void b(Object arguments) {
        Logger.d("FlutterPluginCounter", "FlutterPluginCounter:onCancel");
    }
}
