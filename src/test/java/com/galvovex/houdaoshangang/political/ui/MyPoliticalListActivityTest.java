/*
 * Robolectric tests drive MyPoliticalListActivity in the three modes its intent extras select: the
 * 问政 home list (isMyPolitical false with a NewColumn), the ask form (isAskQuesPolitical with
 * anonymous and agreement) and the asker's own list (isMyPolitical true). The ask tests fill the
 * form with pickFirst for the three pickers and setText for the edits, press submit, and then wait
 * until NewsServer.STORE holds the record. Tests that swap a handler in NewsServer.ROUTES put the
 * earlier one back in a finally block, so later tests meet the usual server.
 */
package com.galvovex.houdaoshangang.political.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.galvovex.houdaoshangang.FormRig;
import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.bean.NewColumn;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import newsserver.NewsServer;

/**
 * Political questions: the ask form as the political home opens it (isAskQuesPolitical, columnName, anonymous,
 * agreement), sent with or without attachments (uploaded first to the stand-in's storage); then "my questions" as
 * MyInteractionActivity opens it (isMyPolitical, column -1).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = com.galvovex.houdaoshangang.ShadowNumericAddress.class)
public class MyPoliticalListActivityTest extends ServerBase {

    /** The 问政 column's home, as the home screen opens it. */
    static MyPoliticalListActivity openPoliticalHome() {
        // Column id 50 matters: searchTappedBeforeColumnSettingsOpensSearch expects the search to
        // carry this id even before the column settings reply has come.
        NewColumn column = new NewColumn();
        column.columnName = "问政";
        column.columnID = 50;
        column.columnStyle = "问政";
        Intent home = new Intent(RuntimeEnvironment.getApplication(), MyPoliticalListActivity.class).putExtra("columnName", "问政")
                .putExtra("isMyPolitical", false).putExtra("column", column);
        // setup() runs the activity through create, start and resume, so its views and first
        // requests exist once this returns.
        return Robolectric.buildActivity(MyPoliticalListActivity.class, home).setup().get();
    }

    private MyPoliticalListActivity openAsk() throws InterruptedException {
        // isAskQuesPolitical true selects the ask form instead of a list; no column extra is given
        // here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPoliticalListActivity.class)
                .putExtra("columnName", "我要提问").putExtra("isAskQuesPolitical", true)
                .putExtra("anonymous", 1).putExtra("agreement", 1);
        MyPoliticalListActivity a = Robolectric.buildActivity(MyPoliticalListActivity.class, intent).setup().get();
        // Callers look up the form's fields right after this returns, so the method waits until
        // the title edit exists.
        waitFor("form shown", () -> a.findViewById(R.id.political_title_edit) != null);
        return a;
    }

    /** Opens a picker of the form and takes its first entry (wheel: released in place; regions: first, then its first). */
    private static void pickFirst(MyPoliticalListActivity a, int field) throws InterruptedException {
        // The click is repeated inside the wait, so a tap made before the picker's data is ready
        // is tried again until a dialog is showing.
        waitFor("picker shown", () -> {
            FormRig.click(a.findViewById(field));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog d = ShadowDialog.getLatestDialog();
        View wheel = d.findViewById(R.id.wheelListview);
        if (wheel != null) {
            // A lone ACTION_UP releases the wheel where it rests, so it keeps its first entry;
            // idling 500 ms lets the wheel settle and report that entry before the dialog is
            // dismissed.
            wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            d.dismiss();
        } else {
            // The region picker has no wheel: its entries are a ListView found in the dialog's
            // decor view.
            ListView list = (ListView) JobRig.find(d.getWindow().getDecorView(), ListView.class, null);
            // The same position is clicked twice: the first click picks a region, which brings up
            // that region's entries, and the second click picks one of those.
            list.performItemClick(null, 1, 1);
            list.performItemClick(null, 1, 1);
        }
    }

    private static void submit(MyPoliticalListActivity a) {
        FormRig.click(a.findViewById(R.id.political_submit));
    }

    @Test
    public void askedQuestionIsKeptAndListedInMyQuestions() throws Exception {
        // login returns the new user's uid, which is the key used to find this user's questions in
        // the store.
        String uid = FormRig.login("asker");
        MyPoliticalListActivity a = openAsk();
        pickFirst(a, R.id.political_class_dialog);
        pickFirst(a, R.id.political_group_dialog);
        pickFirst(a, R.id.political_city_dialog);
        ((EditText) a.findViewById(R.id.political_title_edit)).setText("路灯坏了");
        ((EditText) a.findViewById(R.id.political_content_edit)).setText("东区主路路灯坏了一周");
        ((EditText) a.findViewById(R.id.political_user_name_edit)).setText("李四");
        ((EditText) a.findViewById(R.id.political_user_phone_edit)).setText("13900139000");
        ((CheckBox) a.findViewById(R.id.political_privacy_check)).setChecked(true);
        submit(a);
        // Exactly one record for this uid shows the question was sent once and kept.
        waitFor("question kept", () -> NewsServer.STORE.list("political", "uid", uid).size() == 1);
        // 交通局 is the askTo value the server data gives to the first entries of the three pickers.
        assertEquals("交通局", NewsServer.STORE.list("political", "uid", uid).get(0).getAsJsonObject().get("askTo").getAsString());
        // A successful send closes the form, so isFinishing turns true only after the reply.
        waitFor("form closed", a::isFinishing);

        // Column id -1 together with isMyPolitical true opens the asker's own list, as
        // MyInteractionActivity does.
        NewColumn column = new NewColumn();
        column.columnName = "我的问政";
        column.columnID = -1;
        Intent mine = new Intent(a, MyPoliticalListActivity.class).putExtra("columnName", "我的问政")
                .putExtra("isMyPolitical", true).putExtra("column", column);
        MyPoliticalListActivity list = Robolectric.buildActivity(MyPoliticalListActivity.class, mine).setup().get();
        // The new title must appear here, so the list is filtered by the logged-in asker.
        waitFor("my questions listed", () -> FormRig.texts(list).contains("路灯坏了"));
    }

    /**
     * A picture (result 188) and a video (909) are uploaded to the upload parameters' storage first (pictures through
     * the shared uploader, the video through UploadPresenter's own client); the question's attachment names both.
     */
    @Test
    public void questionWithPictureAndVideoUploadsThemFirst() throws Exception {
        String uid = FormRig.login("photo asker");
        MyPoliticalListActivity a = openAsk();
        java.io.File png = JobRig.png();
        // Both results go straight to the fragment in fragment_container, because that fragment
        // handles the picker results; the picture is passed by file path and the video by a
        // content uri.
        a.getSupportFragmentManager().findFragmentById(R.id.fragment_container).onActivityResult(188, android.app.Activity.RESULT_OK, JobRig.picked(png.getPath(), png));
        a.getSupportFragmentManager().findFragmentById(R.id.fragment_container).onActivityResult(909, android.app.Activity.RESULT_OK,
                JobRig.picked("content://media/external/video/media/7", JobRig.clip()));
        pickFirst(a, R.id.political_class_dialog);
        pickFirst(a, R.id.political_group_dialog);
        pickFirst(a, R.id.political_city_dialog);
        ((EditText) a.findViewById(R.id.political_title_edit)).setText("井盖缺失");
        ((EditText) a.findViewById(R.id.political_content_edit)).setText("北街井盖缺失，见图");
        ((EditText) a.findViewById(R.id.political_user_name_edit)).setText("李四");
        ((EditText) a.findViewById(R.id.political_user_phone_edit)).setText("13900139000");
        ((CheckBox) a.findViewById(R.id.political_privacy_check)).setChecked(true);
        submit(a);
        waitFor("question kept", () -> NewsServer.STORE.list("political", "uid", uid).size() == 1);
        com.google.gson.JsonArray att = NewsServer.STORE.list("political", "uid", uid).get(0).getAsJsonObject().getAsJsonArray("attachment");
        // Two attachments, in picker order: the picture first, then the video.
        assertEquals(2, att.size());
        for (int i = 0; i < 2; i++) {
            com.google.gson.JsonObject file = att.get(i).getAsJsonObject();
            assertEquals(i == 0 ? "jpg" : "mp4", file.get("type").getAsString());
            // Removing the local scheme, host and port turns the url into a storage key; one
            // ossObject record per key shows each file was uploaded before the question was kept.
            String key = file.get("url").getAsString().replaceFirst("^http://localhost:\\d+/", "");
            assertEquals(1, NewsServer.STORE.list("ossObject", "key", key).size());
        }
    }

    @Test
    public void politicalHomeListsAnsweredQuestionsOnly() throws Exception {
        MyPoliticalListActivity a = openPoliticalHome();
        // Both answered questions must be listed before the pending one's absence is checked, so
        // the check below does not pass early.
        waitFor("questions listed", () -> FormRig.texts(a).contains("公交站台何时加装雨棚") && FormRig.texts(a).contains("老旧小区加装电梯咨询"));
        assertFalse(FormRig.texts(a).contains("待审核的问题"));
    }

    @Test
    public void incompleteQuestionIsRefused() throws Exception {
        // The store's count before the attempts; it must be unchanged at the end.
        int kept = NewsServer.STORE.list("political").size();
        MyPoliticalListActivity a = openAsk();
        // With the form empty, the class picker is checked first, so its label plus 不能为空 is the
        // toast.
        submit(a);
        assertEquals(a.getString(R.string.political_ask_class) + "不能为空", ShadowToast.getTextOfLatestToast());
        pickFirst(a, R.id.political_class_dialog);
        pickFirst(a, R.id.political_group_dialog);
        pickFirst(a, R.id.political_city_dialog);
        ((EditText) a.findViewById(R.id.political_content_edit)).setText("内容");
        // Pickers and content are filled but the title is still empty, so the title check fails
        // next.
        submit(a);
        assertEquals(a.getString(R.string.political_ask_title_1) + "不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.political_title_edit)).setText("标题");
        ((EditText) a.findViewById(R.id.political_user_name_edit)).setText("李四");
        ((EditText) a.findViewById(R.id.political_user_phone_edit)).setText("1390013900");
        ((CheckBox) a.findViewById(R.id.political_privacy_check)).setChecked(true);
        submit(a);
        assertEquals(a.getString(R.string.login_phone_error), ShadowToast.getTextOfLatestToast());
        assertEquals(kept, NewsServer.STORE.list("political").size());
        // No record was added and the form is still open after all three refusals.
        assertFalse(a.isFinishing());
    }

    /** The search icon of the political home, tapped before the column's settings have come back, opens the search. */
    @Test
    public void searchTappedBeforeColumnSettingsOpensSearch() throws Exception {
        // The current handler is kept both for delegation and for restoring it afterwards.
        NewsServer.Route info = NewsServer.ROUTES.get("/politics/getColumnsInfo");
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        // The replacement holds the column settings request on the latch for up to 20 s, which
        // keeps the reply away while the search icon is tapped.
        NewsServer.ROUTES.put("/politics/getColumnsInfo", r -> {
            held.await(20, java.util.concurrent.TimeUnit.SECONDS);
            return info.handle(r);
        });
        try {
            MyPoliticalListActivity a = openPoliticalHome();
            JobRig.click(a.findViewById(R.id.btn_search));
            Intent search = shadowOf(a).getNextStartedActivity();
            assertEquals(SearchPoliticalActivity.class.getName(), search.getComponent().getClassName());
            // The id comes from the column extra (50), since the held settings reply has not
            // arrived.
            assertEquals(50, search.getIntExtra("column_id", -1));
        } finally {
            // The latch is released before the handler is restored, so the held request finishes
            // and no server thread stays blocked.
            held.countDown();
            NewsServer.ROUTES.put("/politics/getColumnsInfo", info);
        }
    }

    /** The ask form's privacy agreement link opens the agreement page at the first tap. */
    @Test
    public void privacyLinkOpensAgreement() throws Exception {
        MyPoliticalListActivity a = openAsk();
        // One tap is enough, so getNextStartedActivity already returns the agreement page.
        JobRig.click(a.findViewById(R.id.privacy_url));
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity.class.getName(), page.getComponent().getClassName());
    }
}
