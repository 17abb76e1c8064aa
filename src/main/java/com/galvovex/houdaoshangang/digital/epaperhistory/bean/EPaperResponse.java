package com.galvovex.houdaoshangang.digital.epaperhistory.bean;

import java.util.List;

/**
 * The papers of the site (getPapersDy): each with its issue dates (yyyy-MM-dd, newest last).
 */
public class EPaperResponse {
    public List<Paper> papers;

    public static class Paper {
        public int id;
        public String name;
        public String code;
        public String poster;
        public String firstDate;
        public String lastDate;
        public List<String> dates;
    }
}
