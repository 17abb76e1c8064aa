/*
 * Robolectric tests that drive the social-circle screens against NewsServer, whose STORE the tests
 * seed and read directly. Each test logs in a fresh user in setUp, seeds rows with STORE.add,
 * starts screens through JobRig.start, taps views, and then polls with waitFor or waitText until
 * STORE or the screen shows the result. Where one screen opens another, next() builds the started
 * activity from its intent. findList and posts reach into view trees and fragment fields, followed
 * builds the 关注 list fragment, and typed feeds HTML to the notice editor the way its page reports
 * input.
 */
package com.galvovex.houdaoshangang.socialHub;

import static com.galvovex.houdaoshangang.JobRig.click;
import static com.galvovex.houdaoshangang.JobRig.login;
import static com.galvovex.houdaoshangang.JobRig.start;
import static com.galvovex.houdaoshangang.JobRig.texts;
import static com.galvovex.houdaoshangang.JobRig.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;
import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import newsserver.NewsServer;

/** Social circles: liking a post, a post with a picture, choosing and leaving circles, the owner's notices, users' pages and lists, the 关注 page. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = com.galvovex.houdaoshangang.ShadowNumericAddress.class)   // uploads to the stand-in's storage
public class SocialMoreJobsTest extends ServerBase {
    /**
     * The id that login returns for this test's user; STORE keys such as me + ":702" and the texts
     * the tests later search for are built from it.
     */
    String me;

    @Before
    public void setUp() {
        // nanoTime % 1000 gives a suffix from 0 to 999, so the nickname is 圈友 followed by up to
        // three digits.
        me = login("圈友" + System.nanoTime() % 1000);
    }

    /** The screen the activity started last. */
    @SuppressWarnings("unchecked")
    static Activity next(Activity from) throws Exception {
        // This takes the intent off the shadow's queue, so each started screen can be followed
        // only once. If nothing was started, i is null and i.getComponent() throws a
        // NullPointerException.
        Intent i = shadowOf(from).getNextStartedActivity();
        // The screen is built from the very intent that was sent, so its extras reach it. setup()
        // runs create, start and resume before the test reads the screen.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    /** A post's like (as BaseActivity ty 302 opens it): kept once; a second tap, and a reopened post, say it is liked. */
    @Test
    public void likePost() throws Exception {
        SocialDynamicActivity a = start(SocialDynamicActivity.class, "id", "7201", "title", "跑步俱乐部");
        waitText(a, "今天跑了十公里");
        click(a.dianzan_iv);   // the bar's, not the post header's of the same id
        waitFor("liked", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one praise row must exist for the key made of me, "_11_" and the post id 7201.
        assertEquals(1, NewsServer.STORE.list("praise", "userKey", me + "_11_7201").size());
        click(a.dianzan_iv);
        // This is checked straight after the click with no waitFor, so the refusal is expected at
        // once.
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
        // A new instance of the screen has to learn the liked state again on its own, so this
        // checks more than the first screen's memory.
        SocialDynamicActivity again = start(SocialDynamicActivity.class, "id", "7201", "title", "跑步俱乐部");
        waitText(again, "今天跑了十公里");
        click(again.dianzan_iv);
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
    }

    /** 创建圈子 (as the circle page's button opens it): the circle is kept and the server's message is shown. */
    @Test
    public void createCircle() throws Exception {
        Activity a = start(CreateSocialActivity.class);
        ((EditText) a.findViewById(R.id.create_social_title)).setText("读书会" + me);
        click(a.findViewById(R.id.create_social_submit));
        // Both conditions must hold together: the screen is closing and the latest toast is the
        // server's 创建成功.
        waitFor("created", () -> a.isFinishing() && "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, NewsServer.STORE.list("circle", "title", "读书会" + me).size());
    }

    /** A picture picked (PictureSelector's result 188) is uploaded to the storage first; the post names it and shows it. */
    @Test
    public void publishPostWithPicture() throws Exception {
        Activity a = start(PublishDynamicSocialActivity.class, "aid", "701", "name", "摄影爱好者");
        // A real 8×8 PNG file is written so that the upload has an actual image to send.
        File png = File.createTempFile("lake", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        // LocalMedia's fields are set by reflection; path and sandboxPath both point at the temp
        // file.
        ReflectionHelpers.setField(media, "path", png.getPath());
        ReflectionHelpers.setField(media, "sandboxPath", png.getPath());
        ReflectionHelpers.setField(media, "width", 8);
        ReflectionHelpers.setField(media, "height", 8);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The pick is delivered as the activity result 188, with the list under PictureSelector's
        // selection extra, just as the picker returns it.
        JobRig.result(a, 188, new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, picked));
        String text = "湖边的照片" + me;
        ((EditText) a.findViewById(R.id.discuss_change_content_et)).setText(text);
        ((CompoundButton) a.findViewById(R.id.checkbox)).setChecked(true);
        click(a.findViewById(R.id.baoliao_save));
        waitFor("post kept", () -> NewsServer.STORE.list("post", "content", text).size() == 1);
        JsonObject post = NewsServer.STORE.list("post", "content", text).get(0).getAsJsonObject();
        // This reads the key of the upload record stored for this user, which is the object that
        // publishing created.
        String key = NewsServer.STORE.list("ossObject", "uid", me).get(0).getAsJsonObject().get("key").getAsString();
        String url = post.getAsJsonObject("attachements").getAsJsonArray("images").get(0).getAsJsonObject().get("url").getAsString();
        // The post's first image URL must end in "/" followed by that key, so the post names the
        // uploaded object. The URL is the failure message.
        assertTrue(url, url.endsWith("/" + key));
        waitFor("screen closed", a::isFinishing);
    }

    /** The owner opens the circle's notices: 我发布的 lists only the owner's; a row opens the notice; others see no 我发布的. */
    @Test
    public void ownerNotices() throws Exception {
        // This seeds a notice for circle 701 written by me, who is not the user that signs in
        // next.
        JsonObject other = new JsonObject();
        other.addProperty("aid", "701");
        other.addProperty("uid", me);
        other.addProperty("title", "别人的公告" + me);
        other.addProperty("content", "<p>别人写的</p>");
        NewsServer.STORE.add("notice", other);
        // The fileID read here is the one that STORE.add put on the object; it is copied into
        // noticeID.
        other.addProperty("noticeID", other.get("fileID").getAsString());
        // The test signs in as uid "1". The last part opens the same list with originUid "1" as
        // the owner.
        JobRig.signIn("1", "圈主小王");
        Activity circle = start(SocialDetailsActivity.class, "aid", "701", "title", "摄影爱好者");
        waitText(circle, "别人的公告" + me);
        click(circle.findViewById(R.id.notice_layout));
        Activity all = next(circle);
        // The full list must show the seeded notice, the circle's own notice 本周摄影主题：春天, and the
        // 我发布的 button.
        waitText(all, "别人的公告" + me, "本周摄影主题：春天", "我发布的");
        // On the list screen the baoliao_save view is the 我发布的 button, and it starts the
        // owner-only list.
        click(all.findViewById(R.id.baoliao_save));
        Activity mine = next(all);
        waitText(mine, "本周摄影主题：春天");
        // The seeded notice's uid is me, not "1", so it must be left out of the owner's own list;
        // that list must not offer 我发布的 again.
        assertFalse(texts(mine), texts(mine).contains("别人的公告"));
        assertFalse(texts(mine), texts(mine).contains("我发布的"));
        androidx.recyclerview.widget.RecyclerView list = findList(mine.getWindow().getDecorView());
        // Its first row is 7501, the circle's notice, which the next assertions confirm through
        // the detail screen's noticeID extra.
        click(list.getChildAt(0));
        Activity detail = next(mine);
        assertEquals("7501", detail.getIntent().getStringExtra("noticeID"));
        waitText(detail, "本周摄影主题：春天");
        JobRig.signIn(me, "圈友");
        // Another user opens the owner's list with the owner's originUid: the notice is still
        // shown, but 我发布的 is not.
        Activity seen = start(SocialNoticeListActivity.class, "aid", "701", "title", "公告", "type", "public", "originUid", "1");
        waitText(seen, "本周摄影主题：春天");
        assertFalse(texts(seen), texts(seen).contains("我发布的"));
    }

    /**
     * This searches depth-first in child order and returns the first RecyclerView found, or null
     * when there is none. It does not look inside a RecyclerView it has already found.
     */
    static androidx.recyclerview.widget.RecyclerView findList(android.view.View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            return (androidx.recyclerview.widget.RecyclerView) v;
        }
        // The instanceof test in the loop condition ends the search at leaf views, which have no
        // children.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            androidx.recyclerview.widget.RecyclerView r = findList(((android.view.ViewGroup) v).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /** A circle with 22 notices: a second page that is not empty leaves load more on. */
    @Test
    public void noticesSecondPageKeepsLoadMore() throws Exception {
        // 22 notices go under a circle id made from me, so this circle's list holds these notices.
        for (int i = 0; i < 22; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("aid", "7" + me);
            n.addProperty("title", "公告" + i);
            NewsServer.STORE.add("notice", n);
            // Each noticeID is copied from the fileID that STORE.add assigned.
            n.addProperty("noticeID", n.get("fileID").getAsString());
        }
        Activity a = start(SocialNoticeListActivity.class, "aid", "7" + me, "title", "公告", "type", "public");
        SocialNoticeListFragment f = (SocialNoticeListFragment) ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // The first page holds 20 of the 22 notices. dataList is read by reflection because the
        // fragment does not expose it.
        waitFor("first page", () -> ((java.util.List<?>) ReflectionHelpers.getField(f, "dataList")).size() == 20);
        f.onLoadMore();
        // Load more brings the remaining 22 - 20 = 2, making 22 in all.
        waitFor("second page", () -> ((java.util.List<?>) ReflectionHelpers.getField(f, "dataList")).size() == 22);
        // The second page was not empty, so the list's noMore flag must still be false.
        assertFalse(ReflectionHelpers.<Boolean>getField(findList(a.getWindow().getDecorView()), "noMore"));
    }

    /** One's own page: 编辑资料, the counts, 关注 lists whom one follows, 动态 one's posts; on another's page a second tap unfollows. */
    @Test
    public void ownPageListsAndUnfollow() throws Exception {
        // other is logged in first, and self last; a follow row is then seeded from self to other,
        // with the key self + ":" + other.
        String other = login("关注对象" + me);
        String name = "我" + me;
        String self = login(name);
        JsonObject f = new JsonObject();
        f.addProperty("uid", self);
        f.addProperty("followUid", other);
        f.addProperty("key", self + ":" + other);
        NewsServer.STORE.add("userFollow", f);
        // This is a post by self in circle 702, with status "1" and a userInfo naming self, so it
        // can show on self's 动态 tab.
        JsonObject post = new JsonObject();
        post.addProperty("aid", "702");
        post.addProperty("content", "我的晨跑" + me);
        post.addProperty("status", "1");
        JsonObject user = new JsonObject();
        user.addProperty("uid", self);
        user.addProperty("nickName", name);
        post.add("userInfo", user);
        NewsServer.STORE.add("post", post);
        post.addProperty("id", post.get("fileID").getAsString());

        Activity page = start(SocialUserActivity.class, "originUid", self, "listType", 4, "autoCheckToIndex", 0);   // as openPersonalHome
        waitText(page, name, "编辑资料");
        // dynamic_layout switches the page to the 动态 posts, and follow_layout then opens the list
        // of people self follows.
        click(page.findViewById(R.id.dynamic_layout));
        waitText(page, "我的晨跑" + me);
        click(page.findViewById(R.id.follow_layout));
        waitText(next(page), "关注对象" + me);

        Activity theirs = start(SocialUserActivity.class, "originUid", other, "listType", 4, "autoCheckToIndex", 0);
        // The seeded follow row makes other's page start as 已关注, so this tap unfollows.
        waitText(theirs, "已关注");
        click(theirs.findViewById(R.id.edit_tv));
        // Unfollowing must delete the self:other row from STORE.
        waitFor("unfollowed", () -> NewsServer.STORE.list("userFollow", "key", self + ":" + other).size() == 0);
        waitText(theirs, "关注");
    }
    /** 选择圈子 on the publish screen: the picker (MoreSocialActivity, fromSelectSocial) hands back a circle; the post goes there. */
    @Test
    public void chooseCircleThenPublish() throws Exception {
        PublishDynamicSocialActivity a = start(PublishDynamicSocialActivity.class, "aid", "701", "name", "摄影爱好者");
        click(a.select_social_layout);
        // peek leaves the request in the queue, so next(a) can still build the picker. The request
        // intent is kept here for handing the result back.
        Intent asked = shadowOf(a).peekNextStartedActivityForResult().intent;
        Activity picker = next(a);
        waitText(picker, "跑步俱乐部", "摄影爱好者");
        androidx.recyclerview.widget.RecyclerView circles = findList(picker.getWindow().getDecorView());
        // This taps each visible row whose text holds 跑步俱乐部.
        for (int i = 0; i < circles.getChildCount(); i++) {
            if (texts(circles.getChildAt(i)).contains("跑步俱乐部")) {
                click(circles.getChildAt(i));
            }
        }
        // Choosing a circle sets the result code 12335 and closes the picker.
        assertEquals(12335, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        // The two screens were built separately, so the picker's result is passed back by hand
        // with the original request.
        shadowOf(a).receiveResult(asked, 12335, shadowOf(picker).getResultIntent());
        waitText(a, "跑步俱乐部");
        String text = "换个圈子" + me;
        ((EditText) a.findViewById(R.id.discuss_change_content_et)).setText(text);
        ((CompoundButton) a.findViewById(R.id.checkbox)).setChecked(true);
        click(a.findViewById(R.id.baoliao_save));
        waitFor("post kept", () -> NewsServer.STORE.list("post", "content", text).size() == 1);
        // The post goes to 702, the circle named 跑步俱乐部, and not to the 701 the screen was opened
        // with.
        assertEquals("702", NewsServer.STORE.list("post", "content", text).get(0).getAsJsonObject().get("aid").getAsString());
    }

    /** A joined circle's button leaves it: the server forgets the join and the button offers 加入 again. */
    @Test
    public void leaveCircle() throws Exception {
        // A seeded join of me to 702 makes the circle open as 已加入.
        JsonObject join = new JsonObject();
        join.addProperty("uid", me);
        join.addProperty("aid", "702");
        join.addProperty("key", me + ":702");
        NewsServer.STORE.add("circleJoin", join);
        Activity a = start(SocialDetailsActivity.class, "aid", "702", "title", "跑步俱乐部");
        waitText(a, "一起跑起来", "已加入");
        // style2_follow_layout is the join button this circle's layout uses.
        click(a.findViewById(R.id.style2_follow_layout));
        // the server forgets the join before its reply, and so the toast, reaches the app
        waitFor("left", () -> NewsServer.STORE.list("circleJoin", "key", me + ":702").size() == 0 && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("取消加入圈子", ShadowToast.getTextOfLatestToast());
        // The button must lose 已加入 and still show 加入.
        waitFor("offers 加入", () -> !texts(a).contains("已加入") && texts(a).contains("加入"));
    }
    /** A user's 动态 tab (autoCheckToIndex 1): 20 posts a page, the next page on load more; a user without posts says so. */
    @Test
    public void userPostsPagingAndEmpty() throws Exception {
        // quiet is logged in first, and self last; only self gets posts.
        String quiet = login("不发帖" + me);
        String self = login("发帖多" + me);
        // 22 posts by self give one full page of 20 plus two more.
        for (int i = 0; i < 22; i++) {
            JsonObject post = new JsonObject();
            post.addProperty("aid", "702");
            post.addProperty("content", "第" + i + "条" + me);
            post.addProperty("status", "1");
            JsonObject user = new JsonObject();
            user.addProperty("uid", self);
            post.add("userInfo", user);
            NewsServer.STORE.add("post", post);
            post.addProperty("id", post.get("fileID").getAsString());
        }
        SocialUserActivity page = start(SocialUserActivity.class, "originUid", self, "listType", 4, "autoCheckToIndex", 1);
        // A one-element array lets the lambda below store the fragment it finds.
        SocialHubListFragment[] list = {null};
        waitFor("first page", () -> {
            // The fragment manager is searched again on each poll, because the list fragment may
            // not be attached yet. The last SocialHubListFragment found is kept.
            for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
                list[0] = f instanceof SocialHubListFragment ? (SocialHubListFragment) f : list[0];
            }
            return list[0] != null && posts(list[0]) == 20;
        });
        list[0].onLoadMore();
        waitFor("second page", () -> posts(list[0]) == 22);
        // A user with no posts gets the empty text 还没有发布动态 on the same tab.
        waitText(start(SocialUserActivity.class, "originUid", quiet, "listType", 4, "autoCheckToIndex", 1), "还没有发布动态");
    }

    /**
     * This reads the fragment's private dataList by reflection and returns how many posts it
     * holds.
     */
    static int posts(SocialHubListFragment f) {
        return ((java.util.List<?>) ReflectionHelpers.getField(f, "dataList")).size();
    }
    /** A notice with a title but no body (the editor has sent none) is refused and nothing is sent. */
    @Test
    public void noticeWithoutBodyIsRefused() throws Exception {
        // This counts every stored notice, so the last assertion can show that no new one was
        // added.
        int kept = NewsServer.STORE.list("notice").size();
        PublishSocialNoticeActivity a = start(PublishSocialNoticeActivity.class, "aid", "701");
        ((EditText) a.findViewById(R.id.title)).setText("没写完" + me);
        click(a.findViewById(R.id.baoliao_save));
        // A title is set, but no body was posted to the screen, so the refusal is about the
        // content.
        assertEquals("请输入公告内容", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(kept, NewsServer.STORE.list("notice").size());
    }
    /** The feed's 关注 page (listType 1, as SocialHubPagerFragment makes it): nothing joined shows the empty view; then only joined circles' posts. */
    @Test
    public void followedPage() throws Exception {
        SocialHubListFragment none = followed();
        JobRig.host(none);
        // With no joined circle, the 关注 list shows its error/empty layout.
        waitFor("empty view", () -> none.my_list_error_layout.getVisibility() == android.view.View.VISIBLE);
        JsonObject join = new JsonObject();
        join.addProperty("uid", me);
        join.addProperty("aid", "702");
        join.addProperty("key", me + ":702");
        NewsServer.STORE.add("circleJoin", join);
        // A new fragment is hosted so that the list loads again now that the join to 702 exists.
        Activity again = JobRig.host(followed());
        waitText(again, "今天跑了十公里");
        // 清晨的湖面 is a post in circle 701, which was not joined, so it must not appear.
        assertFalse(texts(again), texts(again).contains("清晨的湖面"));
    }

    /**
     * Arguments for the 关注 list: listType 1, categoryID 0, and not a circle's detail page.
     */
    static SocialHubListFragment followed() {
        SocialHubListFragment f = new SocialHubListFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("listType", 1);
        args.putInt("categoryID", 0);
        args.putBoolean("isSocialDetailPage", false);
        f.setArguments(args);
        return f;
    }
    /** A circle's related articles (relArticle, the banner of the waterfall style): a page opens its article. */
    @Test
    public void circleArticleBanner() throws Exception {
        Activity a = start(SocialDetailsActivity.class, "aid", "702", "title", "跑步俱乐部");
        waitText(a, "高铁新线开通运营");
        // The loop climbs from the text view to the ancestor whose parent is the RecyclerView,
        // that is the banner page, and clicks that page.
        android.view.View page = JobRig.withText(a.getWindow().getDecorView(), "高铁新线开通运营");
        while (!(page.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            page = (android.view.View) page.getParent();
        }
        click(page);
        Intent article = shadowOf(a).getNextStartedActivity();
        // The started screen's class name must contain NewsDetail, and its extras must mention the
        // article id 1003.
        assertTrue(article.getComponent().getClassName(), article.getComponent().getClassName().contains("NewsDetail"));
        assertTrue(String.valueOf(article.getExtras()), String.valueOf(article.getExtras()).contains("1003"));
    }

    /** The notice body in the editor (ArticalPublishContentActivity): over 1000 characters is refused; closing it hands the body back; it is published. */
    @Test
    public void noticeBodyFromEditor() throws Exception {
        PublishSocialNoticeActivity notice = start(PublishSocialNoticeActivity.class, "aid", "701");
        String title = "编辑器公告" + me;
        ((EditText) notice.findViewById(R.id.title)).setText(title);
        // content_layout opens the editor. Its intent is then built into an activity controller,
        // so the test can destroy the editor later.
        click(notice.content_layout);
        org.robolectric.android.controller.ActivityController<ArticalPublishContentActivity> c =
                Robolectric.buildActivity(ArticalPublishContentActivity.class, shadowOf(notice).getNextStartedActivity()).setup();
        ArticalPublishContentActivity editor = c.get();
        typed(editor, "<p>周六集合拍日出</p>");
        // new char[1001] is 1001 '\0' characters turned into 长, so the body is over the limit even
        // before the tags are counted.
        typed(editor, "<p>" + new String(new char[1001]).replace('\0', '长') + "</p>");
        assertEquals("最大长度为1000", ShadowToast.getTextOfLatestToast());
        // After the refusal the edit bar is hidden; a valid input shows it again.
        assertEquals(android.view.View.GONE, editor.llEditOperation.getVisibility());
        typed(editor, "<p>周六集合拍日出</p>");
        assertEquals(android.view.View.VISIBLE, editor.llEditOperation.getVisibility());
        // Destroying the editor is what hands the last accepted body back to the notice screen.
        c.pause().stop().destroy();
        // "<p>周六集合拍日出</p>" is 3 + 7 + 4 = 14 characters, so the counter reads 14/1000.
        waitText(notice, "14/1000");   // the body's length as HTML
        click(notice.findViewById(R.id.baoliao_save));
        waitFor("notice kept", () -> NewsServer.STORE.list("notice", "title", title).size() == 1);
        assertEquals("<p>周六集合拍日出</p>", NewsServer.STORE.list("notice", "title", title).get(0).getAsJsonObject().get("content").getAsString());
    }

    /** The notice body reopened in the editor: a paste over 1000 characters is refused and the body stays as written. */
    @Test
    public void reopenedBodyKeptOverLimit() throws Exception {
        PublishSocialNoticeActivity notice = start(PublishSocialNoticeActivity.class, "aid", "701");
        String title = "重开公告" + me;
        ((EditText) notice.findViewById(R.id.title)).setText(title);
        // The body is posted as a StringPairEvent before the editor opens, so the editor reopens
        // with it.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.galvovex.houdaoshangang.common.EventMessages.StringPairEvent(null, "<p><b>周六</b>集合</p>"));
        click(notice.content_layout);
        org.robolectric.android.controller.ActivityController<ArticalPublishContentActivity> c =
                Robolectric.buildActivity(ArticalPublishContentActivity.class, shadowOf(notice).getNextStartedActivity()).setup();
        typed(c.get(), "<p>" + new String(new char[1001]).replace('\0', '长') + "</p>");
        assertEquals("最大长度为1000", ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
        click(notice.findViewById(R.id.baoliao_save));
        waitFor("notice kept", () -> NewsServer.STORE.list("notice", "title", title).size() == 1);
        // The refused paste leaves the earlier body, bold tags and all, as the stored content.
        assertEquals("<p><b>周六</b>集合</p>", NewsServer.STORE.list("notice", "title", title).get(0).getAsJsonObject().get("content").getAsString());
    }

    /** What the editor's page reports when the user types (its input callback). */
    static void typed(ArticalPublishContentActivity a, String html) throws Exception {
        shadowOf(a.editor).getWebViewClient().shouldOverrideUrlLoading(a.editor, "re-callback://" + java.net.URLEncoder.encode(html, "UTF-8"));
    }
    /** One's own post's menu (social_post_more) offers 删除: the server drops the post and the list no longer shows it. */
    @Test
    public void deleteOwnPost() throws Exception {
        // The post's uid and its userInfo both name the signed-in user, so its menu offers 删除.
        String self = login("删帖人" + me);
        JsonObject post = new JsonObject();
        post.addProperty("aid", "702");
        post.addProperty("uid", self);
        post.addProperty("content", "要删的动态" + me);
        post.addProperty("status", "1");
        JsonObject user = new JsonObject();
        user.addProperty("uid", self);
        post.add("userInfo", user);
        NewsServer.STORE.add("post", post);
        post.addProperty("id", post.get("fileID").getAsString());
        Activity page = start(SocialUserActivity.class, "originUid", self, "listType", 4, "autoCheckToIndex", 1);
        waitText(page, "要删的动态" + me);
        click(page.findViewById(R.id.social_post_more));
        // The menu is the latest AlertDialog; its first item must read 删除, and that item is
        // clicked.
        android.app.AlertDialog menu = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除", String.valueOf(menu.getListView().getAdapter().getItem(0)));
        shadowOf(menu).clickOnItem(0);
        // The post must leave STORE, then the toast 删除成功 must appear, and then the row must leave
        // the list.
        waitFor("deleted", () -> NewsServer.STORE.list("post", "content", "要删的动态" + me).size() == 0);
        waitFor("told", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("gone from the list", () -> !texts(page).contains("要删的动态" + me));
    }
}
