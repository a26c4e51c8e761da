/*
 * Shows a loading layout that is inflated into the view when it is built; show and hide switch it
 * between VISIBLE and GONE, so while hidden it takes up no layout space.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ru.rostaxes.android.R

class LoadingView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        inflate(context, R.layout.dialog_loading, this)
    }

    fun hide() {
        visibility = View.GONE
    }

    fun show() {
        visibility = View.VISIBLE
    }
}
