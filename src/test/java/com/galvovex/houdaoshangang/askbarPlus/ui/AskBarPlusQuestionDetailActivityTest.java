/*
 * Robolectric tests that open AskBarPlusQuestionDetailActivity with a question parsed by Gson and
 * its qid as extras, then check what reaches the NewsServer store. Both tests use ServerBase's
 * waitFor to poll until the screen or store catches up. The store is shared with other tests, so
 * praise counts are taken relative to what it held before the tap. The second test adds comments
 * with praisedComment and counts hot rows with hotRows, once before and once after a list refresh.
 */
package com.galvovex.houdaoshangang.askbarPlus.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.galvovex.houdaoshangang.FormRig;
import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import newsserver.NewsServer;

/** A Q&A question as AskBarPlusDetailFragment opens it (askbar_title, askbar_question_qid, askbar_question): praise once. */
@RunWith(RobolectricTestRunner.class)
public class AskBarPlusQuestionDetailActivityTest extends ServerBase {

    @Test
    public void praiseIsSentOnce() throws Exception {
        AskBarPlusQuestListResponse.ListEntity question = new Gson().fromJson(
                "{\"qid\":9201,\"askbarID\":61,\"praiseCount\":2,\"content\":\"社区医院周末开门吗？\"}", AskBarPlusQuestListResponse.ListEntity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskBarPlusQuestionDetailActivity.class)
                .putExtra("askbar_title", "民生问答").putExtra("askbar_question_qid", "9201").putExtra("askbar_question", question);
        AskBarPlusQuestionDetailActivity a = Robolectric.buildActivity(AskBarPlusQuestionDetailActivity.class, intent).setup().get();
        // A click listener on the praise view means the question has loaded; a tap before that
        // would not be handled.
        waitFor("question shown", () -> a.findViewById(R.id.ll_askbar_plus_answer_great).hasOnClickListeners());
        // Other tests may already have stored praises for qid 9201, so the later checks compare
        // against this count.
        int before = NewsServer.STORE.list("askPraise", "qid", "9201").size();
        FormRig.click(a.findViewById(R.id.ll_askbar_plus_answer_great));
        waitFor("praise kept", () -> NewsServer.STORE.list("askPraise", "qid", "9201").size() == before + 1);
        TextView count = a.findViewById(R.id.tv_askbar_plus_answer_great_count);
        // The expected text is 3 plus the earlier stored praises: the JSON's praiseCount 2 plus
        // this tap. With before = 0 the view must read "3"; with before = 1 it must read "4".
        waitFor("count shown", () -> String.valueOf(3 + before).equals(count.getText().toString()));

        FormRig.click(a.findViewById(R.id.ll_askbar_plus_answer_great));
        // The second tap must only show the comment_dianzan_des toast, and the store must still
        // hold just one new praise.
        assertEquals(a.getString(R.string.comment_dianzan_des), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, NewsServer.STORE.list("askPraise", "qid", "9201").size());
    }

    /** Comments praised 3 times or more head the list as hot, at most 3: one at first, then three after a refresh. */
    @Test
    public void refreshShowsHotCommentsPraisedMeanwhile() throws Exception {
        // One comment is seeded before the screen opens, so the first load shows exactly one hot
        // row.
        praisedComment("先火的评论");
        AskBarPlusQuestListResponse.ListEntity question = new Gson().fromJson(
                "{\"qid\":9201,\"askbarID\":61,\"praiseCount\":2,\"content\":\"社区医院周末开门吗？\"}", AskBarPlusQuestListResponse.ListEntity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskBarPlusQuestionDetailActivity.class)
                .putExtra("askbar_title", "民生问答").putExtra("askbar_question_qid", "9201").putExtra("askbar_question", question);
        AskBarPlusQuestionDetailActivity a = Robolectric.buildActivity(AskBarPlusQuestionDetailActivity.class, intent).setup().get();
        ListViewOfNews list = a.findViewById(R.id.lv_askbar_question_comment);
        waitFor("one hot comment", () -> hotRows(a, list) == 1);
        praisedComment("后火的评论");
        praisedComment("又火的评论");
        // The two comments added after the first load show up only once the list fetches again.
        list.startRefresh();   // as a tap on the top picture does
        waitFor("three hot comments", () -> hotRows(a, list) == 3);
    }

    /**
     * The content is the only value that changes between seeded comments. rootID 9201 ties each
     * comment to the question opened here. praiseCount is added as a number, and 3 is the least
     * that counts as hot.
     */
    static void praisedComment(String content) {
        JsonObject c = new JsonObject();
        for (String[] kv : new String[][]{{"rootID", "9201"}, {"parentID", "-1"}, {"sourceType", "4"}, {"content", content},
                {"userID", "999999"}, {"userName", "别人"}, {"createTime", "2024-05-01 08:00:00"}}) {
            c.addProperty(kv[0], kv[1]);
        }
        c.addProperty("praiseCount", 3);
        // c's fileID is read only after STORE.add has run, because Java evaluates the receiver
        // before the argument. It is then stored as commentID on the object that add returns.
        NewsServer.STORE.add("comment", c).add("commentID", c.get("fileID"));
    }

    /** The rows shown with the hot mark, the list scrolled to its first comment. */
    static int hotRows(AskBarPlusQuestionDetailActivity a, ListViewOfNews list) {
        // The list is scrolled past its headers to the first comment, so the comment rows are the
        // ones whose text JobRig.texts reads.
        list.setSelection(list.getHeaderViewsCount());
        // The limit -1 keeps trailing empty pieces, so pieces minus one is the number of marks
        // even when a mark ends the text. For "a · 热门b · 热门" there are 3 pieces, giving 2.
        return JobRig.texts(a).split(" · 热门", -1).length - 1;
    }
}
