package com.galvovex.houdaoshangang.newsdetail.model;

import com.galvovex.houdaoshangang.newsdetail.bean.LivingResponse;
import com.google.gson.Gson;

import java.util.List;

/**
 * Reply of getLiveExtParamsDy: the room's main stream and its lines, polled while the room is open.
 */
public class LiveExtParamsBean {
    public String msg;
    public LivingResponse.MainEntity.LiveStream liveStream;
    public List<LiveStreamArrayBean> liveStreamArray;

    public static LiveExtParamsBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, LiveExtParamsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<LiveStreamArrayBean> getLiveStreamArray() {
        return liveStreamArray;
    }

    /** Same fields as a line of the list reply. */
    public static class LiveStreamArrayBean extends LivingResponse.MainEntity.liveStreamArray {
    }
}
