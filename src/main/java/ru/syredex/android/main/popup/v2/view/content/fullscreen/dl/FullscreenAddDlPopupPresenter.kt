/*
 * Presents a full-screen popup that adds the number from its arguments through AddDlAction and
 * sends optional show and close analytics events. readArguments must run before the first view
 * attach, or the show event is not known yet. It must also run before addDl, so that number is
 * set. On success it asks the fine and widget models to refresh, then shows the success view and
 * closes.
 */
package ru.syredex.android.main.popup.v2.view.content.fullscreen.dl

import app.analytics.AnalyticsTracker
import android.os.Bundle
import profile.documents2.AddDlAction
import app.inject.requireStringArgument
import app.fines.FineSyncManager
import ru.syredex.android.common.mvp.BasePresenter
import app.view.ActivityView
import app.feed.repository.WidgetListRepository

class FullscreenAddDlPopupPresenter(
    private val analyticsManager: AnalyticsTracker,
    private val addDlUseCase: AddDlAction,
    private val fineSyncModel: FineSyncManager,
    private val widgetSyncModel: WidgetListRepository,
) : BasePresenter<ActivityView>() {

    private var eventOnShow: String? = null
    private var eventOnClose: String? = null
    /**
     * This is lateinit, so calling addDl before readArguments throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var number: String

    override fun onFirstViewAttach() {
        sendEvent(eventOnShow)
    }

    /**
     * Null events are skipped, so a popup with no configured event sends nothing.
     */
    private fun sendEvent(event: String?) {
        event?.let {
            analyticsManager.sendNamedEvent(it)
        }
    }

    fun readArguments(arguments: Bundle) {
        eventOnShow = arguments.getString("argument_event_on_show")
        eventOnClose = arguments.getString("argument_event_on_close")
        number = arguments.getString("argument_number").requireStringArgument()
    }

    fun trackEvent(event: String?) {
        sendEvent(event)
    }

    fun closeWithEvent() {
        sendOnCloseEvent()
        viewState.close()
    }

    fun sendOnCloseEvent() {
        sendEvent(eventOnClose)
    }

    fun addDl() {
        interact(addDlUseCase, number) {
            onSuccess {
                fineSyncModel.runSyncIfNeeded(true)
                widgetSyncModel.refreshIfNotLoading(true)
                viewState.showSuccessView()
                viewState.close()
            }
        }
    }
}
