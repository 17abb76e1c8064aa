/*
 * Creates one DownloadManager when the class loads; every getInstance caller shares its tasks,
 * preferences and listeners.
 */
package com.galvovex.houdaoshangang.download.manager;

import com.galvovex.houdaoshangang.download.core.DownloadManager;

/**
 * The app's one DownloadManager.
 */
public class DownloadManagerProvider {
    private static final DownloadManager instance = new DownloadManager();

    public static DownloadManager getInstance() {
        return instance;
    }
}
