package com.galvovex.houdaoshangang.discuss.view;

/**
 * 关注（话题、圈子）的结果：服务器回复和关注类型（1 关注，0 取消）
 */
public interface UploadProgressListener {
    void followResult(String result, int type);
}
