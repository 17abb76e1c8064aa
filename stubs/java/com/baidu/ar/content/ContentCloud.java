package com.baidu.ar.content;

import android.content.Context;

// Stand-in for the Baidu AR SDK's case content service (not served here).
public class ContentCloud {
    public ContentCloud(Context context) {
    }
}
