package com.baidu.ar;

import java.util.HashMap;

// Stand-in for the Baidu AR SDK's case script listener (not served here).
public interface DefinedLuaListener {
    void onOpenUrl(String url, int type, HashMap<String, Object> extra);

    void onRequireSwitchCamera(int currentCameraId);
}
