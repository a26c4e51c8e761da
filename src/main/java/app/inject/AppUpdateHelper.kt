/*
 * Decides whether to offer a Play in-app update and reports the outcome to one callback as
 * UpdateEvent values. start must run first. It creates the AppUpdateManager, keeps the callback,
 * registers this object for install-state changes and runs checkForUpdate. Without Google Play
 * services it does nothing, so the methods that use the manager do nothing or return null.
 * checkForUpdate picks immediate or flexible through computeUpdateType, and the flexible path is
 * throttled by a timestamp in AppPreferences that only saveLastUpdateDialogTime writes.
 */
package app.inject

import android.content.Context
import app.review.AppPreferences
import app.review.FeatureStore
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState

/**
 * Checks for app updates with the Play in-app update API and reports them to the listener given to [start].
 *
 * Update types: 0 is flexible, 1 is immediate.
 */
class AppUpdateHelper(
    private val context: Context,
    private val preferencesManager: AppPreferences,
    private val featureManager: FeatureStore,
) : com.google.android.play.core.install.InstallStateUpdatedListener {

    /**
     * Events sent to the callback. Update hands over the manager and info for the chosen type, 0
     * or 1 as in the class comment. Downloaded means a downloaded update is ready to be completed.
     */
    sealed class UpdateEvent {
        data class Update(val appUpdateManager: AppUpdateManager, val appUpdateInfo: AppUpdateInfo, val type: Int) : UpdateEvent()
        object Downloaded : UpdateEvent()
    }

    /**
     * Both fields stay null until start passes the Play services check. Each later successful
     * start replaces the callback.
     */
    private var updateManager: AppUpdateManager? = null
    private var onStateUpdate: ((UpdateEvent) -> Unit)? = null

    /**
     * Called by the Play library for install-state changes while this object is registered. Only
     * the downloaded status reaches the callback; every other status is dropped.
     */
    override fun onStateUpdate(state: InstallState) {
        // 11: the update has been downloaded
        if (state.installStatus() == 11) {
            this.onStateUpdate?.invoke(UpdateEvent.Downloaded)
        }
    }

    /**
     * Calls completeUpdate on the manager, which installs an already downloaded update, and
     * returns that task. Returns null when start has not created a manager.
     */
    fun getAppUpdateInfoTask() = updateManager?.completeUpdate()

    /**
     * The context argument builds the manager, while the constructor's context is used for the
     * Play services check.
     */
    fun start(context: Context, onStateUpdateChange: (UpdateEvent) -> Unit) {
        // the update check needs Google Play services
        if (isPlayServicesAvailable()) {
            updateManager = AppUpdateManagerFactory.create(context)
            this.onStateUpdate = onStateUpdateChange
            registerInstallListener()
            checkForUpdate()
        }
    }

    private fun checkForUpdate() {
        updateManager?.apply {
            // The query runs asynchronously. Inside apply, this is the AppUpdateManager, which is
            // why it is passed on to the try methods. A failure is only passed to logError.
            getAppUpdateInfo().addOnSuccessListener { appUpdateInfo ->
                // 2: an update is available
                when (appUpdateInfo.updateAvailability()) {
                    2 -> {
                        // computeUpdateType returns only 0 or 1, so the empty else branch offers
                        // nothing and does not unregister.
                        when (computeUpdateType(appUpdateInfo)) {
                            0 -> tryFlexibleUpdate(appUpdateInfo, this)
                            1 -> tryImmediateUpdate(appUpdateInfo, this)
                            else -> {
                            }
                        }
                    }
                    else -> unregisterInstallListener()
                }
            }.addOnFailureListener { exception ->
                logError(exception)
            }
        }
    }

    /**
     * For example, with feature 103 off and priority 3 the result is 0. With priority 5 the result
     * is 1 whatever the feature says.
     */
    private fun computeUpdateType(info: AppUpdateInfo): Int {
        // Immediate when feature 103 is enabled or the update has priority 5, flexible otherwise.
        return if (featureManager.hasFeature(103) || info.updatePriority() == 5) {
            1
        } else {
            0
        }
    }

    /**
     * Offers an immediate update only when Play allows that type for this info. Otherwise nothing
     * is offered and the install listener is removed.
     */
    private fun tryImmediateUpdate(appUpdateInfo: AppUpdateInfo, appUpdateManager: AppUpdateManager) {
        if (appUpdateInfo.isUpdateTypeAllowed(1)) {
            this.onStateUpdate?.invoke(
                    UpdateEvent.Update(
                            appUpdateManager,
                            appUpdateInfo,
                            1))
        } else {
            unregisterInstallListener()
        }
    }

    /**
     * Both conditions must hold. If either fails, the flow ends by unregistering, so this check
     * produces no Downloaded event.
     */
    private fun tryFlexibleUpdate(appUpdateInfo: AppUpdateInfo, newUpdateManager: AppUpdateManager) {
        // the flexible update is offered again only after the dialog pause has passed
        if (shouldShowUpdateDialog() && appUpdateInfo.isUpdateTypeAllowed(0)) {
            this.onStateUpdate?.invoke(
                    UpdateEvent.Update(
                            newUpdateManager,
                            appUpdateInfo,
                            0))
        } else {
            unregisterInstallListener()
        }
    }


    /**
     * Stops onStateUpdate from receiving install states. Returns null when no manager exists.
     */
    fun unregisterInstallListener() = updateManager?.unregisterListener(this)


    /**
     * Compares against 0, the success result of GoogleApiAvailability, using the constructor's
     * context.
     */
    private fun isPlayServicesAvailable(): Boolean = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0


    /**
     * The pause in shouldShowUpdateDialog counts from the value stored here. A caller must record
     * it after showing the dialog for the throttle to take effect.
     */
    fun saveLastUpdateDialogTime() {
        val now = System.currentTimeMillis()
        preferencesManager.putLong(SHARED_PREFERENCES_INSTANT_UPDATE_DIALOG_SHOWN_AT, now)
    }

    private fun shouldShowUpdateDialog(): Boolean {
        val now = System.currentTimeMillis()
        val lastShown = preferencesManager.getLong(SHARED_PREFERENCES_INSTANT_UPDATE_DIALOG_SHOWN_AT)
        // Example: if the time was saved at T, the check is still false at T + 172800000 because
        // the comparison is strict. From one millisecond later it is true.
        return (now > lastShown + SHOW_UPDATE_DIALOG_AGAIN_IN_MS)
    }

    private fun registerInstallListener() = updateManager?.registerListener(this)

    /**
     * Re-reads the current update info without consulting computeUpdateType or the dialog pause. A
     * finished download is reported as Downloaded, and an update already in progress as an
     * immediate Update. Both events can fire for the same info.
     */
    fun observeUpdateState() {
        updateManager?.apply {
            getAppUpdateInfo()
                .addOnSuccessListener { info ->
                    // 11: the update has been downloaded
                    if (info.installStatus() == 11) {
                        onStateUpdate?.invoke(UpdateEvent.Downloaded)
                    }
                    // 3: an update started by the app is in progress
                    if (info.updateAvailability() == 3) {
                        // Here this is the AppUpdateManager from apply, because the success lambda
                        // has no receiver of its own.
                        onStateUpdate?.invoke(
                                UpdateEvent.Update(
                                        this,
                                        info,
                                        1
                                )
                        )
                    }
                }
        }
    }

    companion object {
        private const val SHARED_PREFERENCES_INSTANT_UPDATE_DIALOG_SHOWN_AT = "last_update_dialog_show"
        private const val SHOW_UPDATE_DIALOG_AGAIN_IN_MS = 172800000L // 2 days
    }

}
