// Stand-in for RichText's Callback (com.zzhoujay:richtext, not served): told when the text is rendered.
package com.zzhoujay.richtext.callback;

public interface Callback {

    void done(boolean imageLoadDone);
}
