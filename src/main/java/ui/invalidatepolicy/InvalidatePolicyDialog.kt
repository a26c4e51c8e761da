/*
 * Bottom sheet about clearing an invalid policy. The base sheet shows the title, message and
 * button text supplied here, the Clear button reports to the presenter, and close() lets the
 * presenter dismiss the sheet.
 */
package ui.invalidatepolicy

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import app.error.BaseInfoBottomSheet
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

internal class InvalidatePolicyDialog : BaseInfoBottomSheet(), InvalidatePolicyView {

    /**
     * moxyPresenter takes the presenter from the application object instead of constructing a new
     * one here.
     */
    private val presenter by moxyPresenter { App.instance().invalidatePolicyPresenter }

    @StringRes override fun getTitleRes() = R.string.policy_info_invalidate_title
    @StringRes override fun getMessageRes() = R.string.policy_info_invalidate_desc
    @StringRes override fun getButtonTextRes() = R.string.btn_clear

    override fun close() = dismiss()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnAction.setOnClickListener(::onClearClick)
    }

    private fun onClearClick(v: View) {
        presenter.onOkClicked()
    }
}
