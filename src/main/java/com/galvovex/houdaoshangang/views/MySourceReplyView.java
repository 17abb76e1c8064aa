/*
 * Screen contract that receives the user's reply list as MySourceReplyListResponse items, on top
 * of the loading indicator methods from LoadingView.
 */
package com.galvovex.houdaoshangang.views;

import com.galvovex.houdaoshangang.baoliao.bean.MySourceReplyListResponse;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

import java.util.ArrayList;

/**
 * 描述：我的回复列表页面相应接口
 */

public interface MySourceReplyView extends LoadingView {
    void showReplyList(ArrayList<MySourceReplyListResponse> replyContents);
}
