/*
 * Settings screen with a switch that turns user transfer on or off. The presenter gets the
 * fragment arguments, which newInstance fills with the "is from settings" flag. Switch changes go
 * to the presenter, which draws the state back through showTransferState.
 */
package usertransfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.base.fragment.BaseBindingFragment
import app.inject.getColorCompat
import app.ui.binding.UserTransferSettingsBinding
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.settings.usertransfer.SettingsUserTransferPresenter
import ru.rostaxes.android.R

class SettingsUserTransferFragment : BaseBindingFragment<UserTransferSettingsBinding>(), SettingsUserTransferView {

    private val presenter by moxyPresenter {
        App.appComponent().settingsUserTransferPresenter().apply {
            // Falls back to an empty bundle when the fragment has no arguments.
            setArguments(arguments ?: Bundle.EMPTY)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = UserTransferSettingsBinding.inflate(inflater, container, false)

    override fun View.onViewBound() {
        binding.toolbar.toolbar.run {
            title = getString(R.string.settings_item_user_transfer)
            // The toolbar's navigation button acts like the system back press.
            setNavigationOnClickListener { requireActivity().onBackPressed() }
        }

        binding.swTransferEnable.setOnCheckedChangeListener { _, isChecked -> presenter.setTransferEnabled(isChecked) }
    }

    override fun showTransferState(enabled: Boolean, userCode: String?) {
        // Enabled shows the title and code in black; disabled shows them in secondary gray.
        val colorRes = if (enabled) {
            R.color.base_black
        } else {
            R.color.base_secondary_gray
        }
        val color = requireContext().getColorCompat(colorRes)
        with(binding) {
            tvTitle.setTextColor(color)
            tvCode.setTextColor(color)
            tvCode.text = userCode
            // CompoundButton notifies its listener only when the checked value really changes.
            // Echoing the state the user just set calls nothing, but a different value calls
            // setTransferEnabled again.
            swTransferEnable.isChecked = enabled
            // The warning shows only while transfer is enabled.
            tvWarning.isVisible = enabled
        }
    }

    companion object {

        fun newInstance(isFromSettings: Boolean): SettingsUserTransferFragment = SettingsUserTransferFragment().apply {
            arguments = bundleOf("argument_is_from_settings" to isFromSettings)
        }
    }
}
