package com.baidu.ar.lua;

import java.util.HashMap;
import java.util.List;

// Stand-in for the Baidu AR SDK's case script message listener (not served here).
public interface LuaMsgListener {
    List<String> getMsgKeyListened();

    void onLuaMessage(HashMap<String, Object> values);
}
