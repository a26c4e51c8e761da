/*
 * A fixed-look button inflated from a layout, with a logo over a tinted background. It switches
 * between a normal state and an error state. setActive shows either the logo or the error group
 * and changes the background tint to match. The active flag is recorded after each switch but is
 * not read anywhere in this class.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.inject.setViewTintRes
import ru.rostaxes.android.R

class SberButton : ConstraintLayout {

    private lateinit var backgroundView: View
    private lateinit var logoView: ImageView
    private lateinit var errorGroup: View

    private var active = false

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        initViews(context)
        // Set only after inflation; until then the flag keeps its false default.
        active = true
    }

    private fun initViews(context: Context) {
        View.inflate(context, R.layout.view_sber_button, this)
        backgroundView = findViewById(R.id.ivBackground)
        errorGroup = findViewById(R.id.groupError)
        logoView = findViewById(R.id.ivLogo)
    }

    fun setActive(value: Boolean) {
        // The error group and the logo are always shown in opposite states.
        errorGroup.isVisible = !value
        logoView.isVisible = value

        backgroundView
            .setViewTintRes(if (value) R.color.sber_button else R.color.base_light_gray)

        active = value
    }
}
