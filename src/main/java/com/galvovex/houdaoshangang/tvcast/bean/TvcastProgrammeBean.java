package com.galvovex.houdaoshangang.tvcast.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One day of a channel's programme guide (getSvaProListDy); its programmes (getSvaListDy) are
 * SvaListBean.
 */
public class TvcastProgrammeBean implements Serializable {
    public String datetime;
    public String title;
    public ArrayList<SvaListBean> list;

    public static class SvaListBean implements Serializable {
        public int fileID;
        public String title;
        public String startTime;
        public String endTime;
        /** Replay address once the programme has ended; empty while it is live or to come. */
        public String videoUrl;
    }
}
