/*
 * A profile menu screen that sends clicks, rating changes and toolbar actions to a Moxy presenter,
 * and carries out the presenter's view commands: showing or hiding badges and sections, showing
 * dialogs and toasts, and navigating. The presenter comes from the app component and receives the
 * fragment's arguments. Listeners are attached in onViewReady, once the binding exists. Screen
 * changes replace the activity's flContainer with slide animations and add the transaction to the
 * back stack, while settings and the Meldetro screen start new activities.
 */
package app.model

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.base.fragment.BaseBindingFragment
import app.base2.LoadingDialog
import app.ext.withSlideAnimations
import app.inject.AppRateManager
import app.inject.getErrorMessage
import app.inject.showToastMessage
import app.inject.openStoreListing
import app.inject.shareText
import app.ui.binding.ProfileMenuBinding
import app.usertransfer.HelpFragment
import menu.ProfileMenuView
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.carbox.meldetro.TargetScreen
import ru.syredex.android.carbox.meldetro.main.MeldetroActivity
import ru.syredex.android.carbox.meldetro.main.MeldetroInitData
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.top.ProfileFragment
import ru.syredex.android.profile.top.ProfileMenuPresenter
import ru.syredex.android.settings.SettingsActivity
import ru.rostaxes.android.R

internal class ProfileMenuFragment : BaseBindingFragment<ProfileMenuBinding>(), ProfileMenuView {

    /**
     * Moxy looks the presenter up by this tag, and the factory builds a new one only when none is
     * stored under it. A fragment with no arguments passes Bundle.EMPTY.
     */
    private val profileDelegate = MoxyKtxDelegate(mvpDelegate, ProfileMenuPresenter::class.java.name + ".presenter") {
        App.appComponent().profileMenuPresenter().apply { setArguments(this@ProfileMenuFragment.arguments ?: Bundle.EMPTY) }
    }

    private val presenter by profileDelegate

    private fun bindListeners() {
        binding.fllSupport.setOnClickListener { presenter.onRateClicked() }
        binding.fllShare.setOnClickListener { presenter.onFeedbackClicked() }
        // The rating arrives as a float and toInt truncates it, so 3.5 stars reaches the presenter
        // as 3.
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ -> presenter.onHelpDialogRequested(rating.toInt()) }
        binding.fllDocuments.setOnClickListener { presenter.onAboutClicked() }
        binding.fllOtherProfile.setOnClickListener { presenter.onSupportClicked() }
        binding.fllMeldetroProfile.setOnClickListener { presenter.onMeldetroClicked() }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setNavigationOnClickListener { presenter.onCarboxClicked() }
            setTitle(R.string.profile_title)
            inflateMenu(R.menu.menu_profile)
            // Returning true marks every toolbar menu click as handled.
            setOnMenuItemClickListener {
                presenter.onMenuItemSelected(it.itemId)
                true
            }

            // The settings item has a custom action view, and taps on such a view bypass the menu
            // item listener, so its own click is sent to the same presenter call with the item's
            // id.
            val item = menu.findItem(R.id.action_settings)
            item.actionView?.setOnClickListener { presenter.onMenuItemSelected(item.itemId) }
        }
    }

    override fun onViewReady() {
        setupToolbar()
        bindListeners()
    }

    override fun setSettingsBadgeVisible(visible: Boolean) {
        val settingsItem = binding.toolbar.menu.findItem(R.id.action_settings)
        val menuView = settingsItem.actionView
        // The badge sits inside the settings action view; if that view or its ivBadge child is
        // absent, the visibility change is skipped.
        val imageView = menuView?.findViewById<View>(R.id.ivBadge) as ImageView?
        imageView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun openDocumentsScreen() {
        // Each step uses safe calls, so when the fragment has no activity the navigation silently
        // does nothing.
        activity?.supportFragmentManager?.beginTransaction()
            ?.withSlideAnimations()
            ?.replace(R.id.flContainer, HelpFragment())
            ?.addToBackStack(null)
            ?.commit()
    }

    override fun setProfileText(text: String) {
        binding.tvFooter.text = text
    }

    override fun openSettings() {
        // Does nothing when the fragment is not attached to an activity.
        activity?.let { startActivity(Intent(it, SettingsActivity::class.java)) }
    }

    override fun setDocumentsBadgeVisible(visible: Boolean) {
        binding.ivDocumentsBadge.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun shareApp() {
        context?.let {
            val caption = getString(R.string.share_app_title)
            val text = getString(R.string.share_app_text_default)
            shareText(it, caption, text)
        }
    }

    override fun showErrorWithRetry(messageId: Int) {
        // Unlike the no-argument showError, this passes true as the third argument and a callback
        // that hides the app rate block.
        AppRateManager.showRateDialog(this, messageId, true) { setAppRateVisible(false) }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ProfileMenuBinding.inflate(inflater, container, false)

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun openMeldetro(profileUrl: String) {
        activity?.let {
            val data = MeldetroInitData(TargetScreen.PROFILE, profileUrl)
            startActivity(MeldetroActivity.createIntent(it, data))
        }
    }

    override fun onAppRateClosed() {
        // The store listing opens only when a context is available, but the app rate block is
        // hidden in either case.
        context?.let { openStoreListing(it) }
        setAppRateVisible(false)
    }

    override fun setMeldetroVisible(visible: Boolean) {
        // The divider and the Meldetro entry always share the same visibility.
        binding.meldetroDivider.visibility = if (!visible) View.GONE else View.VISIBLE
        binding.fllMeldetroProfile.visibility = if (!visible) View.GONE else View.VISIBLE
    }

    override fun showProfileScreen() {
        // Pushed onto the back stack, so Back returns to this menu.
        activity?.supportFragmentManager?.beginTransaction()
            ?.withSlideAnimations()
            ?.replace(R.id.flContainer, ProfileFragment())
            ?.addToBackStack(null)
            ?.commit()
    }

    override fun showError() {
        // Message id and callback keep their default values
        AppRateManager.showRateDialog(this, closeable = false)
    }

    override fun showLoading() {
        // The dialog lives in the child fragment manager, so showContent must dismiss it through
        // that same manager.
        LoadingDialog.show(childFragmentManager)
    }

    override fun showContent() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showError(bundle: Bundle) {
        // The message text is built from the bundle using the current context and is shown only
        // while the fragment has a context.
        context?.let { showToastMessage(it, getErrorMessage(bundle, it)) }
    }

    override fun setAppRateVisible(visible: Boolean) {
        binding.llAppRate.visibility = if (visible) View.VISIBLE else View.GONE
        // The rating bar shadow follows the same flag as the app rate block.
        binding.ratingBarShadow.visibility = if (!visible) View.GONE else View.VISIBLE
    }

    companion object
}
