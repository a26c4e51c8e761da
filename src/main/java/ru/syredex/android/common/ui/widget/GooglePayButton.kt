/*
 * Switches a Google Pay button layout between looks: setActive swaps the logo for the error group,
 * and both setters tint the background black or light gray, so the last call decides the tint.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.inject.setImageTintRes
import ru.rostaxes.android.R

class GooglePayButton(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private lateinit var ivGooglePayBackground: AppCompatImageView
    private lateinit var groupGooglePayError: View
    private lateinit var ivLogo: View
    private var enabled = true
    private var active = true

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // Inflates into this layout itself, and the lookups below depend on this having run first.
        View.inflate(context, R.layout.view_googlepay_button, this)

        ivGooglePayBackground = findViewById(R.id.ivGooglePayBackground)
        groupGooglePayError = findViewById(R.id.groupGooglePayError)
        ivLogo = findViewById(R.id.ivLogo)
    }

    fun setActive(isActive: Boolean) {
        // Inactive shows the error group and hides the logo, and active does the reverse, so only
        // one of the two is visible.
        groupGooglePayError.visibility = if (!isActive) View.VISIBLE else View.GONE
        ivLogo.visibility = if (!isActive) View.GONE else View.VISIBLE
        ivGooglePayBackground.setImageTintRes(if (isActive) android.R.color.black else R.color.base_light_gray)
        active = isActive
    }

    fun setEnable(enable: Boolean) {
        ivGooglePayBackground.setImageTintRes(if (enable) android.R.color.black else R.color.base_light_gray)
        // Updates the View's own enabled state, not just the private flag.
        this.isEnabled = enable
        enabled = enable
    }
}
