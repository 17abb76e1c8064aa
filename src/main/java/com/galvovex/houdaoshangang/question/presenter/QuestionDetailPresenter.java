/*
 * Requests a question's details by qid together with the site sid and parses the reply's info
 * object twice, once into a list entry and once into a detail bean, handing both to the view at
 * once. Any parse failure goes to onFail, and detachView keeps both callbacks from reaching the
 * view.
 */
package com.galvovex.houdaoshangang.question.presenter;

import com.galvovex.houdaoshangang.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.houdaoshangang.askbarPlus.bean.AskBarQuestionDetailBean;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.question.view.AskBarDetailView;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Loads a Q&A question (/api/getAskPlusQuestionDetail?sid&qid): the reply's "info" holds the
 * question fields together with askbarID, imgUrl and answerID.
 */
public class QuestionDetailPresenter {
    private AskBarDetailView view;

    public QuestionDetailPresenter(AskBarDetailView view) {
        this.view = view;
    }

    public void loadQuestionDetail(String qid) {
        // qid is appended as given, without URL encoding.
        String url = "https://h5.newsapp.example/api/getAskPlusQuestionDetail?sid=" + ApiUrls.getCommonParams().get("sid") + "&qid=" + qid;
        ApiClient.getInstance().getData(url, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // getJSONObject throws when info is missing or is not an object, which lands
                    // in the catch below.
                    String info = new JSONObject(result).getJSONObject("info").toString();
                    Gson gson = new Gson();
                    if (view != null) {
                        // Both types read the same info text, each taking the fields it declares.
                        view.getAskBarPlusQuestionDetail(gson.fromJson(info, AskBarPlusQuestListResponse.ListEntity.class),
                                gson.fromJson(info, AskBarQuestionDetailBean.class));
                    }
                } catch (Exception e) {
                    // On a parse failure the whole reply text is passed on as the error message.
                    onFail(result);
                }
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.showException(error);
                }
            }
        });
    }

    public void detachView() {
        view = null;
    }
}
