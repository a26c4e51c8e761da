/*
 * Shows a two-column staggered grid of showcase items and passes user actions to a Moxy presenter,
 * which reaches back through the AppView methods to open screens, activities, dialogs and result
 * launchers. Four activity-result launchers are registered as fields, so they exist before the
 * fragment starts, and each one hands its result back to the presenter. onViewReady creates the
 * showcase adapter, and that must happen before showItems is called. Location access is split into
 * requestLocationPermissions, checkGpsSettings and showGpsSettingsDialog, and the result of each
 * step goes back to the presenter.
 */
package app.mvp.view

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.airbnb.lottie.LottieAnimationView

import app.base.fragment.BaseBindingFragment
import app.ui.binding.ShowcaseFragmentBinding
import dialog.CloseDialog
import finance.FinanceFragment
import app.inject.getColorCompat
import app.inject.openWebLink
import app.inject.setBackgroundColorRes
import insurance.policy.InsuranceWebFragment
import rectangle.ShowcaseAdapter
import rectangle.SpacingItemDecoration
import ru.syredex.android.taxes.root.TaxesFragment
import app.util.DefaultAnimatorListener
import app.util.ensureGpsEnabled
import app.util.replaceFragment

import moxy.ktx.moxyPresenter

import ru.syredex.android.carbox.meldetro.TargetScreen
import ru.syredex.android.carbox.meldetro.main.MeldetroFlowContract
import ru.syredex.android.carbox.meldetro.main.MeldetroInitData
import ru.syredex.android.carbox.main.ShowcasePresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.feed.notifications.user.UserNotificationsContract
import ru.syredex.android.fines.pager.FinesPagerFragment
import ru.syredex.android.profile.ProfileActivity
import ru.rostaxes.android.R

class ShowcaseFragment : BaseBindingFragment<ShowcaseFragmentBinding>(), AppView {

    /**
     * The presenter is created on first use and gets this fragment's arguments, or Bundle.EMPTY
     * when there are none, so it never receives a null bundle.
     */
    private val presenter by moxyPresenter {
        App.appComponent().showcasePresenter().also {
            it.setArguments(arguments ?: Bundle.EMPTY)
        }
    }

    /**
     * The result value is ignored, so the presenter is told the notifications screen closed
     * whatever that screen returned.
     */
    private val urlLauncher = registerForActivityResult(UserNotificationsContract()) {
        presenter.onNotificationsHidden()
    }

    /**
     * Refreshes whether or not the user turned GPS on in the resolution dialog, because the result
     * is not inspected.
     */
    private val gpsRequestLauncher = registerForActivityResult(StartIntentSenderForResult()) {
        presenter.onRefresh()
    }

    /**
     * Meldetro status is reloaded after every flow result, including a cancelled one.
     */
    private val meldetroLauncher = registerForActivityResult(MeldetroFlowContract()) {
        presenter.refreshMeldetroStatus()
    }

    /**
     * The permission-to-granted map is passed on as it is, including any denied entries.
     */
    private val permissionsLauncher = registerForActivityResult(RequestMultiplePermissions()) {
        presenter.onPermissionsResult(it)
    }

    /**
     * Assigned in setupRecycler; calling showItems before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var showcaseAdapter: ShowcaseAdapter

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ShowcaseFragmentBinding {
        return ShowcaseFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * setupRecycler runs here, so the adapter is ready before this method returns.
     */
    override fun onViewReady() {
        setupAppBar()
        setupToolbar()
        setupRecycler()
    }

    private fun setupRecycler() {
        showcaseAdapter = ShowcaseAdapter(presenter::onShowcaseItemClick)
        binding.widgets.apply {
            // Two columns, with items of different heights packed vertically.
            layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.size_xs)))
            adapter = showcaseAdapter
        }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setTitle(R.string.showcase_title)
            setTitleTextColor(context.getColorCompat(R.color.text_toolbar))
            // Clears the navigation icon, so this toolbar shows no back arrow.
            navigationIcon = null
            inflateMenu(R.menu.menu_showcase)
            // Menu clicks go through onOptionsItemSelected, so the toolbar and the options menu
            // share one handler.
            setOnMenuItemClickListener(::onOptionsItemSelected)

            // Items with an action view also get a listener on that view, and it calls the same
            // presenter method as the menu handler; with no action view, the safe call skips this.
            val profileMenuItem = menu.findItem(R.id.action_open_profile)
            profileMenuItem.actionView?.setOnClickListener { presenter.onOpenProfile() }

            val userNotificationMenuItem = menu.findItem(R.id.action_user_notifications)
            userNotificationMenuItem.actionView?.setOnClickListener { presenter.onUserNotificationsClick() }
        }
    }

    private fun setupAppBar() {
        with(binding.appBar) {
            // Runs on every app bar offset change and picks the background colour by whether the
            // reported value is positive.
            addOnOffsetChangedListener { _, percent ->
                val colorResId = when {
                    percent > 0 -> R.color.base_white
                    else -> R.color.base_white_gray
                }
                setBackgroundColorRes(colorResId)
            }
        }
    }

    private fun openProfile() {
        // Does nothing while the fragment has no activity; the string passed to the intent tells
        // the profile screen which entry point opened it.
        activity?.let { startActivity(ProfileActivity.createIntent(it, "tag_profile_menu")) }
    }

    /**
     * Returns true for the two handled items and leaves every other item to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_open_profile -> onProfileActionSelected()
            R.id.action_user_notifications -> onNotificationsActionSelected()
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun onProfileActionSelected(): Boolean {
        presenter.onOpenProfile()
        return true
    }

    private fun onNotificationsActionSelected(): Boolean {
        presenter.onUserNotificationsClick()
        return true
    }

    override fun showProgress(visible: Boolean) {
        // The progress indicator is an included layout, so its root view is shown or hidden.
        binding.progress.root.isVisible = visible
    }

    /**
     * Makes the menu item visible, then fades the Lottie view in over 300 ms and plays it. The
     * badge is set only when that animation ends, so with count 3 the text "3" appears after both
     * the fade and the animation.
     */
    override fun showUserNotificationsMenuItem(count: Int) {
        val userNotificationsItem = binding.toolbar.menu.findItem(R.id.action_user_notifications)
        userNotificationsItem.isVisible = true

        val lvAnimation =
            userNotificationsItem.actionView?.findViewById<LottieAnimationView>(R.id.lvAnimation)
        lvAnimation?.let {
            // Alpha is set to 0 before the view is made visible, so the fade starts from fully
            // transparent.
            it.alpha = 0F
            it.isVisible = true
            it.addAnimatorListener(object : DefaultAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) =
                    setUserNotificationsBadgeCount(count)
            })
            it.animate()
                .setDuration(300L)
                .alpha(1f)
                .withEndAction { it.playAnimation() }
        }
    }

    /**
     * A count of 0 hides the badge entirely; any other value is written as text and faded in from
     * transparent over 300 ms.
     */
    override fun setUserNotificationsBadgeCount(count: Int) {
        val userNotificationsItem = binding.toolbar.menu.findItem(R.id.action_user_notifications)
        userNotificationsItem?.actionView?.findViewById<TextView>(R.id.tvCount)?.let { tvCount ->
            if (count == 0) tvCount.isGone = true
            else {
                tvCount.alpha = 0F
                tvCount.isVisible = true
                tvCount.text = count.toString()
                tvCount.animate().setDuration(300L).alpha(1f)
            }
        }
    }

    override fun openUrl(url: String) {
        // No-op when the fragment is detached and the context is null.
        context?.openWebLink(url)
    }

    override fun openUserNotificationsScreen(url: String) {
        // Its result triggers presenter.onNotificationsHidden through urlLauncher.
        urlLauncher.launch(url)
    }

    override fun openCardOnboardScreen(profileUrl: String) {
        // All three flow entry points use meldetroLauncher and differ only in the target screen
        // and the optional profileUrl or link.
        val data = MeldetroInitData(target = TargetScreen.CARD_ONBOARDING, profileUrl = profileUrl)
        meldetroLauncher.launch(data)
    }

    override fun openPhoneOnboardingScreen() {
        val data = MeldetroInitData(target = TargetScreen.PHONE_ONBOARDING)
        meldetroLauncher.launch(data)
    }

    override fun openDeeplink(deeplink: String) {
        activity?.let { startActivity(DeepLinkActivity.createDeeplinkIntent(it, deeplink)) }
    }

    override fun openOrderWebview(url: String) {
        val data = MeldetroInitData(target = TargetScreen.ORDER, link = url)
        meldetroLauncher.launch(data)
    }

    override fun openSparesScreen() {
        CloseDialog().show(parentFragmentManager, null)
    }

    override fun clearIntentArguments() {
        // Later reads of the activity intent no longer see this extra.
        activity?.intent?.removeExtra("argument_open_meldetro_flow")
    }

    override fun showItems(items: List<Any>) {
        // Items are untyped here; the adapter decides how each one is shown.
        showcaseAdapter.setItems(items)
    }

    override fun openScreen(tag: String, args: Bundle) {
        // "tag_profile" and "tag_help" both open the profile activity rather than a fragment. An
        // unknown tag gives null, and then nothing is replaced. For fines, a missing
        // "target_item_id" reads as 0, a missing notification flag reads as false, and the whole
        // bundle is passed as well.
        if (tag == "tag_profile" || tag == "tag_help") openProfile()
        else when (tag) {
            "tag_insurance" -> InsuranceWebFragment.newInstance(true)
            "tag_finance" -> FinanceFragment.newInstance(true)
            "tag_fines" -> FinesPagerFragment.newInstance(
                args.getLong("target_item_id"),
                args.getBoolean("is_open_notification_settings", false),
                args,
            )
            "tag_taxes" -> TaxesFragment.newInstance()
            else -> null
        }.also {
            // The opened screen also receives this screen's arguments
            it?.arguments?.run {
                // When the new fragment already has arguments, this fragment's arguments are
                // merged in, and their values replace any keys with the same name.
                putAll(this@ShowcaseFragment.arguments ?: Bundle.EMPTY)
            } ?: run {
                // Reached only when the new fragment has no arguments; it is then given this
                // fragment's arguments bundle directly.
                it?.arguments = arguments
            }
        }?.run {
            // Runs only for a non-null fragment, replacing this screen with it.
            this@ShowcaseFragment.replaceFragment(fragment = this)
        }
    }

    override fun requestLocationPermissions() {
        // Fine and coarse location are requested together; the result map reaches
        // presenter.onPermissionsResult.
        permissionsLauncher.launch(arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION))
    }

    override fun showGpsSettingsDialog(request: IntentSenderRequest) {
        gpsRequestLauncher.launch(request)
    }

    override fun checkGpsSettings() {
        activity?.let {
            // If GPS is enabled, the presenter rechecks permissions. If not, the resolution
            // request goes to the presenter, and showGpsSettingsDialog launches such a request,
            // whose result triggers onRefresh.
            it.ensureGpsEnabled(
                onGpsEnabled = { presenter.onPermissionsCheck() },
                onGpsDisabled = { request -> presenter.onIntentSenderResult(request) }
            )
        }
    }

    companion object

}
