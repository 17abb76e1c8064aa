/*
 * Callbacks for a paged comment list: refreshing state, a new list of MyComment entries, appended
 * entries, and a load state with a second flag for more data.
 */
package com.galvovex.houdaoshangang.user.view;

import com.galvovex.houdaoshangang.ui.base.view.LoadingView;
import com.galvovex.houdaoshangang.memberCenter.beans.MyComment;

import java.util.ArrayList;

public interface CommentListView extends LoadingView {

    void setRefreshing(boolean flag);

    void showNewComments(ArrayList<MyComment.ListEntity> data);

    void showMoreComments(ArrayList<MyComment.ListEntity> data);

    void showLoadState(boolean state, boolean hasMoreInfo);
}
