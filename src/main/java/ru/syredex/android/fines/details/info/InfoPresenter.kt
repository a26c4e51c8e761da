/*
 * Turns an InfoType taken from the screen's arguments into three outputs: a content fragment, a
 * toolbar title and one analytics event. readArguments must run before the view first attaches,
 * because onFirstViewAttach reads the stored bundle and type; otherwise the type stays NONE and
 * every mapping uses its fallback. Each mapping is a separate when with its own else, so a new
 * InfoType value needs a branch in all three or it silently takes those fallbacks. InfoType
 * parcels itself by constant name, so renaming a constant breaks reading parcels written earlier.
 */
package ru.syredex.android.fines.details.info

import android.content.res.Resources
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import app.analytics.AnalyticsTracker
import app.jalbetia.FineAdditionalAccrualFragment
import app.jalbetia.FineInProgressFragment
import app.jalbetia.JalbeTiaClosedByUserFragment
import app.jalbetia.JalbeTiaClosedFragment
import app.jalbetia.JalbeTiaStatuteOfLimitationsFragment
import app.jalbetia.FineNotPaidFragment
import app.jalbetia.FinePaidFragment
import app.jalbetia.OrderNotPaidFragment
import app.jalbetia.OrderPaidFragment
import fines.partial.PartialJalbeTiaFragment
import info.ui.ScreenView
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R

class InfoPresenter(
    private val analyticsManager: AnalyticsTracker,
    private val resources: Resources,
) : BasePresenter<ScreenView>() {
    /**
     * Forwarded unchanged to most content fragments; empty until readArguments replaces it.
     */
    private var arguments: Bundle = bundleOf()
    /**
     * NONE also stands for a missing or unreadable type, and every when sends it to its else
     * branch.
     */
    private var infoType = InfoType.NONE

    /**
     * Moxy calls this once per presenter; views that attach later get the recorded commands
     * replayed instead.
     */
    override fun onFirstViewAttach() {
        loadInfoContent()
        updateTitle()
        trackScreenOpen()
    }

    fun readArguments(arguments: Bundle) {
        this.arguments = arguments
        // getParcelable yields null when the key is absent, so the screen falls back to NONE.
        infoType = arguments.getParcelable<InfoType>("extra_type") ?: InfoType.NONE
    }

    private fun updateTitle() {
        // FINE_PAID and ORDER_PAID share a title; NONE, ORDER_NOT_PAID and FINE_OPEN_ORDER take
        // the else title.
        val title = when(infoType) {
            InfoType.FINE_STATUTE_OF_LIMITATIONS -> R.string.statute_of_limitations_title
            InfoType.FINE_NOT_PAID -> R.string.fine_info_title_not_paid
            InfoType.FINE_IN_PROGRESS -> R.string.fine_info_title_in_progress
            InfoType.FINE_OVERDUE -> R.string.fine_info_title_overdue
            InfoType.FINE_PAID,
            InfoType.ORDER_PAID -> R.string.fine_info_title_paid
            InfoType.FINE_CLOSED -> R.string.fine_info_closed
            InfoType.FINE_PARTIAL -> R.string.fine_info_partial_payment_title
            InfoType.FINE_CLOSED_BY_USER -> R.string.fine_closed_by_user_title
            InfoType.FINE_ADDITIONAL_ACCRUAL,
            InfoType.ORDER_ADDITIONAL_ACCRUAL -> R.string.fines_accrual
            else -> R.string.threat_info_status_toolbar_title
        }
        viewState.initToolbar(title)
    }

    private fun loadInfoContent() {
        // NONE, FINE_STATUTE_OF_LIMITATIONS and FINE_OPEN_ORDER all end in the
        // statute-of-limitations fragment through else.
        val screen = when(infoType) {
            InfoType.ORDER_NOT_PAID -> OrderNotPaidFragment.newInstance(arguments)
            InfoType.FINE_NOT_PAID -> FineNotPaidFragment.newInstance(arguments)
            // Overdue fines reuse the not-paid fragment.
            InfoType.FINE_OVERDUE -> FineNotPaidFragment.newInstance(arguments)
            InfoType.FINE_IN_PROGRESS -> FineInProgressFragment.newInstance(arguments)
            InfoType.FINE_PAID -> FinePaidFragment.newInstance(arguments)
            InfoType.FINE_CLOSED -> JalbeTiaClosedFragment.newInstance(arguments)
            InfoType.ORDER_PAID -> OrderPaidFragment.newInstance(arguments)
            InfoType.FINE_PARTIAL -> PartialJalbeTiaFragment.newInstance(arguments)
            // Built without the argument bundle, as is the else fallback.
            InfoType.FINE_CLOSED_BY_USER -> JalbeTiaClosedByUserFragment()
            InfoType.FINE_ADDITIONAL_ACCRUAL,
            InfoType.ORDER_ADDITIONAL_ACCRUAL -> FineAdditionalAccrualFragment.newInstance(arguments)
            else -> JalbeTiaStatuteOfLimitationsFragment()
        }
        viewState.openScreen(screen)
    }

    private fun trackScreenOpen() {
        // Every type except NONE and FINE_OPEN_ORDER has its own screen-type label.
        val screenTypeStringRes = when (infoType) {
            InfoType.FINE_STATUTE_OF_LIMITATIONS -> R.string.event_fine_details_status_info_screen_type_statute_of_limitations
            InfoType.ORDER_NOT_PAID -> R.string.event_fine_details_status_info_screen_type_order_status
            InfoType.FINE_NOT_PAID -> R.string.event_fine_details_status_info_screen_type_fine_not_paid
            InfoType.FINE_IN_PROGRESS -> R.string.event_fine_details_status_info_screen_type_fine_in_progress
            InfoType.FINE_OVERDUE -> R.string.event_fine_details_status_info_screen_type_overdue
            InfoType.FINE_PAID -> R.string.event_fine_details_status_info_screen_type_fine_paid
            InfoType.FINE_CLOSED -> R.string.event_fine_details_status_info_screen_type_fine_closed
            InfoType.ORDER_PAID -> R.string.event_fine_details_status_info_screen_type_order_paid
            InfoType.FINE_PARTIAL -> R.string.event_fine_details_status_info_screen_type_fine_partial
            InfoType.FINE_CLOSED_BY_USER -> R.string.event_fine_details_status_info_screen_type_closed_by_user
            InfoType.FINE_ADDITIONAL_ACCRUAL -> R.string.event_fine_status_additional_accrual
            InfoType.ORDER_ADDITIONAL_ACCRUAL -> R.string.event_order_status_additional_accrual
            else -> R.string.event_fine_details_status_info_screen_type_fine
        }
        // The event is passed as a resource id, while the parameter key and value are resolved to
        // strings through resources first.
        analyticsManager.sendEvent(
            event = R.string.event_fine_details_status_info_screen,
            params = mapOf(resources.getString(R.string.event_fine_details_status_info_screen_type) to resources.getString(screenTypeStringRes))
        )
    }

    fun close() {
        viewState.closeScreen()
    }

    /**
     * Parcelable written by hand, carrying only the constant's name.
     */
    enum class InfoType : Parcelable{

        NONE,

        ORDER_NOT_PAID,

        ORDER_PAID,

        ORDER_ADDITIONAL_ACCRUAL,

        FINE_STATUTE_OF_LIMITATIONS,

        FINE_NOT_PAID,

        FINE_IN_PROGRESS,

        FINE_OVERDUE,

        FINE_PAID,

        FINE_CLOSED,

        FINE_PARTIAL,

        FINE_CLOSED_BY_USER,

        FINE_ADDITIONAL_ACCRUAL,

        FINE_OPEN_ORDER;

        override fun describeContents(): Int =
            0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        /**
         * Named CREATOR so Kotlin emits the static CREATOR field that Android looks up when
         * unparceling.
         */
        companion object CREATOR : Parcelable.Creator<InfoType> {
            /**
             * A null string fails on !!, and an unknown name makes valueOf throw
             * IllegalArgumentException.
             */
            override fun createFromParcel(parcel: Parcel): InfoType =
                InfoType.valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<InfoType?> =
                arrayOfNulls(size)
        }
    }
}
