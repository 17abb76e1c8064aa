/*
 * Parses an activity-details JSON reply with Gson. Its info part carries the activity's settings
 * and the user's sign-up state. Gson fills the fields by name through reflection, and they are
 * only read back through getters.
 */
package com.galvovex.houdaoshangang.activites.bean;

import com.google.gson.Gson;

/**
 * An activity's details (activity/getActiveInfo): info, with the user's sign-up state.
 */
public class ActivitesDetailsBean {
    private InfoBean info;

    public static ActivitesDetailsBean objectFromData(String str) {
        // A new Gson is built on each call. Malformed JSON throws JsonSyntaxException, and a null
        // string gives null.
        return new Gson().fromJson(str, ActivitesDetailsBean.class);
    }

    public InfoBean getInfo() {
        // Null when the reply has no info object.
        return info;
    }

    public static class InfoBean {
        /**
         * Keys absent from the reply leave int fields at 0 and strings at null. A missing
         * activeIsEnter or isEnter therefore reads as 0.
         */
        private int activeListType;
        private String activeAdress;
        private String title;
        private String activeContent;
        private int activeDiscussClosed;
        private int activeTumbsClosed;
        private int activeShareClosed;
        /** 1: the activity takes sign-ups */
        private int activeIsEnter;
        private String activeSponsorOrBus;
        /** 2: signing up costs activeIntegral points */
        private int activeType;
        private int activeIntegral;
        /** sign-up period: 0 not yet open, 1 open, 2 closed */
        private int enterStatus;
        /** 1: this user has signed up */
        private int isEnter;

        public int getActiveListType() { return activeListType; }
        public String getActiveAdress() { return activeAdress; }
        public String getTitle() { return title; }
        public String getActiveContent() { return activeContent; }
        public int getActiveDiscussClosed() { return activeDiscussClosed; }
        public int getActiveTumbsClosed() { return activeTumbsClosed; }
        public int getActiveShareClosed() { return activeShareClosed; }
        public int getActiveIsEnter() { return activeIsEnter; }
        public String getActiveSponsorOrBus() { return activeSponsorOrBus; }
        public int getActiveType() { return activeType; }
        public int getActiveIntegral() { return activeIntegral; }
        public int getEnterStatus() { return enterStatus; }
        public int getIsEnter() { return isEnter; }
    }
}
