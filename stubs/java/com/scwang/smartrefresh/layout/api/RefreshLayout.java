// Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh, not served): the layout
// as the refresh and load-more listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishLoadMore();
}
