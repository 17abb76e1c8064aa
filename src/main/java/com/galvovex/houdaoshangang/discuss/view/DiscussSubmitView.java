package com.galvovex.houdaoshangang.discuss.view;

/**
 * 提交话题讨论的页面
 */
public interface DiscussSubmitView {
}
