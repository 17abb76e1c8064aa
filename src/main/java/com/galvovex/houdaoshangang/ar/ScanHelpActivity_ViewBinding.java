/*
 * Looks up the activity's frame and loading indicator by view ID when constructed and stores them
 * in its fields, and unbind clears those fields again.
 */
package com.galvovex.houdaoshangang.ar;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ScanHelpActivity_ViewBinding implements Unbinder {
  private ScanHelpActivity target;

  public ScanHelpActivity_ViewBinding(ScanHelpActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field in its message, if the ID is missing or the
    // view has another type.
    target.flScanHelp = Utils.findRequiredViewAsType(source, R.id.fl_scan_help, "field 'flScanHelp'", FrameLayout.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.av_loading_scan_help, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    ScanHelpActivity target = this.target;
    // Because target is set to null below, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flScanHelp = null;
    target.avLoadingIndicatorView = null;
  }
}
