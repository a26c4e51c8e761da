/*
 * Dialog that shows the restriction info layout with a toolbar whose navigation button dismisses
 * it. After the view is created it sets the toolbar title and sets the nested info block's title
 * to the text_title size.
 */
package app.policy.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.error.BaseBindingDialogFragment
import app.ext.setTextSizeRes
import app.ui.binding.GalmelorRestrictionDialogBinding
import ru.rostaxes.android.R

class RestrictionsInfoDialog : BaseBindingDialogFragment<GalmelorRestrictionDialogBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        setupDialogToolbar()
        setupRestrictionsTitle()
    }

    private fun setupRestrictionsTitle() {
        // Only the title size of the included restriction info block is overridden; its other
        // texts keep their layout sizes.
        binding.restrictionsInfo.tvTitle.setTextSizeRes(R.dimen.text_title)
    }

    private fun setupDialogToolbar() {
        binding.toolbar.apply {
            setNavigationOnClickListener(::onDialogNavigationClick)
            setTitle(R.string.policy_restriction_info_dialog_title)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?)
            = GalmelorRestrictionDialogBinding.inflate(inflater, container, false)

    private fun onDialogNavigationClick(view: View) {
        dismiss()
    }

}
