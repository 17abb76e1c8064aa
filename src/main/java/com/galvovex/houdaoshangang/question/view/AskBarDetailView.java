package com.galvovex.houdaoshangang.question.view;

import com.galvovex.houdaoshangang.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.houdaoshangang.askbarPlus.bean.AskBarQuestionDetailBean;

/** Receives a Q&A question with its column and answer ids, or the failure of its load. */
public interface AskBarDetailView {
    void getAskBarPlusQuestionDetail(AskBarPlusQuestListResponse.ListEntity question, AskBarQuestionDetailBean detailBean);

    void showException(String msg);
}
