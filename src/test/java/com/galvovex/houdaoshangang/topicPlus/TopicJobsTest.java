package com.galvovex.houdaoshangang.topicPlus;

import static com.galvovex.houdaoshangang.JobRig.click;
import static com.galvovex.houdaoshangang.JobRig.login;
import static com.galvovex.houdaoshangang.JobRig.start;
import static com.galvovex.houdaoshangang.JobRig.texts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.topicPlus.ui.MyTopicPlusHomeActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDetailActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDiscussDetailFragmentActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPlusColumnListActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPublishActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import newsserver.NewsServer;

/** Topics: the list, a topic's detail, a discussion's detail, publishing a discussion, my topics. */
@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest extends ServerBase {
    String me;

    @Before
    public void setUp() {
        me = login("话题参与者");
    }

    static void waitText(String what, Activity a) throws InterruptedException {
        JobRig.waitText(a, what);
    }

    /** As ContentNavigator opens a 话题+ column. */
    @Test
    public void topicList() throws Exception {
        NewColumn column = new NewColumn();
        column.columnName = "话题";
        Activity a = start(TopicPlusColumnListActivity.class, "column", column, "isAddTopImage", false);
        JobRig.waitText(a, "我身边的好人好事", "家乡美食推荐");
    }

    /** As BaseActivity (ty 103) opens it: header and discussions; 关注 is kept by the server. */
    @Test
    public void topicDetailListsDiscussionsAndFollows() throws Exception {
        Activity a = start(TopicDetailActivity.class, "news_id", 601, "news_title", "我身边的好人好事", "columnFullName", "话题");
        JobRig.waitText(a, "我身边的好人好事", "邻居大爷每天帮大家收快递");
        click(a.findViewById(R.id.tv_topic_is_follow));
        waitFor("followed", () -> NewsServer.STORE.list("topicFollow", "key", me + ":601").size() == 1);
    }

    /** 我要参与 from the topic detail: empty text refused; a discussion is kept, the topic and my topics list it. */
    @Test
    public void publishDiscussion() throws Exception {
        Activity a = start(TopicPublishActivity.class, "topicid", "601", "hintWord", "", "talkAbout", "", "description", "参与说明：文明发言");
        click(a.findViewById(R.id.img_right_galley));
        assertEquals(a.getString(R.string.please_input_discuss_content), ShadowToast.getTextOfLatestToast());
        String text = "楼下阿姨帮我照看孩子" + me;
        ((EditText) a.findViewById(R.id.discuss_change_content_et)).setText(text);
        click(a.findViewById(R.id.img_right_galley));
        waitFor("discussion kept", () -> NewsServer.STORE.list("discuss", "content", text).size() == 1);
        JsonObject d = NewsServer.STORE.list("discuss", "content", text).get(0).getAsJsonObject();
        assertEquals("601", d.get("topicID").getAsString());
        assertEquals(me, d.get("uid").getAsString());
        waitText(text, start(TopicDetailActivity.class, "news_id", 601, "news_title", "我身边的好人好事", "columnFullName", "话题"));
        waitText(text, start(MyTopicPlusHomeActivity.class, "columnName", "我的话题"));
    }
}
