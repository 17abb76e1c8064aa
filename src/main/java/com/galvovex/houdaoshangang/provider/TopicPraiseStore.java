/*
 * Keeps, per discussion id, the praise count saved after a praise, in private preferences.
 */
package com.galvovex.houdaoshangang.provider;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本机点过赞的话题讨论：按 discussID 记下点赞后的点赞数，大于 0 即已点赞
 */
public class TopicPraiseStore {

    private final SharedPreferences preferences;

    public TopicPraiseStore(Context context) {
        preferences = context.getSharedPreferences("topic_discuss_praise", Context.MODE_PRIVATE);
    }

    public int getPraiseState(int discussId) {
        // Returns 0 for a discussion never saved.
        return preferences.getInt(String.valueOf(discussId), 0);
    }

    public void savePraise(int discussId, int praiseCount) {
        // A count of 0 or less is stored as 1 so the discussion still reads as praised.
        preferences.edit().putInt(String.valueOf(discussId), Math.max(praiseCount, 1)).apply();
    }
}
