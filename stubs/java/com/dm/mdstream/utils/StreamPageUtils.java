package com.dm.mdstream.utils;

import androidx.fragment.app.Fragment;

// Stand-in for the news-stream SDK's page factory (not served here): the stream list is an empty page.
public class StreamPageUtils {
    public static Fragment createStreamListFragment(String recommendKey) {
        return new Fragment();
    }
}
