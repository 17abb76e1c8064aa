// Stand-in for RichText (com.zzhoujay:richtext, not served): fromHtml(...) starts the configuration that
// renders the HTML into a TextView.
package com.zzhoujay.richtext;

public class RichText {

    public static RichTextConfig.RichTextConfigBuild fromHtml(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }
}
