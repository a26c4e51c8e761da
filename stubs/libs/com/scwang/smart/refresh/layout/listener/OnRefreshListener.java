// Stand-in for SmartRefreshLayout 2.x (io.github.scwang90:refresh-layout-kernel), which is served
// but needs the old support library (android.support.v4), which is not here.
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
