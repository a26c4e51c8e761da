/*
 * Scroll view that skips its own touch scrolling by reporting every touch event as unhandled; code
 * can still scroll it.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class DisabledScrollView(context: Context, attrs: AttributeSet) : ScrollView(context, attrs) {
  override fun onTouchEvent(ev: MotionEvent) = false
}
