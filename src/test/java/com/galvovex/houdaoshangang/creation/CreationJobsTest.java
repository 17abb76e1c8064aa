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
import android.widget.EditText;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.creation.views.CreationUserActivity;
import com.galvovex.houdaoshangang.creation.views.PublishCreationActivity;
import com.galvovex.houdaoshangang.creation.views.TopicMarqueeDetailActivity;
import com.galvovex.houdaoshangang.creation.views.TopicSelectListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import newsserver.NewsServer;

/** The creation center: publishing an article, the center and the draft box, the topic picker. */
@RunWith(RobolectricTestRunner.class)
public class CreationJobsTest extends ServerBase {
    String me;

    @Before
    public void setUp() {
        me = login("作者");
    }

    /** 发布 (0) or 存草稿 (1) through the confirm dialog. */
    Activity write(String title, int button) throws Exception {
        PublishCreationActivity a = start(PublishCreationActivity.class);
        ((EditText) a.findViewById(R.id.edt_article_title)).setText(title);
        EventBus.getDefault().post(new EventMessages.StringPairEvent(null, "<p>正文" + title + "</p>"));
        click(a.findViewById(button == 0 ? R.id.button_publish : R.id.button_save));
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.tv_artical_publish_ok));
        return a;
    }

    /** 创作 from the creation center (opened from the drawer): the article is kept and listed as in review. */
    @Test
    public void publishThenCenterListsIt() throws Exception {
        Activity a = write("春天的田野", 0);
        waitFor("kept", () -> NewsServer.STORE.list("contribute", "title", "春天的田野").size() == 1 && a.isFinishing());
        assertEquals("<p>正文春天的田野</p>", NewsServer.STORE.list("contribute", "title", "春天的田野").get(0).getAsJsonObject().get("content").getAsString());
        Activity center = start(CreationUserActivity.class, "isDraft", false);
        JobRig.waitText(center, "春天的田野", "审核中");
    }

    /** No title: the confirm dialog refuses and nothing is sent. */
    @Test
    public void publishWithoutTitleRefused() throws Exception {
        write("", 0);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertTrue(NewsServer.STORE.list("contribute", "uid", me).size() == 0);
    }

    /** The draft box: 编辑, 全选, 删除 removes the drafts on the server and from the list. */
    @Test
    public void draftsBulkDelete() throws Exception {
        for (String t : new String[]{"草稿一", "草稿二"}) {
            Activity a = write(t, 1);
            waitFor("draft kept", () -> NewsServer.STORE.list("contribute", "title", t).size() == 1 && a.isFinishing());
        }
        Activity box = start(CreationUserActivity.class, "isDraft", true);
        JobRig.waitText(box, "草稿一", "草稿二");
        click(box.findViewById(R.id.draft));
        click(box.findViewById(R.id.draft_select_all_layout));
        click(box.findViewById(R.id.draft_delete_tv));
        waitFor("deleted", () -> NewsServer.STORE.list("contribute", "uid", me).size() == 0 && !texts(box).contains("草稿一"));
    }

    /** As ContentNavigator.openTopicSelectList starts it from the editor: a picked topic comes back with id and name. */
    @Test
    public void topicPickerReturnsTopic() throws Exception {
        Activity a = start(TopicSelectListActivity.class, "selectTopicID", 0L, "selectTopicList", true, "title", "选择话题");
        waitFor("topics", () -> texts(a).contains("家乡美食推荐"));
        android.widget.ListView list = a.findViewById(R.id.topic_list_fragment);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("家乡美食推荐")) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
            }
        }
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("602", result.getStringExtra("id"));
        assertEquals("家乡美食推荐", result.getStringExtra("name"));
        waitText(start(TopicMarqueeDetailActivity.class, "title", "参与说明", "content", "参与说明：文明发言"), "参与说明：文明发言");
    }

    static void waitText(Activity a, String what) throws InterruptedException {
        JobRig.waitText(a, what);
    }
}
