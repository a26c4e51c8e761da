/*
 * Provides a payment button view that inflates its own layout, then switches between a logo state
 * and an error state and greys out its background. setActive and setEnable both write the
 * background image tint, so whichever runs last decides its color. For example, setActive(true)
 * followed by setEnable(false) leaves the logo showing on a light gray background.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.inject.setImageTintRes
import ru.rostaxes.android.R

class SbpButton @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private var active: Boolean = false
    private var enabled: Boolean = false

    private lateinit var ivBackground: AppCompatImageView
    private lateinit var groupError: View
    private lateinit var ivLogo: View
    private lateinit var progressBar: ProgressBar

    init {
        initViews(context)
        active = true
        enabled = true
    }

    private fun initViews(context: Context) {
        // Inflating with this view as the root attaches the layout's children directly, which must
        // happen before findViewById can locate them.
        View.inflate(context, R.layout.view_sbp_button, this)
        ivBackground = findViewById(R.id.ivBackground)
        groupError = findViewById(R.id.groupError)
        ivLogo = findViewById(R.id.ivLogo)
        progressBar = findViewById(R.id.pbSpbLoading)
    }

    fun setActive(isActive: Boolean) {
        groupError.visibility = if (isActive) View.GONE else View.VISIBLE
        ivLogo.visibility = if (isActive) View.VISIBLE else View.GONE
        ivBackground.setImageTintRes(if (isActive) R.color.base_black else R.color.base_light_gray)
        active = isActive
    }

    fun setEnable(isEnable: Boolean) {
        ivBackground.setImageTintRes(if (isEnable) R.color.base_black else R.color.base_light_gray)
        // isEnabled is the View property, so passing false here also stops the view from
        // responding to clicks.
        isEnabled = isEnable
        enabled = isEnable
    }
}
