/*
 * Gson-shaped holders for the audio column replies: the top level carries one column and, in the
 * column reply, its sub-columns. ColumnInfo gathers the fields both levels share. ColumnBean adds
 * the list of episodes, while ColumnsBean adds nothing and only keeps the two roles as separate
 * types. Any part the reply lacks stays null.
 */
package com.galvovex.houdaoshangang.audio.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Audio replies: getAudios gives {column, columns[]} (a column and its audio sub-columns);
 * getAudoList gives {column} whose list[] holds the episodes.
 */
public class AudioColumnsBean implements Serializable {
    public ColumnBean column;
    /**
     * Null rather than empty when the reply has no columns key, so check for null before
     * iterating.
     */
    public ArrayList<ColumnsBean> columns;

    /** Fields an audio column carries, for both the column and its sub-columns. */
    public static class ColumnInfo implements Serializable {
        private int columnID;
        private int parentID;
        private int allowShare;
        private int showColRead;
        private int showColPubTime;
        private String columnName;
        private String colLifeBg;
        /**
         * countClick and total are Strings at this level, while an episode's countClick is a
         * float.
         */
        private String countClick;
        private String total;
        private String description;

        public int getColumnID() { return columnID; }
        public int getParentID() { return parentID; }
        public int getAllowShare() { return allowShare; }
        public int getShowColRead() { return showColRead; }
        public int getShowColPubTime() { return showColPubTime; }
        public String getColumnName() { return columnName; }
        public String getColLifeBg() { return colLifeBg; }
        public String getCountClick() { return countClick; }
        public String getTotal() { return total; }
        public String getDescription() { return description; }
    }

    /**
     * A type of its own only so the columns array and the single column stay distinct; it has
     * exactly ColumnInfo's fields.
     */
    public static class ColumnsBean extends ColumnInfo {
    }

    public static class ColumnBean extends ColumnInfo {
        /**
         * The column's episodes in reply order; null when the reply has no list.
         */
        public ArrayList<ListBean> list;

        public static class ListBean implements Serializable {
            private int fileID;
            private int columnID;
            private String title;
            private String pic1;
            private String audioPoster;
            private String audioUrl;
            private String audioSize;
            private String audioTime;
            private String publishTime;
            private float countClick;

            public int getFileID() { return fileID; }
            public int getColumnID() { return columnID; }
            public String getTitle() { return title; }
            public String getPic1() { return pic1; }
            public String getAudioPoster() { return audioPoster; }
            public String getAudioUrl() { return audioUrl; }
            public String getAudioSize() { return audioSize; }
            public String getAudioTime() { return audioTime; }
            public String getPublishTime() { return publishTime; }
            public float getCountClick() { return countClick; }
        }
    }
}
