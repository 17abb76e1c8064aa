/*
 * Delivers a service title column together with its list of service column entries once they are
 * loaded.
 */
package com.galvovex.houdaoshangang.views;

import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.bean.ServiceBean;

import java.util.List;

/**
 * 服务列表回调
 */
public interface ServiceColumnsCallback {
  void onServiceColumnsLoaded(NewColumn serviceTitle, List<ServiceBean.ColumnsBeanX> serviceColums);
}
