/*
 * Delivers a title column with its list of SunColumnsBean column entries once they are loaded.
 */
package com.galvovex.houdaoshangang.views;

import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.bean.SunColumnsBean;

import java.util.List;

/**
 * 阳光列表回调
 */
public interface SunColumnsCallback {
  void onSunColumnsLoaded(NewColumn sunTitle, List<SunColumnsBean.ColumnsBeanX> sunColums);
}
