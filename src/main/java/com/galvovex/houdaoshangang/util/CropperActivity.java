/*
 * Decodes the file named in "cropper_filePath" and works out a width-to-height ratio. crop() cuts
 * the bitmap once, and the result is shown above the two buttons, built in code with no layout
 * file. The cropped bitmap stays in a field until done() writes it as a JPEG into
 * BitmapUtils.savePath. Any failure to decode or write finishes the activity with RESULT_CANCELED.
 */
package com.galvovex.houdaoshangang.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a picture to the shape a post's image slot needs: the largest centred part with the
 * slot's width-to-height ratio ("imgRatioFloat", or the "imgRatio" code: "169" is 16:9, "43"
 * is 4:3, a two-digit code a:b). Shows the crop; "确定" returns its file as "cropper_image"
 * (with the "imgRatio" code), "取消" returns nothing.
 */
public class CropperActivity extends Activity {

    private Bitmap cropped;
    private String ratioCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falling back to an empty Bundle lets a start with no extras reach the decode check and
        // cancel, rather than fail on null.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        String path = extras.getString("cropper_filePath");
        ratioCode = extras.getString("imgRatio");
        float ratio = extras.getFloat("imgRatioFloat", 0);
        // A positive float ratio wins. The code is read only when the float is missing or not
        // positive.
        if (ratio <= 0) {
            ratio = ratioOf(ratioCode);
        }
        // A missing path or a file BitmapFactory cannot decode both lead to null and cancel,
        // before any view is built.
        Bitmap source = path != null ? BitmapFactory.decodeFile(path) : null;
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropped = crop(source, ratio);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        ImageView preview = new ImageView(this);
        preview.setAdjustViewBounds(true);
        preview.setImageBitmap(cropped);
        // Height 0 with weight 1 lets the preview take all the height the button row leaves.
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> done());
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    /** Width over height for a ratio code; 0 when the code names none. */
    static float ratioOf(String code) {
        // "169" has three characters, so it needs its own case before the two-digit rule.
        if ("169".equals(code)) {
            return 16f / 9f;
        }
        // The second digit must not be '0', which avoids division by zero. A first digit of '0',
        // as in "05", gives 0, so crop() then keeps the whole picture.
        if (code != null && code.length() == 2 && Character.isDigit(code.charAt(0)) && Character.isDigit(code.charAt(1))
                && code.charAt(1) != '0') {
            return (code.charAt(0) - '0') / (float) (code.charAt(1) - '0');
        }
        return 0;
    }

    /** The largest centred part of the bitmap with this width/height ratio (the whole bitmap for 0). */
    static Bitmap crop(Bitmap source, float ratio) {
        if (ratio <= 0) {
            return source;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int cw = w;
        // Full width is tried first. Example: a 1000×1000 picture at 16/9 gives a height of
        // round(1000/1.778) = 563. That fits, so the crop is 1000×563.
        int ch = Math.round(w / ratio);
        if (ch > h) {
            ch = h;
            // When the full-width height would be too tall, the height is capped instead. Example:
            // 1000×400 at 16/9 gives a crop of round(400 × 1.778) = 711 by 400.
            cw = Math.round(h * ratio);
        }
        // The offsets split the leftover space evenly. In the 1000×1000 case above, the crop
        // starts at y = (1000 − 563) / 2 = 218.
        return Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }

    private void done() {
        // The current time in milliseconds in the file name keeps each crop from overwriting an
        // earlier one.
        File out = new File(BitmapUtils.savePath, "cropper_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra("cropper_image", out.getAbsolutePath());
        // The ratio code is returned as it was received, so the caller can tell which slot the
        // image is for. It can be null when only the float ratio was given.
        result.putExtra("imgRatio", ratioCode);
        setResult(RESULT_OK, result);
        finish();
    }
}
