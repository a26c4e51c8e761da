// Stand-in for SmartRefreshLayout 2.x (io.github.scwang90:refresh-layout-kernel), which is served
// but needs the old support library (android.support.v4), which is not here.
package com.scwang.smart.refresh.layout.api;

import android.view.View;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface RefreshComponent {

    /** The view the layout shows for this component. */
    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Called when a refresh ends; returns how long, in ms, to keep the header shown. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
