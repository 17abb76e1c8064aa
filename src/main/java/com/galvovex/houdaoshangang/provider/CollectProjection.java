package com.galvovex.houdaoshangang.provider;

/**
 * Columns of the local collect table, in the order MyCollectFragment reads them by index.
 */
public class CollectProjection {

    public static final String[] COLUMNS = {"_id", "TITLE", "ABSTRACT", "ICON", "MIDDLE_PIC_PATH",
            "CONTENT_URL", "COLLECT_TIME", "NEWS_ID", "SHARE_URL", "PARENT_COLUMN_ID", "COLUMN_ID",
            "ACTIVE_TIME", "DATA_TYPE", "EXT_PROPERTY"};
}
