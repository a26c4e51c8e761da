/*
 * Shows the help screen as a Moxy view: rows open the guarantee dialog, the legal documents and
 * the user transfer screen, and the screen also shows the app version, the user id and a tooltip
 * near the transfer row. Each click listener only forwards to the presenter, which then calls back
 * into the view-interface overrides here to navigate or update views. Most of these callbacks take
 * an isNewLayout flag that picks one of two bound copies of the same block: the info container or
 * the tooltip. The bubble tooltip is shown at full opacity and hidden with a fade, and both use
 * the same two bindings.
 */
package app.usertransfer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import app.base.fragment.BaseBindingFragment
import app.inject.TooltipUtils
import app.ui.binding.HelpFragmentBinding
import app.ui.binding.TooltipBinding
import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout
import moxy.ktx.moxyPresenter
import prepay.ui.PrepayTrustDialog
import ru.syredex.android.common.app.App
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import app.inject.getAppVersionName
import ru.rostaxes.android.R
import usertransfer.SettingsUserTransferFragment

class HelpFragment : BaseBindingFragment<HelpFragmentBinding>(), UserTransferView {

    /**
     * The presenter comes from the app component through moxyPresenter, so Moxy owns its lifetime
     * rather than this view instance.
     */
    private val presenter by moxyPresenter { App.appComponent().helpPresenter() }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        HelpFragmentBinding.inflate(inflater, container, false)

    override fun onViewReady() {
        initToolbar()
        initListeners()
    }

    override fun openGuaranteeScreen() {
        PrepayTrustDialog().show(childFragmentManager, null)
    }

    override fun openPrivacyPolicyScreen() {
        // A detached fragment has no activity, so the request is dropped without any message.
        val context = activity ?: return
        val title = getString(R.string.help_privacy_policy)
        startActivity(DocumentActivity.createIntent(context, title, DocumentPresenter.Type.PRIVACY_POLICY))
    }

    override fun openPersonalDataPolicyScreen() {
        val context = activity ?: return
        val title = getString(R.string.help_personal_data)
        startActivity(DocumentActivity.createIntent(context, title, DocumentPresenter.Type.PERSONAL_DATA_POLICY))
    }

    override fun openUserAgreementScreen() {
        val context = activity ?: return
        val title = getString(R.string.registration_offer_title)
        startActivity(DocumentActivity.createIntent(context, title, DocumentPresenter.Type.OFFER))
    }

    /**
     * Only the container chosen by isNewLayout gets the version text. The other copy is left as it
     * was.
     */
    override fun initAppVersion(isNewLayout: Boolean) {
        val infoContainer = if (isNewLayout) {
            binding.llAppInfoNew
        } else {
            binding.llAppInfo
        }
        infoContainer.appVersion.text = getAppVersionText()
    }

    override fun setUserId(userId: String, isNewLayout: Boolean) {
        val infoContainer = if (isNewLayout) {
            binding.llAppInfoNew
        } else {
            binding.llAppInfo
        }
        // The id view also becomes clickable, and clicking it shares the id through the presenter.
        bindUserId(infoContainer.userId, userId)
    }

    /**
     * The transfer screen replaces this screen in flContainer through the parent manager. The
     * back-stack entry makes Back return to this screen.
     */
    override fun openUserTransferInfo() {
        parentFragmentManager.beginTransaction().apply {
            replace(R.id.flContainer, SettingsUserTransferFragment())
            addToBackStack(null)
            commit()
        }
    }

    override fun showUserTransferTooltip(isNewLayout: Boolean) {
        val mainContent = binding.svMainContent
        // Scroll to the bottom once the content has been laid out
        if (ViewCompat.isLaidOut(mainContent) && !mainContent.isLayoutRequested) {
            mainContent.post(ScrollToBottomRunnable(mainContent))
        } else {
            mainContent.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself so that the scroll runs once per call. Left
                        // attached, every later relayout would jump to the bottom again.
                        view.removeOnLayoutChangeListener(this)
                        binding.svMainContent.post(ScrollToBottomRunnable(binding.svMainContent))
                    }
                }
            )
        }
        // This pixel offset is passed to TooltipUtils.positionHorizontally along with the transfer
        // row as the anchor.
        val offset = resources.getDimensionPixelSize(R.dimen.size_l)

        val tooltip = if (isNewLayout) {
            binding.blUserTransferTooltipNew.root
        } else {
            binding.blUserTransferTooltip.root
        }
        // The tooltip is shown at once. It does not wait for the scroll posted above.
        showTooltip(tooltip, offset)
    }

    override fun hideUserTransferTooltip(isNewLayout: Boolean) {
        val tooltip = if (isNewLayout) {
            binding.blUserTransferTooltipNew.root
        } else {
            binding.blUserTransferTooltip.root
        }
        hideTooltip(tooltip)
    }

    override fun setupUserTransferTooltip(isNewLayout: Boolean) {
        if (isNewLayout) {
            bindTransferTooltip(binding.blUserTransferTooltipNew)
        } else {
            bindTransferTooltip(binding.blUserTransferTooltip)
        }
    }

    override fun showUserTransfer(isVisible: Boolean) {
        binding.llUserTransfer.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showCopiedMessage() {
        activity?.let {
            Toast.makeText(it, R.string.copied_message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun initToolbar() {
        val toolbarBinding = binding.toolbar

        toolbarBinding.toolbar.apply {
            setTitle(R.string.help_toolbar_title)
            // The toolbar's navigation icon acts like the system Back action.
            setNavigationOnClickListener { activity?.onBackPressed() }
        }
    }

    private fun initListeners() = binding.apply {
        llGuarantee.setOnClickListener { presenter.openGuarantee() }
        llPrivacyPolicy.setOnClickListener { presenter.openPrivacyPolicy() }
        llUserAgreement.setOnClickListener { presenter.openUserAgreement() }
        llPersonalData.setOnClickListener { presenter.openPersonalDataPolicy() }
        llUserTransfer.setOnClickListener { presenter.openUserTransferInfo() }
    }

    private fun showTooltip(tooltip: BubbleLayout, offset: Int) {
        TooltipUtils.positionHorizontally(tooltip, binding.llUserTransfer, offset)
        tooltip.setArrowDirection(ArrowDirection.TOP)
        // Cancelling a fade started by hideTooltip stops its end action, which runs only when an
        // animation ends normally. Without the cancel, a fade still in progress could set the
        // tooltip to GONE just after it is shown. The alpha is reset because a cut-off fade can
        // leave the bubble partly transparent.
        tooltip.animate().cancel()
        tooltip.alpha = 1f
        tooltip.visibility = View.VISIBLE
    }

    private fun hideTooltip(tooltip: BubbleLayout) {
        // A tooltip that is not visible is left alone. A visible one fades to alpha 0 over 300 ms
        // and is then set to GONE. Its alpha stays at 0 until showTooltip resets it.
        if (tooltip.visibility == View.VISIBLE) {
            tooltip.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction { tooltip.visibility = View.GONE }
        }
    }

    private fun bindUserId(view: TextView, userId: String) {
        view.text = getString(R.string.help_user_id, userId)
        // The userId is captured when the view is bound, but the app version is read again on each
        // click.
        view.setOnClickListener { presenter.shareUserInfo(userId, requireContext().getAppVersionName()) }
    }

    private fun bindTransferTooltip(tooltip: TooltipBinding) = with(tooltip) {
        titleText.setText(R.string.tooltip_user_transfer_title)
        messageText.setText(R.string.tooltip_user_transfer_text)
        // Tapping the bubble asks the presenter to hide it, and the presenter decides by calling
        // hideUserTransferTooltip.
        root.setOnClickListener { presenter.hideUserTransferTooltip() }
    }

    /**
     * The version name is placed into the formatted help_app_version string. requireContext throws
     * if the fragment is not attached.
     */
    private fun getAppVersionText(): String = getString(R.string.help_app_version, requireContext().getAppVersionName())

    private class ScrollToBottomRunnable(
        private val scrollView: ScrollView
    ) : Runnable {

        override fun run() {
            // FOCUS_DOWN scrolls the view to the bottom of its content.
            scrollView.fullScroll(ScrollView.FOCUS_DOWN)
        }
    }

    companion object
}
