package com.mob.moblink;

import android.app.Activity;

// Stand-in for MobLink's RestoreSceneListener (not served here).
public interface RestoreSceneListener {
    Class<? extends Activity> willRestoreScene(Scene scene);

    void notFoundScene(Scene scene);

    void completeRestore(Scene scene);
}
