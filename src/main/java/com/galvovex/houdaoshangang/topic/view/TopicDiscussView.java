/*
 * Screen contract for a single discussion: LoadingView's states plus its parsed content.
 */
package com.galvovex.houdaoshangang.topic.view;

import com.galvovex.houdaoshangang.topicPlus.bean.TopicDiscussContentResponse;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

/**
 * 话题讨论详情
 */
public interface TopicDiscussView extends LoadingView {
    void setTopicDiscussContent(TopicDiscussContentResponse response);
}
