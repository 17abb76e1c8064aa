package com.galvovex.houdaoshangang.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.galvovex.houdaoshangang.common.PermissionUtils;

import java.io.File;

/**
 * A share poster: the picture (a page screenshot, or a poster made by the server and downloaded),
 * with "save" and "share" under it. Saving needs the storage permission on older systems: it is
 * asked for with request code 124, and the activity then calls savePoster or sharePoster by
 * {@link #actionType}.
 */
public class PosterAlertDialog extends Dialog {

    /** 0: the user asked to save the poster; 1: to share it. */
    public int actionType = -1;
    private final Activity activity;
    private final String columnId;
    private final String shareType;
    private final ImageView image;
    private final ProgressBar loading;
    private Bitmap poster;
    private String posterUrl;

    /** @param kind 1 while the poster is still being made (a ring shows until showPoster) */
    public PosterAlertDialog(Context context, Activity activity, int kind, String columnId, String shareType) {
        super(context);
        this.activity = activity;
        this.columnId = columnId;
        this.shareType = shareType;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        loading = new ProgressBar(context);
        loading.setVisibility(kind == 1 ? android.view.View.VISIBLE : android.view.View.GONE);
        root.addView(loading);
        image = new ImageView(context);
        image.setAdjustViewBounds(true);
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(context);
        Button save = new Button(context);
        save.setText("保存图片");
        save.setOnClickListener(v -> act(0));
        Button share = new Button(context);
        share.setText("分享");
        share.setOnClickListener(v -> act(1));
        buttons.addView(save, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(share, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    /** A poster made from a bitmap at hand (a page screenshot). */
    public PosterAlertDialog(Context context, Activity activity, Bitmap poster, String url, String columnId, String shareType) {
        this(context, activity, 0, columnId, shareType);
        setPoster(poster, url);
    }

    private void setPoster(Bitmap bitmap, String url) {
        poster = bitmap;
        posterUrl = url;
        loading.setVisibility(android.view.View.GONE);
        image.setImageBitmap(bitmap);
    }

    /** Shows the poster the app downloaded into its cache under this file name. */
    public void showPoster(String fileName, String url) {
        setPoster(BitmapFactory.decodeFile(new File(getContext().getCacheDir(), fileName).getAbsolutePath()), url);
    }

    private boolean needsPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && !PermissionUtils.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void act(int type) {
        if (poster == null) {
            return;
        }
        actionType = type;
        if (needsPermission()) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 124);
        } else if (type == 0) {
            savePoster();
        } else {
            sharePoster();
        }
    }

    private Uri insert() {
        String saved = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), poster,
                "poster_" + columnId + "_" + shareType + "_" + System.currentTimeMillis(), posterUrl);
        return saved != null ? Uri.parse(saved) : null;
    }

    /** Puts the poster into the gallery. */
    public void savePoster() {
        if (poster == null) {
            return;
        }
        boolean ok = insert() != null;
        Toast.makeText(getContext(), ok ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
        dismiss();
    }

    /** Hands the poster (and its link) to the system's share sheet. */
    public void sharePoster() {
        Uri uri = poster != null ? insert() : null;
        if (uri == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri);
        if (posterUrl != null) {
            send.putExtra(Intent.EXTRA_TEXT, posterUrl);
        }
        activity.startActivity(Intent.createChooser(send, "分享"));
        dismiss();
    }
}
