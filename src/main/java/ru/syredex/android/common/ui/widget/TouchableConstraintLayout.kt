/*
 * Makes the layout take every touch event before its children see them, and performClick reports a
 * click as handled without running the base click handling.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class TouchableConstraintLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

	override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
		return true
	}

	override fun performClick(): Boolean {
		return true
	}
}
