/*
 * Stores question objects in the CacheManager under a fixed prefix plus the qid and reads them
 * back by the same key; updatePraiseCount rewrites the count of a question already stored.
 */
package com.galvovex.houdaoshangang.provider;

import android.content.Context;

import com.galvovex.houdaoshangang.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.houdaoshangang.core.cache.CacheManager;

/**
 * Q&A questions the user has praised, kept on the device by qid (a stored question = praised).
 */
public class AskBarQuestionDao {
    private static final String KEY = "askbar_praised_question_";
    private final CacheManager cache;

    public AskBarQuestionDao(Context context) {
        cache = CacheManager.getInstance(context);
    }

    public AskBarPlusQuestListResponse.ListEntity getQuestion(int qid) {
        Object o = cache.getAsObject(KEY + qid);
        // Null when nothing is stored under the qid or the stored object is of another type.
        return o instanceof AskBarPlusQuestListResponse.ListEntity ? (AskBarPlusQuestListResponse.ListEntity) o : null;
    }

    public void saveQuestion(AskBarPlusQuestListResponse.ListEntity question) {
        // Saving again with the same qid replaces the earlier entry.
        cache.put(KEY + question.getQid(), question);
    }

    public void updatePraiseCount(int qid, int praiseCount) {
        AskBarPlusQuestListResponse.ListEntity question = getQuestion(qid);
        // Only an already stored question is updated, so this never marks a new question as
        // praised.
        if (question != null) {
            question.setPraiseCount(praiseCount);
            saveQuestion(question);
        }
    }
}
