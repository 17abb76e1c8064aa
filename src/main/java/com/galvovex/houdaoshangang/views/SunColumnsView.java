/*
 * Screen contract that receives one column string through getSunColumnsX, plus loading indicators.
 */
package com.galvovex.houdaoshangang.views;

import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

public interface SunColumnsView extends LoadingView {
  void getSunColumnsX(String lanmu);
}
