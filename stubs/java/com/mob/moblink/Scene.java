package com.mob.moblink;

import java.io.Serializable;
import java.util.HashMap;

// Stand-in for MobLink's restored scene (not served here): a deep link's path and parameters.
public class Scene implements Serializable {
    public String path;
    public HashMap<String, Object> params = new HashMap<>();

    public String getPath() {
        return path;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
}
