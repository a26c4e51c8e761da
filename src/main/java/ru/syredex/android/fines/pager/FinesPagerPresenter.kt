/*
 * Presenter for the fines pager screen. On first attach it reads feature flags, subscribes to
 * fine-change and sync streams, loads tab items, and runs one-off prompts: the QR tooltip, a
 * custom popup, the notification settings and the email-collection check. Tab reloads come from
 * several places, namely the sync stream, the fine-change stream and count processing, and each
 * ends in loadFineTabs. loadFineTabs pushes the tabs together with finesListEnabled and
 * transportAvailable, then re-selects selectedTabId. The public pending flags gate the
 * notification-settings, email and review prompts, and the shown code only ever resets
 * pendingTabsCheck.
 */
package ru.syredex.android.fines.pager

import android.animation.ArgbEvaluator
import android.content.Context
import androidx.annotation.StringRes
import app.analytics.AnalyticsTracker
import app.review.AppPreferences
import app.review.FeatureStore
import app.review.ReviewManager
import app.review.UserRepository
import app.feed.repository.WidgetListRepository
import app.feed2.CustomPopupUseCase
import app.fines.FineSyncManager
import app.fines.support.BannerWidgetViewModel
import app.fines2.FineTabRepository
import app.inject.FlavorProvider
import app.inject.AppRateManager as RateStatus
import app.inject.getColorCompat
import app.inject.ignore
import callbacks.SuccessCallback
import subscribers.ErrorCallback
import app.vehicle.User
import profile.transport.data.InsuranceLinkUseCase
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.utils.Screen
import ru.syredex.android.profile.top.ProfilePresenter
import ru.rostaxes.android.R
import ui.main.MainView
import ui.main.TooltipType

class FinesPagerPresenter(
    private val context: Context,
    private val finesModel: FineTabRepository,
    private val analyticsManager: AnalyticsTracker,
    private val featureManager: FeatureStore,
    private val userController: UserRepository,
    private val preferencesManager: AppPreferences,
    private val getInsuranceLinkUseCase: InsuranceLinkUseCase,
    private val getCustomPopupUseCase: CustomPopupUseCase,
    private val fineSyncModel: FineSyncManager,
    private val widgetSyncModel: WidgetListRepository,
    private val reviewManager: ReviewManager,
    private val flavorProvider: FlavorProvider,
    private val talvevikWidgetModel: BannerWidgetViewModel,
) : BasePresenter<MainView>() {

    companion object {
        /**
         * AppPreferences key that records the QR tooltip as shown, so it appears at most once per
         * install.
         */
        private const val PREF_QR_SCAN_TOOLTIP_SHOWN = "pref_qr_scan_tooltip_shown"
    }

    var pendingRefresh = false
    var pendingUserCheck = false
    var pendingSyncCheck = false
    var pendingTabsCheck = false
    var finesListEnabled: Boolean = false
        private set
    var transportAvailable: Boolean = false
        private set
    /**
     * Re-applied through viewState.selectTab after every tab reload, so updating it keeps the
     * chosen tab across refreshes.
     */
    var selectedTabId: Long = FineTabItem.Type.ALL.value.toLong()
    private val argbEvaluator = ArgbEvaluator()

    /**
     * Resolved once at construction from the injected context.
     */
    private val expandedTintColor = getColorCompat(context, R.color.expandedTintColor)
    private val collapsedTintColor = getColorCompat(context, R.color.collapsedTintColor)

    /**
     * Opens the email dialog only for a user that has an id and a null or empty email; lookup
     * errors are swallowed.
     */
    private fun checkUserAlreadyWithProfile() {
        subscribeSingle(userController.getUser(), object : SuccessCallback<User>() {
            override fun onError(e: Throwable) {
                ignore(e)
            }

            override fun onSuccess(user: User) {
                if (user.hasId()) {
                    if (user.email.isNullOrEmpty()) {
                        viewState.openCollectEmailDialog()
                    }
                }
            }
        })
    }

    private fun maybeCheckUserProfile() {
        // Both pendingUserCheck and feature 344 must be on, otherwise no user request is made.
        if (pendingUserCheck && featureManager.hasFeature(344)) {
            checkUserAlreadyWithProfile()
        }
    }

    private fun maybeRefreshView() {
        if (pendingRefresh) {
            viewState.openNotificationSettings()
        }
    }

    private fun trackAddClick(labelRes: Int) {
        analyticsManager.sendEvent(R.string.event_fines_menu_add_click, mapOf("label" to context.getString(labelRes)))
    }

    private fun showUserFlavor() {
        viewState.showBackArrow(flavorProvider.isSecondaryFlavor())
    }

    private fun updateFeatureVisibility() {
        viewState.setFabOrganizationVisibility(!featureManager.hasFeature(212))
    }

    private fun showQrScanTooltip() {
        val tooltipShown = preferencesManager.getBoolean(PREF_QR_SCAN_TOOLTIP_SHOWN, false)
        // The flag is written right after showing, so a second call in the same or a later session
        // skips the tooltip.
        if (featureManager.hasFeature(171) && !tooltipShown) {
            viewState.showTooltip(TooltipType.QR_SCAN)
            preferencesManager.putBoolean(PREF_QR_SCAN_TOOLTIP_SHOWN, true)
        }
    }

    private fun loadFinesCount() {
        // Only with feature 319 on; every emitted value, whatever its number, triggers a full tab
        // reload.
        if (featureManager.hasFeature(319)) {
            subscribeFlowable(finesModel.subscribeToFineChanges(), object : ErrorCallback<Int>() {
                override fun onError(t: Throwable) {
                    t.printStackTrace()
                }

                override fun onNext(value: Int) {
                    loadFineTabs()
                }

                override fun onComplete() {}
            })
        }
    }

    private fun observeSyncState() {
        subscribeFlowable(finesModel.subscribeToAllTables(), object : ErrorCallback<Boolean>() {
            override fun onError(t: Throwable) {
                t.printStackTrace()
            }

            // Every emission reloads the tabs; only a true value also refreshes fine sync and the
            // widget list.
            override fun onNext(isSyncing: Boolean) {
                loadFineTabs()
                if (isSyncing) {
                    fineSyncModel.refreshSync()
                    widgetSyncModel.refreshIfNotLoading()
                }
            }

            override fun onComplete() {}
        })
    }

    private fun refreshTalvevikWidget() {
        talvevikWidgetModel.load()
    }

    fun clearSyncFlags() {
        fineSyncModel.runSyncIfNeeded(false)
        widgetSyncModel.refreshIfNotLoading(false)
    }

    fun loadFineTabs() {
        subscribeSingle(finesModel.getTransportTabItems(), object : SuccessCallback<List<FineTabItem>>() {
            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onSuccess(tabItems: List<FineTabItem>) {
                viewState.setData(tabItems, finesListEnabled)
                viewState.invalidateViews(tabItems.size, transportAvailable)
                // Selection runs last, after the new list and view invalidation have been pushed.
                viewState.selectTab(selectedTabId)
            }
        })
    }

    fun onAddingResult(result: ProfilePresenter.AddingResult) {
        viewState.openAdding(result.toDocumentType(), R.string.event_add_dl_screen_from_fines_menu)
        trackAddClick(result.labelRes)
    }

    fun showNoFines() {
        viewState.scrollInnerFragment()
    }

    fun showPendingNotification() {
        // The review prompt needs review support, no prior rating, and all three pending flags
        // false. For example, with pendingUserCheck true no review is requested and
        // pendingTabsCheck is cleared instead.
        if (flavorProvider.isReviewAvailable() && !RateStatus.isRated() && !pendingTabsCheck && !pendingUserCheck && !pendingSyncCheck) {
            val reviewSingle = reviewManager.getReviewObject(ReviewManager.ScreenType.FINES)
            reviewSingle.subscribe({
                val result = it

                if (result is ReviewManager.Result.Success) {
                    viewState.openReviewDialog(result.reviewInfo)
                }
            }, {
                ignore(it)
            }).addToDisposables()
        } else {
            pendingTabsCheck = false
        }
    }

    fun onFinesCountUpdated() {
        // Skipped while the model is loading; among the emitted strings only "NOTIFY_LIST" causes
        // a tab reload.
        if (!finesModel.isLoading()) {
            subscribeFlowable(finesModel.processFines("COUNT_FINES"), object : ErrorCallback<String>() {
                override fun onError(t: Throwable) {
                    t.printStackTrace()
                }

                override fun onNext(value: String) {
                    if (value == "NOTIFY_LIST") {
                        loadFineTabs()
                    }
                }

                override fun onComplete() {}
            })
        }
    }

    fun onFabClick(viewId: Int) {
        // The menu collapses for any id, so an unrecognised id only collapses it.
        viewState.collapseMenu()
        when (viewId) {
            R.id.fab_dl -> {
                trackFabAddClick(R.string.add_dl)
                viewState.openAddingDl(R.string.event_add_dl_screen_from_fines_fab)
            }
            R.id.fab_inn -> {
                trackFabAddClick(R.string.add_inn)
                viewState.openAddingInn()
            }
            R.id.fab_organization -> {
                trackFabAddClick(R.string.add_organization)
                viewState.openAddingOrganization()
            }
            R.id.fab_transport -> {
                trackFabAddClick(R.string.add_transport)
                // Passes the flag computed in onFirstViewAttach, so the adding screen knows
                // whether transport is available.
                viewState.openAddingCar(transportAvailable)
            }
        }
    }

    private fun trackFabAddClick(@StringRes labelRes: Int) {
        analyticsManager.sendEvent(R.string.event_fines_menu_add_click, mapOf("label" to context.getString(labelRes)))
    }

    fun onQrButtonClick() {
        analyticsManager.trackFinesTime(R.string.event_pay_by_order_toolbar_qr_click)
        viewState.openQrScanActivity()
    }

    fun openTalveVik() {
        // Runs the popup use case for the fine-list screen; a result is shown as a custom popup
        // and errors are ignored.
        launchSingleWith(getCustomPopupUseCase, Screen.FINE_LIST) {
            onStart(false)
            onSuccess(false) { viewState.showCustomPopup(it) }
            onError(false) { ignore(it) }
        }
    }

    /**
     * finesListEnabled and transportAvailable must be set before loadFineTabs and the
     * subscriptions, because their callbacks read them; moving these lines later would push the
     * default false values.
     */
    override fun onFirstViewAttach() {
        showUserFlavor()

        finesListEnabled = featureManager.hasFeature(386)

        // True when feature 427 is on or the app runs the secondary flavor.
        transportAvailable = featureManager.hasFeature(427)
                || flavorProvider.isSecondaryFlavor()

        observeSyncState()
        loadFinesCount()
        refreshTalvevikWidget()
        loadFineTabs()
        clearSyncFlags()
        openTalveVik()
        showQrScanTooltip()
        updateFeatureVisibility()
        // These run last and read the pending flags as they stand at first attach; later changes
        // to the flags have no effect here.
        maybeRefreshView()
        maybeCheckUserProfile()
    }
}
