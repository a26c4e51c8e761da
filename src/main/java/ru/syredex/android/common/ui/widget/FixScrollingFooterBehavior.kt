/*
 * Coordinator behavior that, beyond the usual placement below an app bar, sets the child's bottom
 * padding to how much of the app bar's scroll range remains unscrolled.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class FixScrollingFooterBehavior(context: Context, attrs: AttributeSet) : AppBarLayout.ScrollingViewBehavior(context, attrs) {

  private var anchorLayout: AppBarLayout? = null

  /**
   * Example: a range of 200 and a top of -50 give 150, and a fully collapsed bar with top -200
   * gives 0.
   */
  private fun getScrollOffset(v: AppBarLayout) = v.totalScrollRange + v.top

  override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
    if (anchorLayout == null) {
      // The first dependency is cached and cast to an app bar.
      anchorLayout = dependency as AppBarLayout
    }

    val dependentChanged = super.onDependentViewChanged(parent, child, dependency)

    val offsetHeight = anchorLayout?.let(::getScrollOffset) ?: 0
    val offsetChanged = offsetHeight != child.paddingBottom
    if (offsetChanged) {
      child.setPadding(child.paddingLeft, child.paddingTop, child.paddingRight, offsetHeight)
      child.requestLayout()
    }

    // Reports a change when either the padding or the parent's placement changed.
    return offsetChanged || dependentChanged
  }
}
