// Stand-in for SmartRefreshLayout 2.x (io.github.scwang90:refresh-layout-kernel), which is served
// but needs the old support library (android.support.v4), which is not here.
package com.scwang.smart.refresh.layout.api;

/** The refresh layout, as handed to listeners and headers. */
public interface RefreshLayout {

    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setHeaderMaxDragRate(float rate);

    /** Starts a refresh as if the user had pulled; false when disabled or already refreshing. */
    boolean autoRefresh();

    /** Ends the current refresh: the header shows its finish state, then hides. */
    RefreshLayout finishRefresh();
}
