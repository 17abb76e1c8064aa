// Stand-in for RichText (com.zzhoujay:richtext, not served): fromHtml(...) starts the configuration that
// renders the HTML into a TextView; initCacheDir makes the library's cache folder.
package com.zzhoujay.richtext;

import android.content.Context;

import java.io.File;

public class RichText {

    public static void initCacheDir(Context context) {
        new File(context.getCacheDir(), "_rt").mkdirs();
    }

    public static RichTextConfig.RichTextConfigBuild fromHtml(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }
}
