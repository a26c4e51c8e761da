/*
 * Drives a bottom popup built from parcelled data. On first attach it reads the popup description
 * from arguments, applies the title and colors, shows the item list and logs a show event. Later
 * user actions either route a button's link or change the radio, checkbox and text blocks held in
 * items. A survey-send link checks every StateHolder item, then either marks the unanswered ones
 * or sends the resolved answers through the use case. arguments must be assigned before the view
 * first attaches.
 */
package ru.syredex.android.main.popup

import android.content.Context
import app.analytics.AnalyticsTracker
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

import app.inject.ignore
import app.inject.isActionLink
import app.inject.isHttpLink

import dialog.CustomBottomDialogView

import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.main.popup.adapter.CheckBoxBlockVO
import ru.syredex.android.main.popup.adapter.EditTextVO
import ru.syredex.android.main.popup.adapter.RadioBlockVO
import ru.syredex.android.main.usecases.SendCustomPopupSurveyResultUseCase
import ru.rostaxes.android.R

import screen.StateHolder

class CustomBottomDialogPresenter(
    private val context: Context,
    private val analyticsManager: AnalyticsTracker,
    private val sendCustomPopupSurveyResultUseCase: SendCustomPopupSurveyResultUseCase
) : BasePresenter<CustomBottomDialogView>() {

    /**
     * Must be set before onFirstViewAttach reads it, because reading an unassigned lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var arguments: Bundle

    /**
     * Stays null when the arguments hold no "data" entry, and then every analytics event and the
     * survey send are skipped.
     */
    private var data: CustomBottomDialogFragment.Data? = null

    /**
     * onUserAction changes these objects in place, and validation and sending read the same
     * instances.
     */
    private val items = mutableListOf<Parcelable>()

    /**
     * Positions of StateHolder items whose isAvailable() is true, which for a checkbox block means
     * no option is checked. For example, items [button, empty checkbox, answered checkbox] gives
     * [1]. The list is recomputed on every read.
     */
    private val errorIndexes: List<Int>
        get() =
            items.filter { it is StateHolder && it.isAvailable() }
                .map { items.indexOf(it) }

    private fun handleLink(link: String) {
        // Only the last path segment picks the action, so any action link ending in "close" closes
        // the dialog, and other segments do nothing.
        when (Uri.parse(link).lastPathSegment) {
            ACTION_CLOSE -> viewState.close()
            ACTION_SURVEY_SEND -> {
                val errorIndexes = errorIndexes
                if (errorIndexes.isEmpty())
                    sendSurvey()
                else showErrors(errorIndexes)
            }
        }
    }

    private fun sendSurvey() {
        // Each StateHolder becomes one map keyed by the two string resources. For example, a
        // checkbox block with id 7 and options 1 and 3 checked yields {idKey: 7, valuesKey: [1,
        // 3]}.
        val values = items.filterIsInstance<StateHolder>()
            .map { it.resolve(context.getString(R.string.event_id), context.getString(R.string.event_values)) }

        data?.let {
            launchCompletableWith(sendCustomPopupSurveyResultUseCase, SendCustomPopupSurveyResultUseCase.SurveyResult(it.id, values)) {
                onStart(false)
                onComplete(false) {
                    viewState.showMessage(context.getString(R.string.custom_popup_survey_thanks))
                    viewState.close()
                }
                // A failed send leaves the dialog open with the answers intact, so the user can
                // send again.
                onError(false) {
                    it.ignore()
                    viewState.showMessage(context.getString(R.string.custom_popup_survey_sending_error))
                }
            }
        }
    }

    private fun showErrors(errorIndexes: List<Int>) {
        // Every StateHolder is updated, so blocks answered since the last attempt have their error
        // flag cleared, not only new errors set.
        items.forEachIndexed { index: Int, item: Parcelable ->
            if (item is StateHolder) {
                item.setProgressVisible(errorIndexes.containsIndex(index))
            }
        }
        viewState.showItems(items)
        // errorIndexes is non-empty here because handleLink calls this only for a non-empty list,
        // and last() would throw otherwise.
        viewState.scrollToPosition(errorIndexes.last())
        viewState.showMessage(context.getString(R.string.custom_popup_survey_empty_error))
    }

    fun onUserAction(actionType: Int, arguments: Bundle) {
        val position = arguments.getInt("position", -1)
        val id = arguments.getInt("id", -1)
        val input = arguments.getString("input", null)

        when (actionType) {
            // button click
            0 -> {
                val event = arguments.getString("event", "")
                val link = arguments.getString("action", "")
                // The click is logged before the link is routed, even for a blank link.
                data?.let {
                    analyticsManager.sendEvent(
                        R.string.event_custom_popup_button_click,
                        mapOf(
                            "popup_id" to it.id,
                            "event" to event
                        )
                    )
                }
                when {
                    link.isBlank() -> {
                    }
                    link.isHttpLink() -> viewState.openUrl(link)
                    link.isActionLink() -> handleLink(link)
                    else -> viewState.openDeepLink(link)
                }
            }
            // radio button selected
            2 -> {
                if (position == -1 || id == -1) return
                // The cast throws ClassCastException if the item at this position is not a radio
                // block, so the view must report the matching action type.
                val block = items[position] as RadioBlockVO
                // Makes the choice exclusive: only the option with this id stays checked, and an
                // id no option has unchecks them all.
                block.options.forEach { it.isChecked = it.id == id }
            }
            // check box toggled
            1 -> {
                if (position == -1 || id == -1) return
                val block = items[position] as CheckBoxBlockVO
                val option = block.options.firstOrNull { it.id == id }
                // Toggles the matching option. If no option has this id, option is null and the
                // assignment is skipped.
                option?.isChecked = option?.isChecked?.not() ?: false
            }
            // text entered
            3 -> {
                if (position == -1 || input == null) return
                val block = items[position] as EditTextVO
                block.userInput = input
            }
        }
    }

    fun onDismissed() {
        data?.let {
            analyticsManager.sendEvent(
                R.string.event_custom_popup_dismiss,
                mapOf("popup_id" to it.id)
            )
        }
        viewState.close()
    }

    override fun onFirstViewAttach() {
        data = arguments.getParcelable("data")

        data?.let {
            viewState.setTitle(it.title)
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and a
            // null color leaves the view's own color.
            it.titleColor?.let { viewState.setTitleColor(Color.parseColor(it)) }
            it.closeIconColor?.let { viewState.setCloseIconColor(Color.parseColor(it)) }
            it.backgroundColor?.let { viewState.setBackgroundColor(Color.parseColor(it)) }
            items.clear()
            items.addAll(it.items)
            viewState.showItems(items)
            analyticsManager.sendEvent(
                R.string.event_custom_popup_show,
                mapOf("popup_id" to it.id)
            )
        }
    }

    private fun List<Int>.containsIndex(index: Int): Boolean {
        return contains(index)
    }

    companion object {
        /**
         * Compared with the link's last path segment in handleLink.
         */
        private const val ACTION_CLOSE = "close"
        private const val ACTION_SURVEY_SEND = "survey_send"
    }
}
