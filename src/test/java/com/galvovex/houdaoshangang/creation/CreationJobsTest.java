/*
 * Logs in as an author before each test and drives the creation screens under Robolectric against
 * NewsServer. Articles are written in PublishCreationActivity, whose body arrives as a posted
 * StringPairEvent, and are confirmed through the latest dialog. The center and the draft box are
 * CreationUserActivity with isDraft false or true. Results are read back from the contribute store
 * and from the flattened view texts. Tests that need a slow or refusing server swap a route or set
 * OssRoutes.refuseUploads, and restore it in finally. TabHost hosts the member-contribution list
 * the way a column host does.
 */
package com.galvovex.houdaoshangang.creation;

import static com.galvovex.houdaoshangang.JobRig.click;
import static com.galvovex.houdaoshangang.JobRig.login;
import static com.galvovex.houdaoshangang.JobRig.start;
import static com.galvovex.houdaoshangang.JobRig.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.creation.fragment.CreationListFragment;
import com.galvovex.houdaoshangang.creation.views.CreationUserActivity;
import com.galvovex.houdaoshangang.home.ui.ColumnHostActivity;
import com.galvovex.houdaoshangang.creation.views.PublishCreationActivity;
import com.galvovex.houdaoshangang.creation.views.TopicMarqueeDetailActivity;
import com.galvovex.houdaoshangang.creation.views.TopicSelectListActivity;
import com.galvovex.houdaoshangang.util.CropperActivity;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import newsserver.NewsServer;

/** The creation center: publishing an article, the center and the draft box, the topic picker. */
@RunWith(RobolectricTestRunner.class)
public class CreationJobsTest extends ServerBase {
    /**
     * The uid returned by login; contribute, ossObject and follow records are matched against it.
     */
    String me;

    @Before
    public void setUp() {
        me = login("作者");
    }

    /** 发布 (0) or 存草稿 (1) through the confirm dialog. */
    Activity write(String title, int button) throws Exception {
        PublishCreationActivity a = start(PublishCreationActivity.class);
        ((EditText) a.findViewById(R.id.edt_article_title)).setText(title);
        // The body is not typed into a view: it is posted on EventBus as a StringPairEvent holding
        // the HTML the editor takes as its content.
        EventBus.getDefault().post(new EventMessages.StringPairEvent(null, "<p>正文" + title + "</p>"));
        // button 0 taps publish and any other value taps save; both open the same confirm dialog,
        // whose ok button is tapped next.
        click(a.findViewById(button == 0 ? R.id.button_publish : R.id.button_save));
        // With an empty title, tapping ok shows a toast instead of sending anything.
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.tv_artical_publish_ok));
        return a;
    }

    /** 创作 from the creation center (opened from the drawer): the article is kept and listed as in review. */
    @Test
    public void publishThenCenterListsIt() throws Exception {
        Activity a = write("春天的田野", 0);
        // Waiting for both the single record and the finished editor makes sure the publish reply
        // has been handled.
        waitFor("kept", () -> NewsServer.STORE.list("contribute", "title", "春天的田野").size() == 1 && a.isFinishing());
        assertEquals("<p>正文春天的田野</p>", NewsServer.STORE.list("contribute", "title", "春天的田野").get(0).getAsJsonObject().get("content").getAsString());
        Activity center = start(CreationUserActivity.class, "isDraft", false);
        // The new article is listed with the status label 审核中, not as published.
        JobRig.waitText(center, "春天的田野", "审核中");
    }

    /** No title: the confirm dialog refuses and nothing is sent. */
    @Test
    public void publishWithoutTitleRefused() throws Exception {
        write("", 0);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // Counting by uid shows that no record at all reached the store for this author.
        assertTrue(NewsServer.STORE.list("contribute", "uid", me).size() == 0);
    }

    /** The draft box: 编辑, 全选, 删除 removes the drafts on the server and from the list. */
    @Test
    public void draftsBulkDelete() throws Exception {
        // Drafts are saved with button 1 one after the other, and each waits for its editor to
        // finish before the next starts.
        for (String t : new String[]{"草稿一", "草稿二"}) {
            Activity a = write(t, 1);
            waitFor("draft kept", () -> NewsServer.STORE.list("contribute", "title", t).size() == 1 && a.isFinishing());
        }
        Activity box = start(CreationUserActivity.class, "isDraft", true);
        JobRig.waitText(box, "草稿一", "草稿二");
        click(box.findViewById(R.id.draft));
        click(box.findViewById(R.id.draft_select_all_layout));
        click(box.findViewById(R.id.draft_delete_tv));
        // Counting by uid shows both drafts gone from the server as well as from the list.
        waitFor("deleted", () -> NewsServer.STORE.list("contribute", "uid", me).size() == 0 && !texts(box).contains("草稿一"));
    }

    /** As ContentNavigator.openTopicSelectList starts it from the editor: a picked topic comes back with id and name. */
    @Test
    public void topicPickerReturnsTopic() throws Exception {
        // The extras match what the editor passes: no topic picked yet (id 0) and the list in
        // select mode.
        Activity a = start(TopicSelectListActivity.class, "selectTopicID", 0L, "selectTopicList", true, "title", "选择话题");
        JobRig.waitText(a, "选择话题", "家乡美食推荐");
        android.widget.ListView list = a.findViewById(R.id.topic_list_fragment);
        // Only rows laid out on screen are children, so the item position is the first visible
        // position plus the child index.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("家乡美食推荐")) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
            }
        }
        // The picker sets its result intent; the picked topic's id comes back as the string "602".
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("602", result.getStringExtra("id"));
        assertEquals("家乡美食推荐", result.getStringExtra("name"));
        // The topic detail page shows the content extra it was started with.
        JobRig.waitText(start(TopicMarqueeDetailActivity.class, "title", "参与说明", "content", "参与说明：文明发言"), "参与说明：文明发言");
    }

    /** In the center, a row's 更多 → 删除 removes that article only; tapping an unpublished row opens it for editing, and 发布 changes it on the server. */
    @Test
    public void singleDeleteAndEdit() throws Exception {
        for (String t : new String[]{"待改的稿", "待删的稿"}) {
            Activity a = write(t, 1);
            waitFor("draft kept", () -> NewsServer.STORE.list("contribute", "title", t).size() == 1 && a.isFinishing());
        }
        // Kept so that the edit can be checked to change this record rather than add a new one.
        String id = NewsServer.STORE.list("contribute", "title", "待改的稿").get(0).getAsJsonObject().get("fileID").getAsString();
        Activity center = start(CreationUserActivity.class, "isDraft", false);
        JobRig.waitText(center, "待改的稿", "待删的稿");
        View root = center.getWindow().getDecorView();
        // A row's more button opens a dialog whose delete entry removes just that article.
        click(JobRig.rowOf(root, "待删的稿").findViewById(R.id.creation_item_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        waitFor("deleted", () -> NewsServer.STORE.list("contribute", "title", "待删的稿").size() == 0 && !texts(root).contains("待删的稿"));
        click(JobRig.rowOf(root, "待改的稿"));
        // Tapping the row only starts an intent; the test builds the editor from that intent
        // itself.
        Intent edit = shadowOf(center).getNextStartedActivity();
        PublishCreationActivity e = Robolectric.buildActivity(PublishCreationActivity.class, edit).setup().get();
        EditText title = e.findViewById(R.id.edt_article_title);
        assertEquals("待改的稿", title.getText().toString());
        title.setText("改好的稿");
        click(e.findViewById(R.id.button_publish));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_artical_publish_ok));
        waitFor("changed", () -> NewsServer.STORE.list("contribute", "title", "改好的稿").size() == 1 && e.isFinishing());
        JsonObject a = NewsServer.STORE.list("contribute", "title", "改好的稿").get(0).getAsJsonObject();
        // The same fileID, the draft's content, status 0 and a single record for this author show
        // that publishing rewrote the draft in place.
        assertEquals(id, a.get("fileID").getAsString());
        assertEquals("<p>正文待改的稿</p>", a.get("content").getAsString());
        assertEquals(0, a.get("status").getAsInt());
        assertEquals(1, NewsServer.STORE.list("contribute", "uid", me).size());
    }

    /** A title image picked (PictureSelector's result 188) goes through the cropper, is uploaded to the storage, and the article names it. */
    @Test
    @org.robolectric.annotation.Config(shadows = com.galvovex.houdaoshangang.ShadowNumericAddress.class)   // uploads to the stand-in's storage
    public void publishWithTitleImage() throws Exception {
        PublishCreationActivity a = start(PublishCreationActivity.class);
        // The image is picked and cropped before the title and body are filled in.
        pickTitleImage(a);
        ((EditText) a.findViewById(R.id.edt_article_title)).setText("田野的照片");
        EventBus.getDefault().post(new EventMessages.StringPairEvent(null, "<p>有图</p>"));
        click(a.findViewById(R.id.button_publish));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_artical_publish_ok));
        waitFor("kept", () -> NewsServer.STORE.list("contribute", "title", "田野的照片").size() == 1 && a.isFinishing());
        // The key of the uploaded object, kept per user in ossObject; the article's pic1 must end
        // with "/" and that key.
        String key = NewsServer.STORE.list("ossObject", "uid", me).get(0).getAsJsonObject().get("key").getAsString();
        String pic = NewsServer.STORE.list("contribute", "title", "田野的照片").get(0).getAsJsonObject().get("pic1").getAsString();
        assertTrue(pic, pic.endsWith("/" + key));
    }

    /** Picks a title image (PictureSelector's result 188) and confirms the cropper; the crop comes back. */
    private static void pickTitleImage(PublishCreationActivity a) throws Exception {
        JobRig.pickPicture(a);
        // After the pick, the editor has started the cropper; the test builds it from that intent.
        Activity cropper = Robolectric.buildActivity(CropperActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        // The confirm button is reached by position: the second child of the second child of the
        // content root.
        click(((ViewGroup) root.getChildAt(1)).getChildAt(1));   // 确定
        // The cropper's result is handed back to the editor with request code 1002.
        JobRig.result(a, 1002, shadowOf(cropper).getResultIntent());
    }

    /** Hosts the member-contribution tab in a BaseActivity, as HomeActivity does. */
    public static class TabHost extends ColumnHostActivity {
        /**
         * Hook of ColumnHostActivity; this host returns the member-contribution list fragment.
         */
        @Override
        protected Fragment createFragment() {
            return new CreationListFragment();
        }
    }

    /** The 会员投稿 home tab (page_type "2"): published articles with their authors; 关注 an author is kept and the row says so. */
    @Test
    public void memberContributionsFollowAuthor() throws Exception {
        JsonObject author = new JsonObject();
        author.addProperty("nickName", "投稿人老李");
        // The account's fileID serves as the author's uid for the article and for the follow key.
        String authorUid = NewsServer.STORE.add("account", author).get("fileID").getAsString();
        JsonObject article = new JsonObject();
        article.addProperty("uid", authorUid);
        article.addProperty("title", "老街的清晨");
        article.addProperty("status", 1);
        article.addProperty("publishTime", "2024-05-03 08:00:00");
        NewsServer.STORE.add("contribute", article);
        NewColumn column = new NewColumn();
        column.columnID = 88;
        column.columnName = "会员投稿";
        // The extras match what a column host receives: page_type "2", home scrolling on, column
        // id 88 and the column object.
        Activity tab = start(TabHost.class, "page_type", "2", "isHomeScroll", true, "cid", 88, "NewColumn", column);
        JobRig.waitText(tab, "老街的清晨", "投稿人老李", "关注");
        View row = JobRig.rowOf(tab.getWindow().getDecorView(), "老街的清晨");
        click(row.findViewById(R.id.creation_item_follow_layout));
        // The follow is kept under the key of my uid, a colon and the author's uid, and the row's
        // label turns to 已关注.
        waitFor("followed", () -> NewsServer.STORE.list("userFollow", "key", me + ":" + authorUid).size() == 1 && texts(row).contains("已关注"));
    }

    /** The center's 昨日 counts: the reads, praise and comments of my article the server keeps from yesterday, not today's. */
    @Test
    public void centerCountsYesterday() throws Exception {
        JsonObject a = new JsonObject();
        a.addProperty("uid", me);
        a.addProperty("title", "昨天的稿");
        a.addProperty("status", 1);
        a.addProperty("publishTime", "2024-05-03 08:00:00");
        // day is the day before today at 20:00; the read stamped at today's 08:00 must not count.
        String id = NewsServer.STORE.add("contribute", a).get("fileID").getAsString(), day = java.time.LocalDate.now().minusDays(1) + " 20:00:00";
        // Two reads (one of them today), two praises and one comment, all for key 13_ plus the
        // article id, give yesterday 1 read, 2 praises and 1 comment.
        String[][] kept = {{"read", "key", "13_" + id, day}, {"read", "key", "13_" + id, java.time.LocalDate.now() + " 08:00:00"},
                {"praise", "key", "13_" + id, day}, {"praise", "key", "13_" + id, day}, {"comment", "rootID", id, day}};
        for (String[] k : kept) {   // as eventPro and insertCommentDy keep them (sourceType 13: a creation's detail page)
            JsonObject o = new JsonObject();
            o.addProperty(k[1], k[2]);
            o.addProperty("sourceType", "13");
            o.addProperty("createTime", k[3]);
            NewsServer.STORE.add(k[0], o);
        }
        Activity center = start(CreationUserActivity.class, "isDraft", false);
        // Each counter is a single TextView, so texts gives "昨日1|" and the three are joined in
        // read, like and comment order.
        waitFor("yesterday's counts", () -> "昨日1|昨日2|昨日1|".equals(texts(center.findViewById(R.id.yesterday_read_count))
                + texts(center.findViewById(R.id.yesterday_like_count)) + texts(center.findViewById(R.id.yesterday_comment_count))));
    }

    /** The center's tabs: 已发表, 审核中 and 未通过 each list only their articles; 全部 lists them all. */
    @Test
    public void centerTabsFilterByStatus() throws Exception {
        // Titles paired with status 1, 0 and 5, in the same order as the tab buttons below.
        String[][] mine = {{"已发的稿", "1"}, {"在审的稿", "0"}, {"没过的稿", "5"}};
        for (String[] m : mine) {
            JsonObject a = new JsonObject();
            a.addProperty("uid", me);
            a.addProperty("title", m[0]);
            a.addProperty("status", Integer.parseInt(m[1]));
            a.addProperty("publishTime", "2024-05-03 08:00:00");
            NewsServer.STORE.add("contribute", a);
        }
        Activity center = start(CreationUserActivity.class, "isDraft", false);
        JobRig.waitText(center, "已发的稿", "在审的稿", "没过的稿");
        // Tab t must show only mine[t][0]: published with status 1, auditing with 0, not passed
        // with 5.
        int[] tabs = {R.id.published_button, R.id.auditing_button, R.id.not_pass_button};
        for (int t = 0; t < tabs.length; t++) {
            click(center.findViewById(tabs[t]));
            String only = mine[t][0];
            waitFor(only, () -> {
                String shown = texts(center);
                // Exactly one of the three titles is shown, and it is the tab's own.
                return java.util.Arrays.stream(mine).filter(m -> shown.contains(m[0])).count() == 1 && shown.contains(only);
            });
        }
        click(center.findViewById(R.id.all_button));
        JobRig.waitText(center, "已发的稿", "在审的稿", "没过的稿");
    }

    /** The storage refuses the title image once: the writer taps 发布 again and, the storage taking it now, the article is kept. */
    @Test
    @org.robolectric.annotation.Config(shadows = com.galvovex.houdaoshangang.ShadowNumericAddress.class)   // uploads to the stand-in's storage
    public void publishAgainAfterRefusedUpload() throws Exception {
        PublishCreationActivity a = start(PublishCreationActivity.class);
        pickTitleImage(a);
        ((EditText) a.findViewById(R.id.edt_article_title)).setText("再传一次");
        EventBus.getDefault().post(new EventMessages.StringPairEvent(null, "<p>有图</p>"));
        click(a.findViewById(R.id.button_publish));
        Dialog d = ShadowDialog.getLatestDialog();
        // Set before the ok tap so this upload is refused, and cleared in finally so later uploads
        // go through.
        newsserver.OssRoutes.refuseUploads = "AccessDenied";
        try {
            click(d.findViewById(R.id.tv_artical_publish_ok));
            // The editor's uploading flag returns to false once the refusal has been handled, and
            // only then is publish tapped again.
            waitFor("upload refused", () -> !(Boolean) ReflectionHelpers.getField(a, "uploading"));
        } finally {
            newsserver.OssRoutes.refuseUploads = null;
        }
        // The same confirm dialog is tapped again, now with uploads accepted.
        click(d.findViewById(R.id.tv_artical_publish_ok));
        waitFor("kept", () -> NewsServer.STORE.list("contribute", "title", "再传一次").size() == 1 && a.isFinishing());
    }

    /** The center lists 20 a page: scrolling to the end loads the next page, and again, until all 45 are shown. */
    @Test
    public void centerPagesToTheEnd() throws Exception {
        // With 45 articles listed newest first, pages of 20 end at 第26篇 and 第6篇, and the last page
        // of 5 ends at 第1篇.
        for (int i = 1; i <= 45; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("uid", me);
            a.addProperty("title", "第" + i + "篇");
            a.addProperty("status", 1);
            a.addProperty("publishTime", "2024-05-03 08:00:00");
            NewsServer.STORE.add("contribute", a);
        }
        Activity center = start(CreationUserActivity.class, "isDraft", false);
        RecyclerView list = center.findViewById(R.id.recyclerView);
        JobRig.waitText(center, "第45篇");   // the newest first
        for (String last : new String[]{"第26篇", "第6篇", "第1篇"}) {
            waitFor(last, () -> {
                // Each pass scrolls 2000 pixels and then reports the idle scroll state by
                // reflection, as a stopped user scroll would; passes repeat until the page's last
                // title shows.
                list.scrollBy(0, 2000);   // the user scrolls to the end and stops there
                ReflectionHelpers.callInstanceMethod(RecyclerView.class, list, "dispatchOnScrollStateChanged",
                        ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
                return texts(list).contains(last);
            });
        }
    }

    /** 删除 the top two rows before the server answers: once both answers came, those two are gone and the third stays. */
    @Test
    public void twoDeletesInFlight() throws Exception {
        for (String t : new String[]{"甲稿", "乙稿", "丙稿"}) {
            JsonObject a = new JsonObject();
            a.addProperty("uid", me);
            a.addProperty("title", t);
            a.addProperty("status", 1);
            a.addProperty("publishTime", "2024-05-03 08:00:00");
            NewsServer.STORE.add("contribute", a);
        }
        NewsServer.Route delete = NewsServer.ROUTES.get("/api/deleteUserContribute");
        java.util.concurrent.CountDownLatch first = new java.util.concurrent.CountDownLatch(1), second = new java.util.concurrent.CountDownLatch(1);
        // 丙稿 is the newest, top row and is deleted first; its id sends its request to the first
        // latch, and any other id to the second.
        String firstId = NewsServer.STORE.list("contribute", "title", "丙稿").get(0).getAsJsonObject().get("fileID").getAsString();
        NewsServer.ROUTES.put("/api/deleteUserContribute", r -> {   // a slow network: the answers come when the test lets them
            (firstId.equals(r.param("aid")) ? first : second).await(20, java.util.concurrent.TimeUnit.SECONDS);
            return delete.handle(r);
        });
        try {
            Activity center = start(CreationUserActivity.class, "isDraft", false);
            JobRig.waitText(center, "甲稿", "乙稿", "丙稿");
            View root = center.getWindow().getDecorView();
            for (String t : new String[]{"丙稿", "乙稿"}) {   // the newest first
                click(JobRig.rowOf(root, t).findViewById(R.id.creation_item_more));
                click(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
            }
            // Answers are released one at a time: 丙稿's row must go while 乙稿's delete is still
            // pending.
            first.countDown();
            waitFor("丙稿 gone", () -> !texts(root).contains("丙稿"));
            second.countDown();
            waitFor("乙稿 gone", () -> NewsServer.STORE.list("contribute", "title", "乙稿").size() == 0 && !texts(root).contains("乙稿"));
            // The untouched third row must survive both answers; the flattened texts serve as the
            // failure message.
            assertTrue(texts(root), texts(root).contains("甲稿"));
        } finally {
            // Released again in finally, so blocked route threads end even after a failure.
            first.countDown();
            second.countDown();
            NewsServer.ROUTES.put("/api/deleteUserContribute", delete);
        }
    }
}
