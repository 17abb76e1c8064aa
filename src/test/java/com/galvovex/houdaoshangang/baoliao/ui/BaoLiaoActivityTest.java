/*
 * Robolectric tests of BaoLiaoActivity's tip-off form, checked through the rows the NewsServer
 * store holds. openForm builds the activity and waits for its send button. fill sets the four text
 * fields, and FormRig.login supplies the uid whose stored tip-offs are counted. Pictures and
 * videos are handed over by calling the form fragment's onActivityResult directly. A video send
 * starts a service, which the tests capture and run by hand. The failure tests replace a server
 * route or set OssRoutes.refuseUploads and restore them in finally, because both are static and
 * would otherwise affect later tests.
 */
package com.galvovex.houdaoshangang.baoliao.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galvovex.houdaoshangang.FormRig;
import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import newsserver.NewsServer;

/**
 * Tip-offs: the form as the drawer/ContentNavigator opens it (isHomeLeft, title), sent with or without a picture
 * (uploaded first to the storage the stand-in's upload parameters name), then "my tip-offs" (MyInteractionActivity's columnName).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = com.galvovex.houdaoshangang.ShadowNumericAddress.class)
public class BaoLiaoActivityTest extends ServerBase {

    private BaoLiaoActivity openForm() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoLiaoActivity.class)
                .putExtra("isHomeLeft", true).putExtra("title", "我要报料");
        BaoLiaoActivity a = Robolectric.buildActivity(BaoLiaoActivity.class, intent).setup().get();
        // The send button exists only once the form's layout is in place.
        waitFor("form shown", () -> a.findViewById(R.id.btn_commit_bl) != null);
        return a;
    }

    /** Hands the form's fragment a picked picture (PictureSelector's result 188). */
    private static void pickPicture(BaoLiaoActivity a) throws java.io.IOException {
        java.io.File png = JobRig.png();
        // The form is taken to be the activity's first fragment.
        a.getSupportFragmentManager().getFragments().get(0).onActivityResult(188, android.app.Activity.RESULT_OK, JobRig.picked(png.getPath(), png));
    }

    /**
     * Empty strings are passed as they are, so the same helper serves the validation test.
     */
    private static void fill(BaoLiaoActivity a, String topic, String content, String name, String phone) {
        ((EditText) a.findViewById(R.id.et_baoliao_title)).setText(topic);
        ((EditText) a.findViewById(R.id.et_baoliao_content)).setText(content);
        ((EditText) a.findViewById(R.id.et_baoliao_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_baoliao_phone)).setText(phone);
    }

    @Test
    public void submittedTipOffIsKeptAndListedInMyTipOffs() throws Exception {
        String uid = FormRig.login("tipster");
        BaoLiaoActivity a = openForm();
        fill(a, "桥下积水", "暴雨后桥下积水很深", "张三", "13800138000");
        ((CheckBox) a.findViewById(R.id.cb_agreement)).setChecked(true);
        FormRig.click(a.findViewById(R.id.btn_commit_bl));
        // Counting by this login's uid keeps tip-offs stored by other tests out of the check.
        waitFor("tip-off kept", () -> NewsServer.STORE.list("tipOff", "uid", uid).size() == 1);
        assertEquals("桥下积水", NewsServer.STORE.list("tipOff", "uid", uid).get(0).getAsJsonObject().get("topic").getAsString());
        // The form finishes itself after a successful send; the success toast is checked after
        // that.
        waitFor("form closed", a::isFinishing);
        assertEquals(a.getString(R.string.ask_submint_success), ShadowToast.getTextOfLatestToast());

        Intent mine = new Intent(a, MySourceReplyListActivity.class).putExtra("columnName", a.getString(R.string.my_tipoffs));
        MySourceReplyListActivity list = Robolectric.buildActivity(MySourceReplyListActivity.class, mine).setup().get();
        waitFor("my tip-offs listed", () -> FormRig.texts(list).contains("桥下积水"));
        // Tapping the first row records a start of LinkBaoliaoDetailActivity; the topic travels as
        // news_title.
        FormRig.click(((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0));
        Intent detail = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(LinkBaoliaoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("桥下积水", detail.getStringExtra("news_title"));
    }

    /** A picture picked (PictureSelector's result 188) goes to the upload parameters' storage first; the tip-off names its address. */
    @Test
    public void pictureIsUploadedBeforeTheTipOff() throws Exception {
        String uid = FormRig.login("photographer");
        BaoLiaoActivity a = openForm();
        pickPicture(a);
        fill(a, "路面塌陷", "路口有个大坑", "王五", "13700137000");
        ((CheckBox) a.findViewById(R.id.cb_agreement)).setChecked(true);
        FormRig.click(a.findViewById(R.id.btn_commit_bl));
        waitFor("tip-off kept", () -> NewsServer.STORE.list("tipOff", "uid", uid).size() == 1);
        com.google.gson.JsonArray pics = NewsServer.STORE.list("tipOff", "uid", uid).get(0).getAsJsonObject()
                .getAsJsonObject("attachments").getAsJsonArray("pics");
        assertEquals(1, pics.size());
        String key = pics.get(0).getAsString().replaceFirst("^http://localhost:\\d+/", "");
        // The uploaded object must hold bytes, not just a name.
        assertEquals(true, NewsServer.STORE.list("ossObject", "key", key).get(0).getAsJsonObject().get("size").getAsInt() > 0);
    }

    /** A picked video (PictureSelector's result 909) goes through the compression service, is uploaded with its thumbnail, and the tip-off names it. */
    @Test
    public void videoIsUploadedBeforeTheTipOff() throws Exception {
        String uid = FormRig.login("filmer");
        BaoLiaoActivity a = openForm();
        java.io.File clip = JobRig.clip();
        androidx.fragment.app.Fragment form = a.getSupportFragmentManager().getFragments().get(0);
        form.onActivityResult(909, android.app.Activity.RESULT_OK, JobRig.picked("content://media/external/video/media/7", clip));
        // The list is read once, so the wait relies on the form adding to this same list and not
        // replacing it.
        java.util.List<String> thumbs = org.robolectric.util.ReflectionHelpers.getField(form, "videoThumbPaths");
        waitFor("video picked", () -> !thumbs.isEmpty());
        // An 8x8 JPEG is written to the thumbnail path so the upload has a real file to send.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(thumbs.get(0))) { // the thumbnail MediaStore gives
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        Intent started = sendVideoForm(a);
        // Robolectric only records a started service, so BaoliaoService is created and given the
        // captured intent here, with flags 0 and startId 1.
        Robolectric.buildService(com.galvovex.houdaoshangang.home.ui.BaoliaoService.class, started).create().startCommand(0, 1);
        waitFor("tip-off kept", () -> NewsServer.STORE.list("tipOff", "uid", uid).size() == 1);
        com.google.gson.JsonArray videos = NewsServer.STORE.list("tipOff", "uid", uid).get(0).getAsJsonObject()
                .getAsJsonObject("attachments").getAsJsonArray("videos");
        assertEquals(1, videos.size());
        String key = videos.get(0).getAsString().replaceFirst("^http://localhost:\\d+/", "");
        // The stored object's size equals the clip's length, so the whole file was uploaded.
        assertEquals(clip.length(), NewsServer.STORE.list("ossObject", "key", key).get(0).getAsJsonObject().get("size").getAsLong());
    }

    /** The video's upload sent to the background (the dialog's upload title): the service posts the tip-off with the video, the reset form posts nothing more. */
    @Test
    public void videoSentToBackgroundIsPostedOnce() throws Exception {
        String uid = FormRig.login("filmer3");
        BaoLiaoActivity a = openForm();
        androidx.fragment.app.Fragment form = a.getSupportFragmentManager().getFragments().get(0);
        form.onActivityResult(909, android.app.Activity.RESULT_OK, JobRig.picked("content://media/external/video/media/7", JobRig.clip()));
        java.util.List<String> thumbs = org.robolectric.util.ReflectionHelpers.getField(form, "videoThumbPaths");
        waitFor("video picked", () -> !thumbs.isEmpty());
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(thumbs.get(0))) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        android.os.Parcel parcel = android.os.Parcel.obtain(); // the service gets a copy of the extras, as on a device
        sendVideoForm(a).writeToParcel(parcel, 0);
        // The read position must return to 0 after writing; otherwise createFromParcel would read
        // from the end.
        parcel.setDataPosition(0);
        Intent started = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // uploadTitleView is set once the upload dialog shows; clicking it sends the upload to the
        // background.
        waitFor("upload dialog shown", () -> org.robolectric.util.ReflectionHelpers.getField(form, "uploadTitleView") != null);
        FormRig.click(org.robolectric.util.ReflectionHelpers.getField(form, "uploadTitleView"));
        Robolectric.buildService(com.galvovex.houdaoshangang.home.ui.BaoliaoService.class, started).create().startCommand(0, 1);
        // Both the stored tip-off and an idle ReminderManager2 are required before the service's
        // work counts as done.
        waitFor("background post done", () -> NewsServer.STORE.list("tipOff", "uid", uid).size() > 0
                && !com.galvovex.houdaoshangang.common.reminder.ReminderManager2.getInstance().isBusy());
        // The pause and the main-looper idle give any later post a chance to happen, so a second
        // tip-off would show in the counts.
        Thread.sleep(500);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // anything the form would post after it
        assertEquals(1, NewsServer.STORE.list("tipOff", "uid", uid).size());
        assertEquals(1, NewsServer.STORE.list("tipOff", "uid", uid).get(0).getAsJsonObject()
                .getAsJsonObject("attachments").getAsJsonArray("videos").size());
    }

    /** A video over the length limit is refused after one was picked: the one picked before is the one sent. */
    @Test
    public void refusedVideoIsNotSent() throws Exception {
        FormRig.login("filmer2");
        // The limit is 5 minutes, i.e. 300000 ms. The first video at 60000 ms is accepted and the
        // second at 600000 ms is refused.
        com.galvovex.houdaoshangang.ReaderApplication.getInstace().configBean.DetailsSetting.upload_video_max_minute = 5;
        BaoLiaoActivity a = openForm();
        androidx.fragment.app.Fragment form = a.getSupportFragmentManager().getFragments().get(0);
        java.io.File clip = JobRig.clip();
        form.onActivityResult(909, android.app.Activity.RESULT_OK, video("content://media/external/video/media/7", clip, 60_000));
        java.util.List<String> thumbs = org.robolectric.util.ReflectionHelpers.getField(form, "videoThumbPaths");
        waitFor("video picked", () -> !thumbs.isEmpty());
        form.onActivityResult(909, android.app.Activity.RESULT_OK, video("content://media/external/video/media/8", JobRig.clip(), 600_000));
        assertEquals("不能上传大于5分钟的视频", ShadowToast.getTextOfLatestToast());
        // videoPath still names the first clip, so the refused video did not replace it.
        assertEquals(clip.getPath(), sendVideoForm(a).getStringExtra("videoPath"));
    }

    /** Fills in and sends the form with its picked video: the compression it starts. */
    private static Intent sendVideoForm(BaoLiaoActivity a) throws InterruptedException {
        fill(a, "河道漂浮物", "河面有大量垃圾", "赵六", "13600136000");
        ((CheckBox) a.findViewById(R.id.cb_agreement)).setChecked(true);
        FormRig.click(a.findViewById(R.id.btn_commit_bl));
        org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent[] started = new Intent[1];
        // The lambda cannot assign a local, so the started intent goes into a one-element array;
        // getNextStartedService also removes it from the queue.
        waitFor("compression started", () -> (started[0] = app.getNextStartedService()) != null);
        return started[0];
    }

    /** PictureSelector's result of one picked video of that length (ms). */
    private static Intent video(String path, java.io.File file, long duration) {
        Intent picked = JobRig.picked(path, file);
        // The duration is set on the first picked item so the form reads that length from the
        // result.
        org.robolectric.util.ReflectionHelpers.setField(com.luck.picture.lib.basic.PictureSelector.obtainSelectorList(picked).get(0), "duration", duration);
        return picked;
    }

    @Test
    public void incompleteFormIsRefused() throws Exception {
        // Without a login, all stored tip-offs are counted before and compared after.
        int kept = NewsServer.STORE.list("tipOff").size();
        BaoLiaoActivity a = openForm();
        // An empty form is refused first for its topic.
        FormRig.click(a.findViewById(R.id.btn_commit_bl));
        assertEquals(a.getString(R.string.baoliao_topic_tips), ShadowToast.getTextOfLatestToast());
        fill(a, "桥下积水", "", "张三", "13800138000");
        FormRig.click(a.findViewById(R.id.btn_commit_bl));
        assertEquals(a.getString(R.string.baoliao_content_tips), ShadowToast.getTextOfLatestToast());
        // With the agreement ticked, the seven-digit phone number is what the form refuses.
        fill(a, "桥下积水", "积水很深", "张三", "1380013");
        ((CheckBox) a.findViewById(R.id.cb_agreement)).setChecked(true);
        FormRig.click(a.findViewById(R.id.btn_commit_bl));
        assertEquals(a.getString(R.string.baoliao_mobile_right_tijiao), ShadowToast.getTextOfLatestToast());
        assertEquals(kept, NewsServer.STORE.list("tipOff").size());
    }

    @Test
    public void failedReplyIsReported() throws Exception {
        int kept = NewsServer.STORE.list("tipOff").size();
        // put returns the previous route, which finally puts back so later tests get a working
        // submit.
        NewsServer.Route submit = NewsServer.ROUTES.put("/api/submitTipOff", r -> NewsServer.fail("服务器忙"));
        try {
            BaoLiaoActivity a = openForm();
            fill(a, "桥下积水", "积水很深", "张三", "13800138000");
            ((CheckBox) a.findViewById(R.id.cb_agreement)).setChecked(true);
            FormRig.click(a.findViewById(R.id.btn_commit_bl));
            // The server's failure reply shows base_upload_fail, and the store's count is
            // unchanged.
            waitFor("failure shown", () -> a.getString(R.string.base_upload_fail).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(kept, NewsServer.STORE.list("tipOff").size());
        } finally {
            NewsServer.ROUTES.put("/api/submitTipOff", submit);
        }
    }

    /** The storage refuses the picture (as OSS does: 403, XML error): the failure is shown and no tip-off is sent. */
    @Test
    public void refusedUploadIsReported() throws Exception {
        String uid = FormRig.login("refused");
        // A non-null refuseUploads makes the storage refuse every upload; setting it back to null
        // in finally restores uploads for later tests.
        newsserver.OssRoutes.refuseUploads = "AccessDenied";
        try {
            BaoLiaoActivity a = openForm();
            pickPicture(a);
            fill(a, "路面塌陷", "路口有个大坑", "王五", "13700137000");
            ((CheckBox) a.findViewById(R.id.cb_agreement)).setChecked(true);
            FormRig.click(a.findViewById(R.id.btn_commit_bl));
            waitFor("failure shown", () -> a.getString(R.string.base_upload_fail).equals(ShadowToast.getTextOfLatestToast()));
            // The picture's upload failed, so the tip-off itself was never sent for this uid.
            assertEquals(0, NewsServer.STORE.list("tipOff", "uid", uid).size());
        } finally {
            newsserver.OssRoutes.refuseUploads = null;
        }
    }
}
