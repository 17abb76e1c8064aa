/*
 * Drives the topic screens under Robolectric against the in-process NewsServer. Each test logs in
 * as one user, then starts real activities directly or by building the Intent that an earlier
 * screen started. It checks both the visible text and the records kept in NewsServer.STORE.
 * Failures are simulated by replacing a route in NewsServer.ROUTES with one that fails or throws,
 * and the old route is put back in a finally block so later tests see normal replies. Replies
 * arrive asynchronously, so every check polls through waitFor or JobRig.waitText rather than
 * asserting at once.
 */
package com.galvovex.houdaoshangang.topicPlus;

import static com.galvovex.houdaoshangang.JobRig.click;
import static com.galvovex.houdaoshangang.JobRig.login;
import static com.galvovex.houdaoshangang.JobRig.start;
import static com.galvovex.houdaoshangang.JobRig.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.ExchangeColumnBean;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.bean.RecSubColumn;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.creation.views.TopicSelectListActivity;
import com.galvovex.houdaoshangang.home.ui.ColumnHostActivity;
import com.galvovex.houdaoshangang.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.houdaoshangang.topicPlus.ui.MyTopicPlusHomeActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDetailActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDiscussDetailFragmentActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPlusColumnDetailActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPlusColumnListActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPublishActivity;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import newsserver.NewsServer;

/** Topics: the list, a topic's detail, a discussion's detail, publishing a discussion, my topics. */
@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest extends ServerBase {
    /**
     * The uid returned by login; tests build store keys such as me + ":601" from it and compare it
     * with the uid or userID fields of kept records.
     */
    String me;

    @Before
    public void setUp() {
        // The login name is also what the topic detail shows as a discussion's author, which
        // publishDiscussion checks.
        me = login("话题参与者");
    }

    /** As ContentNavigator opens a 话题+ column: a failed reply shows the error view, a tap on it retries; a topic opens its detail. */
    @Test
    public void topicList() throws Exception {
        // A column styled 话题+ makes ContentNavigator.openColumn start the topic list; the test
        // captures that Intent below instead of letting the screen open by itself.
        Column column = new Column();
        column.columnName = "话题";
        column.columnStyle = "话题+";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ContentNavigator.openColumn(from, column, 0);
        // put returns the previous route so it can be restored; the failing route is live only
        // while the list builds and makes its first request.
        NewsServer.Route served = NewsServer.ROUTES.put("/topicApi/getTopicList", r -> NewsServer.fail("系统繁忙"));
        Activity a;
        try {
            // The Intent taken from the throwaway host activity is replayed here, so the list gets
            // exactly the extras openColumn put on it.
            a = Robolectric.buildActivity(TopicPlusColumnListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            waitFor("error view", () -> a.findViewById(R.id.layout_error).getVisibility() == android.view.View.VISIBLE);
        } finally {
            NewsServer.ROUTES.put("/topicApi/getTopicList", served);
        }
        // By now the real route is back, so the retry triggered by tapping the error view loads
        // the topics.
        click(a.findViewById(R.id.layout_error));
        JobRig.waitText(a, "我身边的好人好事", "家乡美食推荐");
        android.widget.ListView list = a.findViewById(R.id.topic_list_fragment);
        android.view.View row = JobRig.rowOf(list, "家乡美食推荐");
        // The position comes from getPositionForView because the ListView may have header rows in
        // front of the topics.
        list.performItemClick(row, list.getPositionForView(row), 0);
        // 602 is the news_id the store gives 家乡美食推荐, the same topic id the publish tests use.
        assertEquals(602, shadowOf(a).getNextStartedActivity().getIntExtra("news_id", 0));
    }

    /** As BaseActivity (ty 103) opens it: header and discussions; 关注 is kept by the server; 往期话题 lists the topics. */
    @Test
    public void topicDetailListsDiscussionsAndFollows() throws Exception {
        Activity a = start(TopicDetailActivity.class, "news_id", 601, "news_title", "我身边的好人好事", "columnFullName", "话题");
        JobRig.waitText(a, "我身边的好人好事", "邻居大爷每天帮大家收快递");
        click(a.findViewById(R.id.tv_topic_is_follow));
        // Follows are kept one per user and topic under the key uid:topicID, so a count of exactly
        // one means the tap reached the server once.
        waitFor("followed", () -> NewsServer.STORE.list("topicFollow", "key", me + ":601").size() == 1);
        click(a.findViewById(R.id.history_topic_layout));   // 往期话题
        // The Intent started by 往期话题 is built into TopicSelectListActivity, which must show its
        // title and a topic other than the current one.
        JobRig.waitText(Robolectric.buildActivity(TopicSelectListActivity.class, shadowOf(a).getNextStartedActivity()).setup().get(), "往期话题", "家乡美食推荐");
    }

    /** 我要参与 on the topic detail: empty text refused; a discussion is kept, the topic lists it under my name, my topics list it. */
    @Test
    public void publishDiscussion() throws Exception {
        Activity detail = start(TopicDetailActivity.class, "news_id", 601, "news_title", "我身边的好人好事", "columnFullName", "话题");
        JobRig.waitText(detail, "邻居大爷每天帮大家收快递");
        click(detail.findViewById(R.id.tv_topic_detail_i_take));
        // The publish screen is built from the Intent that 我要参与 started, so it receives the topic
        // extras the detail passes.
        Activity a = Robolectric.buildActivity(TopicPublishActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        click(a.findViewById(R.id.img_right_galley));
        // The toast is read right after the click with no wait, and nothing is sent to the store
        // for the empty text.
        assertEquals(a.getString(R.string.please_input_discuss_content), ShadowToast.getTextOfLatestToast());
        // Appending the uid makes the text unique, so a store lookup by content matches only this
        // test's discussion.
        String text = "楼下阿姨帮我照看孩子" + me;
        ((EditText) a.findViewById(R.id.discuss_change_content_et)).setText(text);
        click(a.findViewById(R.id.img_right_galley));
        waitFor("discussion kept", () -> NewsServer.STORE.list("discuss", "content", text).size() == 1);
        JsonObject d = NewsServer.STORE.list("discuss", "content", text).get(0).getAsJsonObject();
        assertEquals("601", d.get("topicID").getAsString());
        assertEquals(me, d.get("uid").getAsString());
        // A freshly started detail reloads from the server; the new discussion must appear with
        // the login name as its author.
        JobRig.waitText(start(TopicDetailActivity.class, "news_id", 601, "news_title", "我身边的好人好事", "columnFullName", "话题"), text, "话题参与者");
        JobRig.waitText(start(MyTopicPlusHomeActivity.class, "columnName", "我的话题"), text);
    }

    /** Opened from a discussion row of the topic detail: the post and its author; praise once; write and delete a comment. */
    @Test
    public void discussionDetail() throws Exception {
        Activity detail = start(TopicDetailActivity.class, "news_id", 601, "news_title", "我身边的好人好事", "columnFullName", "话题");
        JobRig.waitText(detail, "邻居大爷每天帮大家收快递");
        // rowOf searches the whole window, since the discussion rows sit inside the detail's list
        // rather than at a fixed view id.
        click(JobRig.rowOf(detail.getWindow().getDecorView(), "邻居大爷每天帮大家收快递"));
        Activity a = Robolectric.buildActivity(TopicDiscussDetailFragmentActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        JobRig.waitText(a, "邻居大爷每天帮大家收快递", "热心市民");
        // praise once: kept by the server; a second tap is refused
        click(a.findViewById(R.id.ll_topic_discuss_great));
        // 6101 is the id of the stored discussion 邻居大爷每天帮大家收快递, so praises are counted by
        // discussID.
        waitFor("praised", () -> NewsServer.STORE.list("discussPraise", "discussID", "6101").size() == 1);
        click(a.findViewById(R.id.ll_topic_discuss_great));
        assertEquals(a.getString(R.string.comment_dianzan_des), ShadowToast.getTextOfLatestToast());
        // a comment is kept under the discussion (sourceType 5) and listed
        click(a.findViewById(R.id.edt_topic_discuss_input_comment));
        // Tapping the comment input opens a dialog; the latest dialog is the comment editor whose
        // fields are filled below.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.comment_init_edit)).setText("说得好");
        click(d.findViewById(R.id.comment_btn_right));
        waitFor("comment kept", () -> NewsServer.STORE.list("comment", "rootID", "6101").size() == 1);
        JsonObject c = NewsServer.STORE.list("comment", "rootID", "6101").get(0).getAsJsonObject();
        // sourceType 5 marks a comment left on a discussion rather than on an article.
        assertEquals("5", c.get("sourceType").getAsString());
        assertEquals(me, c.get("userID").getAsString());
        JobRig.waitText(a, "说得好");
        // one's own comment offers 删除
        click(JobRig.rowOf(a.getWindow().getDecorView(), "说得好").findViewById(R.id.comment_delete));
        // Both conditions must hold together: the record gone from the store and the text gone
        // from the screen.
        waitFor("comment deleted", () -> NewsServer.STORE.list("comment", "rootID", "6101").size() == 0 && !texts(a).contains("说得好"));
    }

    /** A praise that fails on a server error is not kept: a second tap praises the discussion. */
    @Test
    public void failedPraiseCanBeRetried() throws Exception {
        // Started with the same extras my topics passes; discussID is an int here, while topicID
        // is a string.
        Activity a = start(TopicDiscussDetailFragmentActivity.class, "topicID", "601", "topicTitle", "我身边的好人好事", "discussID", 6101,
                "newsTitle", "我身边的好人好事", "columnFullName", "我的话题");   // as my topics opens it
        JobRig.waitText(a, "邻居大爷每天帮大家收快递", "热心市民");
        // Throwing makes the server answer with an error rather than a refusal message, so the
        // screen shows its generic base_operator_fail text.
        NewsServer.Route served = NewsServer.ROUTES.put("/topicApi/discussPraiseDy", r -> {
            throw new IllegalStateException("系统繁忙");
        });
        try {
            click(a.findViewById(R.id.ll_topic_discuss_great));
            waitFor("the failure shown", () -> a.getString(R.string.base_operator_fail).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            NewsServer.ROUTES.put("/topicApi/discussPraiseDy", served);
        }
        click(a.findViewById(R.id.ll_topic_discuss_great));
        // Counting by uid proves the failed tap left no praise behind: after the real route
        // returns, exactly one record exists.
        waitFor("praised", () -> NewsServer.STORE.list("discussPraise", "uid", me).size() == 1);
    }

    /** Hosts the tab in a BaseActivity, as HomeActivity does. */
    public static class TabHost extends ColumnHostActivity {
        @Override
        protected Fragment createFragment() {
            // Each host instance creates a new tab fragment, so every start gets a fresh fragment
            // with its own state.
            return new TopicPlusColumnDetailRvFragment();
        }
    }

    /** A 话题详情 column (keyword holds topicDetailID): as a home tab (NewsViewPagerFragment), and as ContentNavigator opens a recommended one (discussions only). */
    @Test
    public void topicDetailColumnTabs() throws Exception {
        NewColumn nc = new NewColumn();
        nc.columnName = "话题详情";
        nc.columnStyle = "话题详情";
        // The keyword is a JSON string; the fragment reads topicDetailID from it to choose the
        // topic, 601 here.
        nc.keyword = "{\"topicDetailID\":\"601\"}";
        // exchangeNewColumn converts the NewColumn into the Column type that the host passes to
        // the fragment.
        Column column = ExchangeColumnBean.exchangeNewColumn(nc);
        // isHomeScroll and topicDetailType 2 are the extras that make the fragment behave as a
        // home tab.
        Activity h = start(TabHost.class, "isHomeScroll", true, "topicDetailType", 2, "column", column);
        JobRig.waitText(h, "我身边的好人好事", "说说你身边的暖心故事");
        RecyclerView list = h.findViewById(R.id.topic_detail_fragment);
        waitFor("the discussion row", () -> {
            // RecyclerView only binds rows near the viewport, so each poll scrolls another 300 px
            // until the discussion row below the header is bound.
            list.scrollBy(0, 300);   // below the topic's header
            return texts(list).contains("邻居大爷每天帮大家收快递");
        });
        RecSubColumn.RecSubsBean recommended = new RecSubColumn.RecSubsBean();   // a recommended 话题详情 column opens the list variant
        recommended.columnName = "话题详情";
        recommended.columnStyle = "话题详情";
        recommended.keyword = nc.keyword;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The recommended bean carries the same keyword as the tab, so both variants show topic
        // 601.
        ContentNavigator.openRecSubColumn(from, recommended, from, 0);
        Activity a = Robolectric.buildActivity(TopicPlusColumnDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        JobRig.waitText(a, "话题详情", "邻居大爷每天帮大家收快递");
    }

    /** A discussion with a picture (PictureSelector's result 188): the picture is uploaded to the storage first, the discussion names it. */
    @Test
    @org.robolectric.annotation.Config(shadows = com.galvovex.houdaoshangang.ShadowNumericAddress.class)   // uploads to the stand-in's storage
    public void publishDiscussionWithPicture() throws Exception {
        Activity a = start(TopicPublishActivity.class, "topicid", "602", "hintWord", "", "talkAbout", "", "description", "");
        // pickPicture delivers a picked image as PictureSelector's result would, before any text
        // is typed.
        JobRig.pickPicture(a);
        String text = "外婆做的红烧肉" + me;
        ((EditText) a.findViewById(R.id.discuss_change_content_et)).setText(text);
        click(a.findViewById(R.id.img_right_galley));
        waitFor("discussion kept", () -> NewsServer.STORE.list("discuss", "content", text).size() == 1);
        // The upload leaves an ossObject record for this user; its key must be the last path
        // segment of the URL the discussion stores.
        String key = NewsServer.STORE.list("ossObject", "uid", me).get(0).getAsJsonObject().get("key").getAsString();
        String pics = NewsServer.STORE.list("discuss", "content", text).get(0).getAsJsonObject().get("pics").getAsString();
        // pics holds a JSON array encoded as a string, so it is parsed before its first URL is
        // read.
        String url = com.google.gson.JsonParser.parseString(pics).getAsJsonArray().get(0).getAsString();
        assertTrue(url, url.endsWith("/" + key));
    }

    /** A discussion with a picture whose submit fails on a server error: the progress dialog closes and a message shows. */
    @Test
    @org.robolectric.annotation.Config(shadows = com.galvovex.houdaoshangang.ShadowNumericAddress.class)   // uploads to the stand-in's storage
    public void publishFailureClosesTheProgress() throws Exception {
        Activity a = start(TopicPublishActivity.class, "topicid", "602", "hintWord", "", "talkAbout", "", "description", "");
        JobRig.pickPicture(a);
        ((EditText) a.findViewById(R.id.discuss_change_content_et)).setText("外婆做的糖醋鱼" + me);
        // A one-element array lets the route lambda record that a submit really reached the
        // server.
        boolean[] tried = {false};
        NewsServer.Route served = NewsServer.ROUTES.put("/topicApi/insertDiscussDy", r -> {
            tried[0] = true;
            throw new IllegalStateException("系统繁忙");
        });
        try {
            click(a.findViewById(R.id.img_right_galley));
            waitFor("the progress closed with a message", () -> {
                // progressDialog is private, so it is read by reflection; null would mean the
                // dialog was never created.
                android.app.Dialog progress = ReflectionHelpers.getField(a, "progressDialog");
                // All three must hold: the submit was tried, the dialog is closed, and some toast
                // was shown.
                return tried[0] && progress != null && !progress.isShowing() && ShadowToast.getTextOfLatestToast() != null;
            });
        } finally {
            NewsServer.ROUTES.put("/topicApi/insertDiscussDy", served);
        }
    }

    /** The topic's discussions come 10 a page: load more adds the rest once; past the end nothing is added. */
    @Test
    public void topicDetailPagesDiscussions() throws Exception {
        // Tops topic 602 up to 11 stored discussions whatever the store held; with one already
        // there, i runs from 2 to 11 and adds 10, and with 11 or more it adds none.
        for (int i = 1 + NewsServer.STORE.list("discuss", "topicID", "602").size(); i < 12; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("uid", "99");
            d.addProperty("topicID", "602");
            d.addProperty("content", "第" + i + "道菜");
            // The store sets fileID on d when adding it; copying it into discussID gives each
            // record the id the screens read.
            NewsServer.STORE.add("discuss", d).addProperty("discussID", d.get("fileID").getAsInt());
        }
        TopicDetailActivity a = start(TopicDetailActivity.class, "news_id", 602, "news_title", "家乡美食推荐", "columnFullName", "话题");
        // This is the activity's own list by reflection, so its size grows as pages are appended.
        java.util.List<?> shown = ReflectionHelpers.getField(a, "discussList");
        waitFor("first page", () -> shown.size() == 10);
        // The XRecyclerView's private listener is called directly to stand for scrolling to the
        // end.
        XRecyclerView.LoadingListener more = ReflectionHelpers.getField(a.findViewById(R.id.swipe_target), "loadingListener");
        more.onLoadMore();
        waitFor("second page", () -> shown.size() == 12);
        more.onLoadMore();
        int[] turns = {0};
        // Nothing is expected to change, so the test just lets 40 polls pass before checking the
        // size stayed at 12.
        waitFor("a while", () -> ++turns[0] > 40);
        assertEquals(12, shown.size());
    }

    /** Logged out, 我要参与 on a recommended 话题详情 column (the list variant) opens the login and nothing else. */
    @Test
    public void topicColumnJoinLoggedOut() throws Exception {
        // With isLogins false, 我要参与 must start the login screen instead of the publish screen.
        com.galvovex.houdaoshangang.ReaderApplication.getInstace().isLogins = false;
        RecSubColumn.RecSubsBean recommended = new RecSubColumn.RecSubsBean();
        recommended.columnName = "话题详情";
        recommended.columnStyle = "话题详情";
        recommended.keyword = "{\"topicDetailID\":\"601\"}";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ContentNavigator.openRecSubColumn(from, recommended, from, 0);
        Activity a = Robolectric.buildActivity(TopicPlusColumnDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        JobRig.waitText(a, "邻居大爷每天帮大家收快递");
        click(a.findViewById(R.id.tv_topic_detail_i_take));
        java.util.List<String> started = new java.util.ArrayList<>();   // an Intent without a target: no screen takes it
        // Every started Intent is drained so that any extra start beyond the login would appear in
        // the list.
        for (android.content.Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent() != null ? i.getComponent().getClassName() : i.toString());
        }
        // Exactly one start, and only to the login screen, proves nothing else opened.
        assertEquals(java.util.Arrays.asList("com.galvovex.houdaoshangang.memberCenter.ui.NewLoginActivity"), started);
    }

    /** Opened without a column (its title is then empty): the error view shows. */
    @Test
    public void topicColumnDetailWithoutColumnShowsError() throws Exception {
        // Only topicID is passed, with no column extra, which leaves the title empty.
        Activity a = start(TopicPlusColumnDetailActivity.class, "topicID", "601");
        waitFor("error view", () -> a.findViewById(R.id.layout_error).getVisibility() == android.view.View.VISIBLE);
    }

    /** Editing one's discussion with a video: the new text is kept with the video and its cover, sent once. */
    @Test
    public void editDiscussionKeepsItsVideo() throws Exception {
        // The stored pics lists the video first and its cover second; the edit must keep this same
        // array.
        String pics = "[\"http://oss.example/topic/v.mp4\",\"http://oss.example/topic/v.jpg\"]";
        JsonObject d = new JsonObject();
        d.addProperty("uid", me);
        d.addProperty("topicID", "602");
        d.addProperty("content", "老家的腊肉");
        d.addProperty("pics", pics);
        NewsServer.STORE.add("discuss", d).addProperty("discussID", d.get("fileID").getAsInt());
        // Gson reads this lenient JSON with unquoted names and single quotes into the bean the
        // edit screen expects, its attUrls naming the same video and cover.
        Activity a = start(TopicPublishActivity.class, "discussBean", new com.google.gson.Gson().fromJson("{discussID:" + d.get("discussID")
                + ",topicID:602,attUrls:{videoPics:[{url:'http://oss.example/topic/v.jpg'}],videos:[{url:'http://oss.example/topic/v.mp4'}]}}",
                TopicDetailDiscussListResponse.ListEntity.class));
        ((EditText) a.findViewById(R.id.discuss_change_content_et)).setText("老家的腊肉和香肠");
        java.util.concurrent.atomic.AtomicInteger sent = new java.util.concurrent.atomic.AtomicInteger();
        NewsServer.Route served = NewsServer.ROUTES.get("/topicApi/modifyDiscussDy");
        // The wrapper counts calls and hands each one to the real route, so the edit is still
        // kept.
        NewsServer.ROUTES.put("/topicApi/modifyDiscussDy", r -> {
            sent.incrementAndGet();
            return served.handle(r);
        });
        try {
            click(a.findViewById(R.id.img_right_galley));
            // d is read directly, so the check depends on the route updating the stored object in
            // place; the page must also finish.
            waitFor("edit kept and the page closed", () -> "老家的腊肉和香肠".equals(d.get("content").getAsString()) && a.isFinishing());
        } finally {
            NewsServer.ROUTES.put("/topicApi/modifyDiscussDy", served);
        }
        // A count of one means the edit was sent once, not resent per attachment.
        assertEquals(1, sent.get());
        // Both sides are parsed as JSON, so a difference only in spacing or quoting does not fail
        // the check.
        assertEquals(com.google.gson.JsonParser.parseString(pics), com.google.gson.JsonParser.parseString(d.get("pics").getAsString()));
    }
}
