/*
 * Picks and shows the editing fragment for the document type in its arguments, and logs an
 * analytics event per type. On first attach it passes the same arguments to notification-open
 * handling and notification-source tracking. The activity calls showDocumentScreen on first
 * creation and refreshData after request 1001. refreshData refreshes the widget list and re-runs
 * the policy-status use case. setArguments must come before every other call, since arguments is
 * lateinit. getParcelableCompat reads Parcelable extras across API levels.
 */
package ru.syredex.android.profile.top.common

import app.analytics.AnalyticsTracker
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.payment.view.BankCardFragment
import app.model.DocumentType2
import documentview.ProfileCommonDocumentView
import app.inject.handleNotificationOpen
import app.inject.ignore
import app.inject.trackNotificationSource
import profile.organization.ProfileOrganizationFragment
import ui.photo.PolicyEditFragment
import passport.PassportFragment
import policy.status.PolicyStatusUseCase
import insurance.view.ProfileTransportFragment
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.notification.NotificationHelper
import ru.syredex.android.common.notification.NotificationModel
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.syredex.android.profile.dl.ProfileDlFragment
import ru.syredex.android.profile.inn.ProfileInnFragment
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity.FromScreen
import ru.syredex.android.profile.transport.dc.ProfileDcFragment
import ru.syredex.android.profile.transport.pts.ProfilePtsFragment
import ru.syredex.android.profile.transport.sts.ProfileStsFragment
import ru.rostaxes.android.R
import profile.snils.ui.SnilsFragment
import app.feed.repository.WidgetListRepository

class ProfileCommonDocumentPresenter(
        private val notificationModel: NotificationModel,
        private val notificationHelper: NotificationHelper,
        private val widgetSyncModel: WidgetListRepository,
        private val getAndSavePolicyStatusesUseCase: PolicyStatusUseCase,
        private val analyticsManager: AnalyticsTracker
) : BasePresenter<ProfileCommonDocumentView>() {

    private lateinit var arguments: Bundle

    override fun onFirstViewAttach() {
        arguments.handleNotificationOpen(notificationModel, notificationHelper)
        trackNotificationSource(arguments, analyticsManager)
    }

    private fun updatePolicyStatuses() {
        interact(getAndSavePolicyStatusesUseCase) {
            onStart(false)
            onComplete(false)
            onError(false) { it.ignore() }
        }
    }

    fun showDocumentScreen() {
        // -1 marks a missing key. documentId is -1 for parent and bank-card intents, and
        // parentDocumentId is -1 for the others.
        val documentType = arguments.getInt(ARGUMENT_DOCUMENT_TYPE, -1)
        val documentId = arguments.getLong(ARGUMENT_DOCUMENT_ID, -1L)
        val parentDocumentId = arguments.getLong(ARGUMENT_PARENT_DOCUMENT_ID, -1L)
        // The card is read for every type but used only by BANK_CARD. It is null when absent.
        val bankCard = arguments.getParcelableCompat<PaymentRecurringInfoResponse.BankCard>(ARGUMENT_BANK_CARD)
        // An intent without a document type, such as one with Bundle.EMPTY, ends in the else
        // branch and throws.
        if (documentType != -1) {
            // Default event. PTS, STS, TRANSPORT, DC and GALMELOR keep it because their branches
            // don't reassign it.
            var eventId = R.string.event_profile_edit_sts_screen
            val documentEntityType = DocumentType2.fromValue(documentType)
            // This when is an expression with no else, so it must cover every DocumentType2 value.
            // Adding a value needs a branch here.
            val fragment = when (documentEntityType) {
                // PTS, STS and DC get both ids. Which one is -1 depends on whether newIntent or
                // newParentIntent built the intent.
                DocumentType2.PTS -> ProfilePtsFragment.newInstance(parentDocumentId, documentId)
                DocumentType2.STS -> ProfileStsFragment.newInstance(parentDocumentId, documentId)
                DocumentType2.TRANSPORT, DocumentType2.TRANSPORT_GALMELOR -> {
                    val debtType = arguments.getParcelableCompat<DebtType>(ARGUMENT_DEBT_TYPE)
                    // An intent without FromScreen, such as one from newIntent or
                    // newGalmelorIntent, is treated as OTHER. debtType stays null when absent.
                    val fromScreen = arguments.getParcelableCompat<FromScreen>(ARGUMENT_FROM_SCREEN) ?: FromScreen.OTHER
                    // This is false when the key is missing, which is every launcher except the
                    // two Galmelor ones.
                    val showAddFensaZa = arguments.getBoolean(ARGUMENT_SHOW_ADD_GALMELOR_DIALOG)
                    ProfileTransportFragment.newInstance(documentId, debtType, fromScreen, showAddFensaZa)
                }
                DocumentType2.DC -> ProfileDcFragment.newInstance(parentDocumentId, documentId)
                DocumentType2.DL -> {
                    eventId = R.string.event_profile_edit_dl_screen
                    ProfileDlFragment.newInstance(documentId)
                }
                DocumentType2.INN -> {
                    eventId = R.string.event_profile_edit_inn_screen
                    ProfileInnFragment.newInstance(documentId)
                }
                DocumentType2.ORGANIZATION -> {
                    eventId = R.string.event_profile_edit_organization_screen
                    ProfileOrganizationFragment.newInstance(documentId)
                }
                // GALMELOR keeps the default STS event.
                DocumentType2.GALMELOR -> PolicyEditFragment.newInstance(documentId)
                DocumentType2.PASSPORT -> {
                    eventId = R.string.event_profile_edit_passport_screen
                    PassportFragment.newInstance(documentId)
                }
                DocumentType2.SNILS -> {
                    eventId = R.string.event_profile_edit_snils_screen
                    SnilsFragment.newInstance(documentId)
                }
                DocumentType2.BANK_CARD -> {
                    eventId = R.string.event_profile_edit_bank_card
                    // bankCard is null here if the intent was not built by newBankCardIntent.
                    BankCardFragment.newInstance(bankCard)
                }
            }
            // The event is sent once per call, just before the fragment is handed to the view.
            analyticsManager.sendEvent(eventId)
            viewState.showFragment(fragment)
        } else {
            throw IllegalArgumentException()
        }
    }

    fun getArguments(): Bundle {
        // This returns the stored Bundle itself, so changes made by the caller are seen here.
        return arguments
    }

    fun refreshData() {
        // The activity runs this after request 1001 returns. Both updates are started one after
        // the other.
        widgetSyncModel.refreshIfNotLoading()
        updatePolicyStatuses()
    }

    fun setArguments(value: Bundle) {
        arguments = value
    }

    companion object {
        /**
         * These keys are shared by the activity's Launcher methods and showDocumentScreen.
         * Changing a value on one side alone would break the lookup.
         */
        const val ARGUMENT_DEBT_TYPE = "argument_debt_type"
        const val ARGUMENT_DOCUMENT_ID = "argument_document_id"
        const val ARGUMENT_DOCUMENT_TYPE = "argument_document_type"
        const val ARGUMENT_BANK_CARD = "bank_card"
        const val ARGUMENT_FROM_SCREEN = "argument_from_screen"
        const val ARGUMENT_PARENT_DOCUMENT_ID = "argument_parent_document_id"
        const val ARGUMENT_SHOW_ADD_GALMELOR_DIALOG = "argument_show_add_galmelor_dialog"
        const val EXTRA_ADDITIONAL_DATA = "extra_additional_data"
    }
}

/**
 * API 33+ uses the typed getParcelable. Older APIs use the untyped call with a safe cast, which
 * gives null on a type mismatch.
 */
private inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
        if (Build.VERSION.SDK_INT >= 33) {
            getParcelable(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelable<Parcelable>(key) as? T
        }
