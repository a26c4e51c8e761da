/*
 * Shows the help screen and acts as the passive view for a Moxy presenter. initViews looks up the
 * child views, stores the ones needed later in lateinit fields and routes every click and rating
 * change to the presenter. The presenter then calls back through the HelpView overrides to open
 * documents, share, show the rating flow or place the user-transfer tooltip. Those callbacks read
 * the lateinit fields, so they depend on initViews having run first. Otherwise Kotlin throws
 * UninitializedPropertyAccessException.
 */
package ru.syredex.android.help

import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.ui.fragment.BaseFragment
import ru.syredex.android.common.utils.AppRateDialogs
import ru.syredex.android.common.utils.CommonUtils
import app.inject.TooltipUtils
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.prepay.TrustDialog
import ru.syredex.android.settings.usertransfer.SettingsUserTransferActivity
import ru.rostaxes.android.R

class HelpFragment : BaseFragment(R.layout.fragment_help), HelpView {

    /**
     * The moxyPresenter delegate builds HelpPresenter on first access and binds it to this
     * fragment's Moxy lifecycle, so the presenter, not the fragment, decides when each HelpView
     * callback runs.
     */
    private val presenter by moxyPresenter { HelpPresenter() }

    /**
     * These references stay unset until initViews assigns them. Any HelpView callback that reaches
     * them earlier fails.
     */
    private lateinit var mainScrollView: ScrollView
    private lateinit var appRateLayout: LinearLayout
    private lateinit var userIdView: TextView
    private lateinit var yearView: TextView

    private lateinit var userTransferTooltip: BubbleLayout
    private lateinit var userTransferLayout: LinearLayout

    /**
     * Declared as an extension on the inflated root, so every findViewById here searches only this
     * fragment's layout.
     */
    override fun View.initViews() {
        findViewById<Toolbar>(R.id.app_toolbar).apply {
            setTitle(R.string.help_title)
            navigationIcon = null
        }

        mainScrollView = findViewById(R.id.svMainContent)

        findViewById<View>(R.id.llSupport).setOnClickListener(::onSupportClick)
        findViewById<View>(R.id.llGuarantee).setOnClickListener(::onGuaranteeClick)
        findViewById<View>(R.id.llPrivacyPolicy).setOnClickListener(::onPrivacyPolicyClick)
        findViewById<View>(R.id.llUserAgreement).setOnClickListener(::onUserAgreementClick)
        findViewById<View>(R.id.llShare).setOnClickListener(::onShareClick)

        userTransferLayout = findViewById<LinearLayout>(R.id.llUserTransfer).apply {
            setOnClickListener(::onUserTransferClick)
        }

        // The version text is formatted from a literal, and onUserIdClick passes that same literal
        // to the presenter. Both places must change together.
        findViewById<TextView>(R.id.tvAppVersion).text = getString(R.string.help_app_version, "3.35")

        userIdView = findViewById(R.id.tvUserId)
        yearView = findViewById(R.id.tvYear)

        appRateLayout = findViewById(R.id.llAppRate)
        // The listener ignores fromUser, so a rating set from code is forwarded just like a tap.
        findViewById<RatingBar>(R.id.ratingBar).setOnRatingBarChangeListener { bar, rating, fromUser ->
            onRatingChanged(bar, rating, fromUser)
        }

        // The bubble's title and text are filled here once. Its visibility and position are set
        // later in setupTooltip.
        userTransferTooltip = findViewById(R.id.blUserTransferTooltip)
        userTransferTooltip.findViewById<TextView>(R.id.tvTitle).setText(R.string.tooltip_user_transfer_title)
        userTransferTooltip.findViewById<TextView>(R.id.tvText).setText(R.string.tooltip_user_transfer_text)

        userTransferTooltip.setOnClickListener(::onTooltipClick)
    }

    private fun onSupportClick(view: View) = presenter.onSupportClicked()

    private fun onGuaranteeClick(view: View) = presenter.onGuaranteeClicked()

    private fun onPrivacyPolicyClick(view: View) = presenter.onPrivacyPolicyClicked()

    private fun onUserAgreementClick(view: View) = presenter.onUserAgreementClicked()

    private fun onShareClick(view: View) = presenter.onShareClicked()

    private fun onUserTransferClick(view: View) = presenter.onUserTransferClicked()

    /**
     * toInt truncates, so a 3.5-star value reaches the presenter as 3.
     */
    private fun onRatingChanged(bar: RatingBar, rating: Float, fromUser: Boolean) = presenter.onRatingSelected(rating.toInt())

    private fun onTooltipClick(view: View) = presenter.onTooltipClicked()

    /**
     * userId is the value captured when showUserId attached this listener, not a fresh read.
     */
    private fun onUserIdClick(userId: String, view: View) {
        presenter.onUserIdClicked(userId, "3.35")
    }

    override fun openPrivacyPolicy() {
        // If the fragment is detached, activity is null and the call does nothing.
        activity?.let { activity ->
            startActivity(
                DocumentActivity.createIntent(
                    activity,
                    getString(R.string.help_privacy_policy),
                    DocumentActivity.DocumentType.PRIVACY_POLICY
                )
            )
        }
    }

    override fun showYear(year: Int) {
        yearView.text = getString(R.string.help_app_info, year)
    }

    override fun showAppRateDialog() {
        AppRateDialogs.showRateDialog(this)
    }

    override fun shareApp() {
        context?.let { context ->
            CommonUtils.shareText(
                context,
                getString(R.string.share_app_title),
                getString(R.string.share_app_text_default)
            )
        }
    }

    override fun animateTooltipHide() {
        // The check keeps an already hidden tooltip from starting a second fade. After 300 ms it
        // becomes GONE, so it no longer takes space or clicks.
        if (userTransferTooltip.visibility == View.VISIBLE) {
            userTransferTooltip.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction { userTransferTooltip.visibility = View.GONE }
        }
    }

    override fun onAppRated(rate: Int) {
        // The lambda runs after the result dialog, hiding the rating block so it is not offered
        // again.
        AppRateDialogs.showRateResult(this, rate) { setAppRateVisible(false) }
    }

    override fun showCopiedMessage() {
        activity?.let {
            Toast.makeText(it, R.string.copied_message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun openUserTransfer() {
        // Unlike the other openers, requireContext throws when the fragment is not attached
        // instead of skipping the call.
        startActivity(SettingsUserTransferActivity.createIntent(requireContext()))
    }

    override fun openOffer() {
        activity?.let { activity ->
            startActivity(
                DocumentActivity.createIntent(
                    activity,
                    getString(R.string.registration_offer_title),
                    DocumentActivity.DocumentType.OFFER
                )
            )
        }
    }

    override fun dismissAppRate() {
        // The store page opens only when a context exists, but the rating block is hidden either
        // way.
        context?.let(CommonUtils::openStorePage)
        setAppRateVisible(false)
    }

    override fun setAppRateVisible(isShow: Boolean) {
        appRateLayout.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun showUserId(userId: String) {
        userIdView.text = getString(R.string.help_user_id, userId)
        // Each call replaces the previous listener, so a click always sends the most recent
        // userId.
        userIdView.setOnClickListener { view ->
            onUserIdClick(userId, view)
        }
    }

    override fun setupTooltip() {
        // Scroll to the bottom after the next layout pass
        mainScrollView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Posting defers the scroll until the current layout pass has finished, so fullScroll
                // sees the final content height. The listener removes itself after the first layout.
                mainScrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                mainScrollView.post(::scrollToBottom)
            }
        })

        // The size_l dimension is passed to alignToAnchor as the triangle size for placing the
        // bubble against the user-transfer row.
        val triangleSize = resources.getDimensionPixelSize(R.dimen.size_l)
        TooltipUtils.alignToAnchor(userTransferTooltip, userTransferLayout, triangleSize)
        // The bubble draws its arrow on its top edge. The bubble stays invisible until all its
        // placement steps above are done.
        userTransferTooltip.setArrowDirection(ArrowDirection.TOP)
        userTransferTooltip.visibility = View.VISIBLE
    }

    override fun setUserTransferVisible(isShow: Boolean) {
        userTransferLayout.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun scrollToBottom() {
        // fullScroll(FOCUS_DOWN) jumps to the end of the content and may move focus to the last
        // focusable child.
        mainScrollView.fullScroll(View.FOCUS_DOWN)
    }

    override fun showTrustDialog() {
        // Using childFragmentManager ties the dialog to this fragment's lifecycle. No tag is
        // given, so nothing can look it up later by name.
        TrustDialog().show(childFragmentManager, null)
    }
}
