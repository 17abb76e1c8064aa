/*
 * open starts CommentActivity with the article's id, title, column, article type and source type
 * as extras. buildCommitParams assembles the string map that CommentDeletePresenter.commitComment
 * posts to insertCommentDy.
 */
package com.galvovex.houdaoshangang.comment.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 打开评论页（CommentActivity）与组装发表评论的参数。
 */
public class CommentLauncher {

    /**
     * Opens the comment screen of an article, activity or political item; isInput opens the
     * composer at once.
     */
    public static void open(Activity activity, boolean isInput, ReaderApplication readApp, Context context, Account account,
                            String articleId, String title, String columnFullName, int articleType, int sourceType) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("isInput", isInput);
        // The id goes in as an int. A non-numeric articleId throws NumberFormatException before
        // the screen starts.
        intent.putExtra("newsid", Integer.parseInt(articleId));
        intent.putExtra("topic", title);
        intent.putExtra("columnFullName", columnFullName);
        intent.putExtra("articleType", articleType);
        intent.putExtra("sourceType", sourceType);
        activity.startActivity(intent);
    }

    /**
     * Parameters of insertCommentDy, as the comment lists send them: a parent of 0 or less is a
     * top-level comment ("-1").
     */
    public static HashMap buildCommitParams(Context context, int parentID, int rootID, String topic, String content,
                                            int sourceType, int articleType, String userID, String userName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", "examplesite");
        map.put("rootID", rootID + "");
        // Example: parentID 0 or -5 gives "-1"; parentID 15 gives "15".
        map.put("parentID", parentID > 0 ? String.valueOf(parentID) : "-1");
        map.put("sourceType", sourceType + "");
        map.put("articleType", articleType + "");
        // URLEncoder writes spaces as '+', so these are turned into "%20". A null topic is sent as
        // an empty string, and "a b" becomes "a%20b". Content is not encoded.
        map.put("topic", URLEncoder.encode(topic == null ? "" : topic).replaceAll("\\+", "%20"));
        map.put("content", content);
        map.put("userID", userID);
        map.put("userName", userName);
        return map;
    }
}
