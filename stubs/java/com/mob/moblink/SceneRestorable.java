package com.mob.moblink;

// Stand-in for MobLink's SceneRestorable (not served here): an activity that receives a restored scene.
public interface SceneRestorable {
    void onReturnSceneData(Scene scene);
}
