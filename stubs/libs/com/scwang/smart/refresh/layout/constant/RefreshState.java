// Stand-in for SmartRefreshLayout 2.x (io.github.scwang90:refresh-layout-kernel), which is served
// but needs the old support library (android.support.v4), which is not here.
package com.scwang.smart.refresh.layout.constant;

/** The states a pull-down refresh goes through, reported to the header. */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullDownCanceled,
    ReleaseToRefresh,
    RefreshReleased,
    Refreshing,
    RefreshFinish
}
