// Stand-in for RichText's OnUrlClickListener (com.zzhoujay:richtext, not served): a tapped link; true when
// the listener handled it, false to open it as a plain link.
package com.zzhoujay.richtext.callback;

public interface OnUrlClickListener {

    boolean urlClicked(String url);
}
