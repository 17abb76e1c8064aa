/*
 * Screen contract for topic detail: besides LoadingView's states, it receives the parsed header
 * first and then each page of discussions.
 */
package com.galvovex.houdaoshangang.topic.view;

import com.galvovex.houdaoshangang.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.houdaoshangang.topicPlus.bean.TopicDetailMainInfoResponse;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

/**
 * 话题详情：头部信息和讨论列表
 */
public interface TopicDetailView extends LoadingView {
    void setTopicDetailBaseInfo(TopicDetailMainInfoResponse topicInfo);

    void setTopicDetailDiscussListData(TopicDetailDiscussListResponse discussListResponse);
}
