// Stand-in for AHBottomNavigation 2.2.0 (com.aurelhubert:ahbottomnavigation), which is served but
// needs the old support library (android.support.v4, android.support.design), which is not here.
// A bottom bar of tabs (icon, title, badge) that reports tab selections to its listener.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aurelhubert.ahbottomnavigation.notification.AHNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a bottom bar of equal-width tab cells out of plain framework views, each cell holding an
 * icon, a title and a badge whose views are kept in the cell's tag for later restyling. Adding
 * items, changing the title state, the badge colour or a notification, and an accepted tab change
 * all end in updateItems, which repaints every cell: the selected tab takes its item colour (grey
 * when it has none), titles follow the TitleState, and empty notifications hide their badge. A tap
 * on a cell goes through setCurrentItem with the callback, so the listener can refuse the change.
 * In this stub, tab changes and badges apply at once, without the real library's animations.
 */
public class AHBottomNavigation extends FrameLayout {

    public enum TitleState {
        SHOW_WHEN_ACTIVE,
        ALWAYS_SHOW,
        ALWAYS_HIDE
    }

    public interface OnTabSelectedListener {
        /** Returns true to accept the selection. */
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private static final int INACTIVE_COLOR = 0xFF747474;

    private final LinearLayout bar;
    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private final List<View> itemViews = new ArrayList<>();
    private final List<AHNotification> notifications = new ArrayList<>();
    private OnTabSelectedListener listener;
    private TitleState titleState = TitleState.SHOW_WHEN_ACTIVE;
    private int notificationBackgroundColor = Color.RED;
    private int currentItem = 0;

    public AHBottomNavigation(Context context) {
        this(context, null);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(56)));
        setElevation(dp(8));
    }

    public void addItems(List<AHBottomNavigationItem> newItems) {
        for (AHBottomNavigationItem item : newItems) {
            int position = items.size();
            items.add(item);
            notifications.add(new AHNotification.Builder().build());
            View view = createItemView(item);
            view.setOnClickListener(v -> setCurrentItem(position, true));
            itemViews.add(view);
            bar.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateItems();
    }

    public void setTitleState(TitleState titleState) {
        this.titleState = titleState;
        updateItems();
    }

    public void setNotificationBackgroundColor(int color) {
        this.notificationBackgroundColor = color;
        updateItems();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setUseElevation(boolean useElevation) {
        setElevation(useElevation ? dp(8) : 0);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int position) {
        setCurrentItem(position, true);
    }

    /**
     * Selects a tab. With useCallback the listener hears it first (wasSelected when it is already
     * the current tab) and the tab changes only if the listener accepts it.
     */
    public void setCurrentItem(int position, boolean useCallback) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (useCallback && listener != null && !listener.onTabSelected(position, position == currentItem)) {
            return;
        }
        currentItem = position;
        updateItems();
    }

    public void setNotification(String text, int position) {
        setNotification(new AHNotification.Builder().setText(text).build(), position);
    }

    public void setNotification(AHNotification notification, int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        notifications.set(position, notification == null ? new AHNotification.Builder().build() : notification);
        updateItems();
    }

    /** The view of the tab at position, or null if there is none. */
    public View getViewAtPosition(int position) {
        return position >= 0 && position < itemViews.size() ? itemViews.get(position) : null;
    }

    private View createItemView(AHBottomNavigationItem item) {
        Context context = getContext();
        FrameLayout cell = new FrameLayout(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        if (item.drawableRes != 0) {
            icon.setImageDrawable(ContextCompat.getDrawable(context, item.drawableRes));
        }
        column.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        TextView title = new TextView(context);
        if (item.titleRes != 0) {
            title.setText(item.titleRes);
        }
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        column.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        cell.addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(dp(16));
        badge.setPadding(dp(4), 0, dp(4), 0);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.topMargin = dp(4);
        badgeParams.leftMargin = dp(18);
        cell.addView(badge, badgeParams);
        cell.setTag(new Object[]{icon, title, badge});
        return cell;
    }

    private void updateItems() {
        for (int i = 0; i < itemViews.size(); i++) {
            View cell = itemViews.get(i);
            Object[] parts = (Object[]) cell.getTag();
            ImageView icon = (ImageView) parts[0];
            TextView title = (TextView) parts[1];
            TextView badge = (TextView) parts[2];
            boolean selected = i == currentItem;
            AHBottomNavigationItem item = items.get(i);
            int color = selected && item.colorRes != 0 ? ContextCompat.getColor(getContext(), item.colorRes) : INACTIVE_COLOR;
            cell.setSelected(selected);
            icon.setImageTintList(ColorStateList.valueOf(color));
            title.setTextColor(color);
            boolean showTitle = titleState == TitleState.ALWAYS_SHOW
                    || titleState == TitleState.SHOW_WHEN_ACTIVE && selected;
            title.setVisibility(showTitle ? VISIBLE : GONE);

            AHNotification notification = notifications.get(i);
            badge.setVisibility(notification.isEmpty() ? GONE : VISIBLE);
            badge.setText(notification.getText());
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(8));
            background.setColor(notification.getBackgroundColor() != Color.TRANSPARENT
                    ? notification.getBackgroundColor() : notificationBackgroundColor);
            badge.setBackground(background);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
