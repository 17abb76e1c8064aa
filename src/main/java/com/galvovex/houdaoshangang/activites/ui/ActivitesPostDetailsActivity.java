/*
 * Shows a sign-up form prefilled from the signed-in account, lets the user pick a video, and posts
 * the form. Picking a video copies it into the cache and creates a VideoUploader. Submitting
 * checks the two fields, then either uploads the video and posts the form only once a usable URL
 * comes back, or posts at once with an empty videoUrl. A successful reply posts a sticky
 * StatusEvent and closes the screen.
 */
package com.galvovex.houdaoshangang.activites.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.activites.feed.VideoUploader;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * The sign-up form of an activity (extra activites_fileid): name, phone and an optional video
 * (uploaded to OSS by VideoUploader before the form is sent), sent to activity/enterActive. The server takes the activity's points from the account when it costs
 * points (and refuses the sign-up when they do not suffice); the detail page refreshes on return.
 */
public class ActivitesPostDetailsActivity extends BaseActivity {
    static final String ENTER_URL = "https://h5.newsapp.example/activity/enterActive";
    private String activityId;
    /**
     * Request code that onActivityResult matches to recognise the video picker's result.
     */
    static final int PICK_VIDEO = 301;
    private EditText nameEdit, phoneEdit;
    /**
     * Null until a video is picked; submit uses it to decide whether an upload comes first, and a
     * later pick replaces it.
     */
    private VideoUploader uploader;

    @Override
    protected void initExtras(Bundle extras) {
        activityId = extras.getString("activites_fileid");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activites_post_details_activity;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected int getLightTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.activites_sign_up);
    }

    @Override
    protected void initViews() {
        nameEdit = findViewById(R.id.activites_post_name);
        phoneEdit = findViewById(R.id.activites_post_phone);
        // Prefill only; with no account both fields start empty and the user types them.
        if (getAccountInfo() != null) {
            nameEdit.setText(getAccountInfo().getNickName());
            phoneEdit.setText(getAccountInfo().getMobile());
        }
        findViewById(R.id.activites_post_submit).setOnClickListener(v -> submit());
        findViewById(R.id.activites_post_video).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), PICK_VIDEO));
    }

    @Override
    protected void initData() {
    }

    /** The picked video is copied into the cache (OSS uploads a file) and its upload parameters fetched. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a URI return early, leaving any
        // earlier video and uploader in place.
        if (requestCode != PICK_VIDEO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The name depends only on the activity, so a second pick for the same activity overwrites
        // the first copy: activity id 42 gives activity_video_42.mp4 in the cache directory.
        File video = new File(getCacheDir(), "activity_video_" + activityId + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(video)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; a null stream from the
            // resolver throws here and lands in the catch below.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            ToastUtils.show(getString(R.string.upload_fail));
            return;
        }
        uploader = new VideoUploader(this, video.getPath(), video.getPath(), video.getName()) {
            @Override
            public boolean needsTranscode() {
                return false;
            }
        };
        uploader.start();
        ((android.widget.TextView) findViewById(R.id.activites_post_video)).setText(video.getName());
    }

    private void submit() {
        // Values are trimmed, so a field of only spaces counts as empty; both name and phone are
        // required.
        if (StringUtils.isEmpty(nameEdit.getText().toString().trim()) || StringUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            ToastUtils.show(getString(R.string.activites_post_empty));
            return;
        }
        if (uploader != null) {
            // The listener is set before startUpload so it is in place when the result arrives;
            // runOnUiThread moves the toast and the send onto the main thread.
            uploader.setUploadListener((ok, url) -> runOnUiThread(() -> {
                // An upload that reports success but gives no URL is treated as a failure, and
                // nothing is posted.
                if (ok && !StringUtils.isEmpty(url)) {
                    send(url);
                } else {
                    ToastUtils.show(getString(R.string.upload_fail));
                }
            }));
            // Each tap on submit calls startUpload again on the same uploader.
            uploader.startUpload();
        } else {
            send("");
        }
    }

    private void send(String videoUrl) {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        HashMap<String, String> common = ApiUrls.getCommonParams();
        // Only sid, uid (sent under the key userID) and deviceID come from the common parameters;
        // source is not sent with this form.
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", common.get("sid"));
        params.put("aid", activityId);
        params.put("userID", common.get("uid"));
        params.put("name", name);
        params.put("mobile", phone);
        // Empty when no video was picked.
        params.put("videoUrl", videoUrl);
        params.put("deviceID", common.get("deviceID"));
        ApiClient.getInstance().post(ENTER_URL, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String reply) {
                JSONObject json;
                try {
                    // A reply that is not JSON is reported like a network failure.
                    json = new JSONObject(reply);
                } catch (Exception e) {
                    onFail("");
                    return;
                }
                // The server's msg is shown on both outcomes, and only success closes the form, so
                // after a refusal the user can edit it and submit again.
                ToastUtils.show(json.optString("msg"));
                if (json.optBoolean("success")) {
                    // Sticky, so a subscriber that registers after this screen has finished still
                    // receives the event.
                    EventBus.getDefault().postSticky(new EventMessages.StatusEvent(true));
                    finish();
                }
            }

            @Override
            public void onFail(String error) {
                ToastUtils.show(getString(R.string.network_error));
            }
        });
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
