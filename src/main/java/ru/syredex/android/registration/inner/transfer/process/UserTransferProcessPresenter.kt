/*
 * Runs one transfer-status check when the view first attaches and turns each reported status into
 * a view command. The code argument is split into a numeric id and a two-character suffix. A start
 * time kept in AppPreferences allows at most one request per 30 seconds. ERROR responses and
 * stream failures both end in showError, which stops the subscription and shows the error state. A
 * FINISHED response starts a profile sync; when the sync completes, the presenter stores a success
 * flag, sends analytics, refreshes fines and widgets, and has the view leave the flow. The helpers
 * are extension functions in the companion object so they can reach the presenter's private
 * dependencies.
 */
package ru.syredex.android.registration.inner.transfer.process

import app.analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import api.ApiException
import app.feed.repository.WidgetListRepository
import app.fines.FineSyncManager
import java.util.concurrent.TimeUnit
import moxy.InjectViewState
import app.review.AppPreferences
import app.di.presenters.ProfileRepository
import registration.TransferStatusUseCase
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.response.UserTransferStatusResponse.Status
import ru.rostaxes.android.R
import app.inject.isNetworkError

@InjectViewState
class UserTransferProcessPresenter(
    private val context: Context,
    private val analyticsManager: AnalyticsTracker,
    private val preferencesManager: AppPreferences,
    private val userTransferUseCase: TransferStatusUseCase,
    private val syncProfileUseCase: ProfileRepository,
    private val widgetSyncModel: WidgetListRepository,
    private val fineSyncModel: FineSyncManager
) : BasePresenter<TransferProcessView>() {

    companion object Constants {

        private const val KEY_LAST_START_TIME_SP = "sp_key_user_transfer_last_start_time"
        private const val KEY_SUCCESS = "sp_key_user_transfer_success"

        /**
         * Only for these API error codes is the server's own description shown, wrapped in a
         * formatted string; every other failure gets a network or generic message.
         */
        private val IGNORED_ERROR_CODES = setOf(3801, 3802, 3805, 3806, 3809)

        /**
         * The start time lives in preferences, so this 30-second window still applies after the
         * presenter is recreated.
         */
        private const val TIMEOUT_TRANSFER_REQUEST_SECONDS = 30L
        private const val MAX_ATTEMPTS = 3

        /**
         * Shortest code checkTransferStatus can split into a numeric type and a two-character
         * suffix; shorter input is not a complete code.
         */
        fun minCodeLength(): Int = MAX_ATTEMPTS

        private val UserTransferProcessPresenter.startTime: Long
            get() = preferencesManager.getLong(KEY_LAST_START_TIME_SP)

        private fun UserTransferProcessPresenter.isTimeoutExpired(): Boolean {
            val last = startTime
            val current = System.currentTimeMillis()
            // Example: a request started at 1_000_000 ms blocks new ones until the clock passes
            // 1_030_000; at exactly 1_030_000 the strict comparison still reports that the window
            // has not expired.
            return current > last + TimeUnit.SECONDS.toMillis(TIMEOUT_TRANSFER_REQUEST_SECONDS)
        }

        private fun UserTransferProcessPresenter.saveSuccessFlag() {
            preferencesManager.putBoolean(KEY_SUCCESS, true)
        }

        private fun UserTransferProcessPresenter.saveStartTime() {
            preferencesManager.putLong(KEY_LAST_START_TIME_SP, System.currentTimeMillis())
        }

        private fun UserTransferProcessPresenter.startSync() {
            // The calls in setOnComplete run in a fixed order: the success flag and analytics go
            // first, because goBack finishes the activity.
            interact(syncProfileUseCase, ProfileRepository.Params(isTransfer = true)) {
                setOnComplete {
                    saveSuccessFlag()
                    notifyCompleted()
                    viewState.goBack()
                }
            }
        }

        private fun UserTransferProcessPresenter.showError(error: String) {
            analyticsManager.sendEvent(R.string.event_registration_user_transfer_error)
            // Clearing the disposables stops the status subscription, so a later emission cannot
            // overwrite the error state.
            disposables.clear()
            viewState.showTransferError(error)
        }

        private fun UserTransferProcessPresenter.notifyCompleted() {
            analyticsManager.sendEvent(
                R.string.event_reg_completed,
                mapOf(
                    context.getString(R.string.event_reg_completed_with_transfer) to true
                )
            )

            fineSyncModel.refreshSync()
            widgetSyncModel.refreshIfNotLoading()
        }
    }

    /**
     * The fragment's presenter factory sets this before onFirstViewAttach; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var arguments: Bundle

    override fun onFirstViewAttach() {
        // The button handler is wired before the request starts, so cancel works while the first
        // status is pending.
        viewState.close()
        checkTransferStatus()
    }

    private fun checkTransferStatus() {
        val args = arguments
        val uuid = args.getString("argument_code") ?: ""

        val uuidLength = uuid.length
        val taxType: String
        val documentType: Int

        // The last two characters form the suffix, the part before them is a numeric type
        if (uuidLength >= MAX_ATTEMPTS) {
            taxType = uuid.substring(uuidLength - 2)
            val documentTypePart = uuid.substring(0, uuidLength - 2)
            documentType = if (TextUtils.isDigitsOnly(documentTypePart)) {
                Integer.parseInt(documentTypePart)
            } else {
                -1
            }
        } else {
            taxType = "-1"
            documentType = -1
        }

        if (isTimeoutExpired()) {
            val errorMessage = context.getString(R.string.registration_user_transfer_def_error_status)

            // The start time is saved only when a request is actually sent, so a refused attempt
            // does not extend the window.
            saveStartTime()

            interact(
                userTransferUseCase,
                TransferStatusUseCase.Params(
                    id = documentType,
                    code = taxType
                )
            ) {
                setOnStart(false) {
                    viewState.showTransferStatus(null)
                }
                setOnNext { response ->
                    when (response.status) {
                        // A null server description falls back to the default error text.
                        Status.ERROR -> showError(response.description ?: errorMessage)
                        Status.ADDED, Status.PROCESSING -> viewState.showTransferStatus(response.description)
                        Status.FINISHED -> {
                            // The subscription stops before the sync starts, so no further status
                            // updates reach the view while the profile syncs.
                            disposables.clear()
                            viewState.showLoading()
                            startSync()
                        }
                        else -> Unit
                    }
                }
                setOnError(false) { error ->
                    val errorResponse = (error as? ApiException)?.error
                    val errorCode = errorResponse?.errorCode
                    val descriptionMessage = errorResponse?.errorDesc

                    val resultMessage = when {
                        IGNORED_ERROR_CODES.contains(errorCode) -> {
                            descriptionMessage?.let {
                                context.getString(R.string.registration_user_transfer_error_status, it)
                            } ?: errorMessage
                        }

                        error.isNetworkError() -> {
                            context.getString(R.string.error_connection)
                        }

                        else -> {
                            errorMessage
                        }
                    }

                    showError(resultMessage)
                }
            }
        } else {
            // Requests inside the 30-second window are refused without a network call, and the
            // error state is shown at once.
            val errorMessage = context.getString(R.string.registration_user_transfer_error_timeout_interval)
            showError(errorMessage)
        }
    }

    fun cancel() {
        // Stops any pending status or sync work before the view goes back, so no callback runs on
        // the screen being left.
        disposables.clear()
        viewState.resetState()
    }
}
