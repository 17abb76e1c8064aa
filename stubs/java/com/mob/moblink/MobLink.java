package com.mob.moblink;

import android.app.Activity;
import android.content.Intent;

// Stand-in for MobLink (not served here): no deep-link service, so no scene is ever restored.
public class MobLink {
    private static RestoreSceneListener restoreSceneListener;

    public static void setRestoreSceneListener(RestoreSceneListener listener) {
        restoreSceneListener = listener;
    }

    public static void updateNewIntent(Intent intent, Activity activity) {
    }
}
