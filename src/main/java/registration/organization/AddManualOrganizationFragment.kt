/*
 * Screen for entering an organization by hand. The fragment forwards toolbar back, taps on the
 * type field, edits of the name, tilInn and tilKpp fields, and the save tap to a Moxy presenter.
 * The presenter then drives the screen through the AddManualOrganizationView callbacks below. The
 * presenter comes from the app component through moxyPresenter, so its lifetime follows Moxy's
 * delegate rather than this fragment. Listeners are wired in onViewReady, once the binding exists.
 */
package registration.organization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import app.base.fragment.BaseBindingFragment
import app.base2.LoadingDialog
import app.inject.addTextChangedListener
import app.inject.getErrorMessage
import app.ext.setTextColorRes
import app.inject.setViewTintRes
import app.inject.showToastMessage
import app.ui.binding.AddOrganizationManualBinding
import moxy.ktx.moxyPresenter
import organization.AddManualOrganizationView
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.rostaxes.android.R

class AddManualOrganizationFragment: BaseBindingFragment<AddOrganizationManualBinding>(),
        AddManualOrganizationView {

    private val presenter by moxyPresenter {
        App.get().addManualOrganizationPresenter()
    }


    override fun createBinding(inflater: LayoutInflater, root: ViewGroup?): AddOrganizationManualBinding {
        return AddOrganizationManualBinding.inflate(inflater, root, false)
    }

    override fun onViewReady() {
        with(binding) {
            toolbar.title = getString(R.string.organization_toolbar_name)
            toolbar.setNavigationOnClickListener {
                presenter.onBackClicked()
            }
            tilType.editText?.setOnClickListener {
                presenter.onHelpClicked()
            }
            // Each edit sends the field's full current text, or an empty string when the edit text
            // or its text is null.
            tilName.addTextChangedListener { _, _, _, _ ->
                presenter.onNameChanged(tilName.editText?.text?.toString().orEmpty())
            }
            tilInn.addTextChangedListener { _, _, _, _ ->
                presenter.onInnChanged(tilInn.editText?.text?.toString().orEmpty())
            }
            tilKpp.addTextChangedListener { _, _, _, _ ->
                presenter.onCodeChanged(tilKpp.editText?.text?.toString().orEmpty())
            }
            btnSave.setOnClickListener {
                presenter.onSaveClicked()
            }
        }
    }

    /**
     * Along with the enabled state, the tint and text colour switch, so the button's look matches
     * whether saving is allowed.
     */
    override fun updateSaveButton(enabled: Boolean) = with(binding.btnSave) {
        isEnabled = enabled
        setViewTintRes(if (enabled) R.color.button_main else R.color.button_secondary)
        setTextColorRes(if (enabled) R.color.base_white else R.color.base_gray)
    }

    override fun showOrgTypeMenu() {
        // Nothing happens if the fragment has no context or the type field has no edit text; the
        // popup anchors to that field.
        context?.let { ctx ->
            binding.tilType.editText?.let { anchor ->
                PopupMenu(ctx, anchor).apply {
                    inflate(R.menu.menu_orgatization_types)
                    setOnMenuItemClickListener {
                        // Both the menu item id and its title go to the presenter; returning true
                        // marks the click as handled.
                        presenter.onTypeSelected(it.itemId, it.title.toString())
                        true
                    }
                    show()
                }
            }
        }
    }

    override fun showPicker() {
        LoadingDialog.show(childFragmentManager)
    }

    /**
     * Leaves through the hosting AddingActivity's back handling; a null activity is skipped.
     */
    override fun openNextScreen() {
        (activity as AddingActivity?)?.handleBackPress()
    }

    override fun startIntent(payload: Bundle) {
        context?.let {
            it.showToastMessage(payload.getErrorMessage(it))
        }
    }

    override fun showHelp() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun navigateBack() {
        activity?.onBackPressed()
    }

    override fun setOrganizationName(name: String) {
        binding.tilType.editText?.setText(name)
    }

    override fun setKppVisible(isVisible: Boolean) {
        // Hiding tilKpp also clears its text, so no hidden value stays in the field.
        binding.tilKpp.isVisible = isVisible
        if (!isVisible) {
            binding.tilKpp.editText?.text?.clear()
        }
    }
}
