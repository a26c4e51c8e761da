// Stand-in for SmartRefreshLayout 2.x (io.github.scwang90:refresh-layout-kernel), which is served
// but needs the old support library (android.support.v4), which is not here.
// The pull-down-to-refresh work shared by the 2.x and the 1.x stand-in SmartRefreshLayout: the
// children fill the layout, the header sits above them and is pulled into view, and a refresh
// starts when the pull passes the header's height or autoRefresh() is called. The subclasses only
// add their own OnRefreshListener type.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * Unlike SmartRefreshLayout, which animates its header between positions and also offers footers
 * and load-more, this stub moves the header and content straight to each offset through
 * requestLayout and has only a pull-down header.
 */
public abstract class PullDownRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Finger travel per pixel of header travel. */
    private static final float DRAG_RATE = 0.5f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;

    private RefreshHeader header;
    private View headerView;
    private float headerMaxDragRate = 2.5f;
    private RefreshState state = RefreshState.None;
    private int dragOffset;
    private float downY;
    private boolean dragging;

    protected PullDownRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Tells the subclass's listener that a refresh has started. */
    protected abstract void notifyRefresh();

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        this.headerView = header == null ? null : header.getView();
        if (headerView != null) {
            addView(headerView, 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    /** How far the header can be pulled, as a multiple of its height. */
    @Override
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        requestLayout();
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!isEnabled() || state != RefreshState.None) {
            return false;
        }
        // The header and content jump straight to the Refreshing position here, while the library
        // animates the header down before the refresh begins.
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state != RefreshState.Refreshing && state != RefreshState.RefreshReleased) {
            return this;
        }
        setState(RefreshState.RefreshFinish);
        int delay = header == null ? 0 : header.onFinish(this, true);
        // When the delay ends, the header is hidden at once; the library animates it back up
        // instead.
        handler.postDelayed(() -> {
            if (state == RefreshState.RefreshFinish) {
                dragOffset = 0;
                setState(RefreshState.None);
            }
        }, Math.max(delay, 0));
        return this;
    }

    private void startRefresh() {
        setState(RefreshState.RefreshReleased);
        setState(RefreshState.Refreshing);
        // Posted, as after the release animation; skipped when the refresh was finished meanwhile.
        handler.post(() -> {
            if (state == RefreshState.Refreshing) {
                notifyRefresh();
            }
        });
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        requestLayout();
    }

    private int headerHeight() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    /** How far the content is pushed down: the header's height while refreshing, else the pull. */
    private int contentOffset() {
        switch (state) {
            case RefreshReleased:
            case Refreshing:
            case RefreshFinish:
                return headerHeight();
            default:
                return dragOffset;
        }
    }

    private boolean contentCanScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child.getVisibility() != GONE && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A pull is found only by intercepting touches and asking children canScrollVertically; unlike
     * the library, this stub takes no part in nested scrolling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled() || headerView == null || state != RefreshState.None && !dragging) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && event.getY() - downY > touchSlop && !contentCanScrollUp()) {
                    dragging = true;
                    downY += touchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || headerView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return state == RefreshState.None && !contentCanScrollUp();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (state != RefreshState.None || contentCanScrollUp()) {
                        return false;
                    }
                    if (event.getY() - downY <= touchSlop) {
                        return true;
                    }
                    dragging = true;
                    downY += touchSlop;
                }
                int maxOffset = (int) (headerHeight() * headerMaxDragRate);
                dragOffset = (int) Math.min(Math.max(0f, (event.getY() - downY) * DRAG_RATE), maxOffset);
                setState(dragOffset >= headerHeight() && headerHeight() > 0
                        ? RefreshState.ReleaseToRefresh
                        : RefreshState.PullDownToRefresh);
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    setState(RefreshState.PullDownCanceled);
                    dragOffset = 0;
                    setState(RefreshState.None);
                }
                return true;
            default:
                return dragging;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == headerView) {
                int childWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(childWidth, 0), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = contentOffset();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == headerView) {
                int bottom = top + offset;
                child.layout(left, bottom - child.getMeasuredHeight(), left + child.getMeasuredWidth(), bottom);
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin + offset;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams
                ? new MarginLayoutParams((MarginLayoutParams) p)
                : new MarginLayoutParams(p);
    }
}
