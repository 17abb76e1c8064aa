package com.galvovex.houdaoshangang.socialHub;

import static com.galvovex.houdaoshangang.JobRig.host;
import static com.galvovex.houdaoshangang.JobRig.click;
import static com.galvovex.houdaoshangang.JobRig.login;
import static com.galvovex.houdaoshangang.JobRig.start;
import static com.galvovex.houdaoshangang.JobRig.texts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.common.EventMessages;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import newsserver.NewsServer;

/** Social circles: the feed tab, circles, a circle and a post, publishing posts and notices, users. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest extends ServerBase {
    String me;

    @Before
    public void setUp() {
        me = login("圈友" + System.nanoTime() % 1000);
    }

    /** The 社圈 tab as NewsViewPagerFragment builds it: recommended circles and posts. */
    @Test
    public void feedTab() throws Exception {
        SocialHubPagerFragment f = new SocialHubPagerFragment();
        f.setArguments(new Bundle());
        Activity h = host(f);
        JobRig.waitText(h, "清晨的湖面");
    }

    /** 发现更多 (SocialHubListFragment) and 我的社圈 (MyInteractionActivity). */
    @Test
    public void discoverCirclesAndMySocial() throws Exception {
        JobRig.waitText(start(MoreSocialActivity.class, "title", "发现更多"), "跑步俱乐部");
        JobRig.waitText(start(MySocialActivity.class), "我创建的");
    }

    /** As BaseActivity (ty 301) opens it: join the circle, the server keeps it. */
    @Test
    public void circleDetailJoin() throws Exception {
        Activity a = start(SocialDetailsActivity.class, "aid", "701", "title", "摄影爱好者");
        JobRig.waitText(a, "分享身边的好照片");
        click(a.findViewById(R.id.follow_layout));
        waitFor("joined", () -> NewsServer.STORE.list("circleJoin", "key", me + ":701").size() == 1 && texts(a).contains("已加入"));
    }

    /** As BaseActivity (ty 302) opens it. */
    @Test
    public void postDetail() throws Exception {
        JobRig.waitText(start(SocialDynamicActivity.class, "id", "7101", "title", "摄影爱好者"), "清晨的湖面");
    }

    /** As SocialDetailsActivity opens it: unticked agreement refuses; ticked, the post is kept and the circle lists it. */
    @Test
    public void publishPost() throws Exception {
        Activity a = start(PublishDynamicSocialActivity.class, "aid", "701", "name", "摄影爱好者");
        ((EditText) a.findViewById(R.id.discuss_change_content_et)).setText("我的新动态" + me);
        click(a.findViewById(R.id.baoliao_save));
        assertEquals("请勾选同意服务条款", ShadowToast.getTextOfLatestToast());
        ((CompoundButton) a.findViewById(R.id.checkbox)).setChecked(true);
        click(a.findViewById(R.id.baoliao_save));
        waitFor("post stored", () -> NewsServer.STORE.list("post", "content", "我的新动态" + me).size() == 1);
        assertEquals("701", NewsServer.STORE.list("post", "content", "我的新动态" + me).get(0).getAsJsonObject().get("aid").getAsString());
        JobRig.waitText(start(SocialDetailsActivity.class, "aid", "701", "title", "摄影爱好者"), "我的新动态" + me);
    }

    /** The owner's notice (FollowClickListener): an empty title is refused; a notice is kept, listed and opened. */
    @Test
    public void publishNoticeListAndDetail() throws Exception {
        Activity a = start(PublishSocialNoticeActivity.class, "aid", "701");
        EventBus.getDefault().post(new EventMessages.StringPairEvent(null, "<p>公告内容</p>"));
        click(a.findViewById(R.id.baoliao_save));
        assertEquals("请输入公告标题", ShadowToast.getTextOfLatestToast());
        String title = "新公告" + me;
        ((EditText) a.findViewById(R.id.title)).setText(title);
        click(a.findViewById(R.id.baoliao_save));
        waitFor("notice stored", () -> NewsServer.STORE.list("notice", "title", title).size() == 1 && a.isFinishing());
        JobRig.waitText(start(SocialNoticeListActivity.class, "aid", "701", "title", "公告", "type", "public"), title);
        JobRig.waitText(start(SocialNoticeDetailActivity.class, "noticeID", "7501"), "本周摄影主题：春天");
    }

    /** As SocialShareHelper.openUserPage opens it: follow the user, whose fans list (own page) then shows me. */
    @Test
    public void userPageFollowThenFans() throws Exception {
        String other = login("别人" + me);
        String name = "我" + me;
        String self = login(name);
        Activity a = start(SocialUserActivity.class, "originUid", other);
        JobRig.waitText(a, "别人" + me);
        click(a.findViewById(R.id.edit_tv));
        waitFor("followed", () -> NewsServer.STORE.list("userFollow", "key", self + ":" + other).size() == 1);
        JobRig.signIn(other, "别人" + me);
        JobRig.waitText(start(MoreSocialActivity.class, "title", "粉丝", "listDataType", "fans"), name);
    }

    /** Following back a user who follows me: the page says 互相关注. */
    @Test
    public void followBackIsMutual() throws Exception {
        String other = login("关注我的人" + me);
        String self = login("我" + me);
        com.google.gson.JsonObject f = new com.google.gson.JsonObject();
        f.addProperty("uid", other);
        f.addProperty("followUid", self);
        f.addProperty("key", other + ":" + self);
        NewsServer.STORE.add("userFollow", f);
        Activity a = start(SocialUserActivity.class, "originUid", other);
        JobRig.waitText(a, "关注我的人" + me);
        click(a.findViewById(R.id.edit_tv));
        waitFor("followed", () -> NewsServer.STORE.list("userFollow", "key", self + ":" + other).size() == 1);
        JobRig.waitText(a, "互相关注");
    }
}
