/*
 * Drives the driver license edit screen. onFirstViewAttach loads the license by the id in
 * arguments, reformats its number and dates for display and fills the form; it may also check the
 * number for a duplicate registration. After that, onDataChanged compares form input against the
 * loaded copy to toggle the accept action. saveDl validates the form and sends the edits along
 * with the loaded id, number and fines flag, and deleteDl passes the id to a widget sync use case.
 * saveDl, showDlNumber and deleteDl read dl, so the load must have succeeded first.
 */
package ru.syredex.android.profile.dl

import android.os.Bundle
import app.inject.DateUtils
import app.inject.formatIdentifier
import app.inject.ignore
import app.inject.removeWhitespace
import app.review.FeatureStore
import views.ProfileDlView
import driverlicense.DlByIdUseCase
import driverlicense.DlEditUseCase
import driverlicense.DlWidgetSyncUseCase
import fines.sync.NumberRegistrationCheck
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.mvp.BasePresenter

class ProfileDlPresenter(
    private val getDlUseCase : DlByIdUseCase,
    private val editDlUseCase: DlEditUseCase,
    private val deleteDlUseCase: DlWidgetSyncUseCase,
    private val checkDuplicateByNumberUseCase : NumberRegistrationCheck,
    private val featureManager: FeatureStore
) : BasePresenter<ProfileDlView>() {

    /**
     * Must be assigned before onFirstViewAttach, which reads "argument_id" from it; reading an
     * unset lateinit throws.
     */
    lateinit var arguments: Bundle
    /**
     * Holds the loaded license already in display form, with a formatted number and dd.MM.yyyy
     * dates.
     */
    private lateinit var dl: Dl

    /**
     * For example, an issueDate of 2015-03-20 becomes 20.03.2015, while the number goes through
     * formatIdentifier.
     */
    private fun convertDates(dl: Dl): Dl {
        return dl.copy(number = dl.number.formatIdentifier(),
            issueDate = dl.issueDate.convertDate(),
            experienceStartDate = dl.experienceStartDate.convertDate())
    }

    private fun String.convertDate(): String {
        return DateUtils.convertDateFormat(this, "yyyy-MM-dd", "dd.MM.yyyy")
    }

    private fun checkDuplicate(number: String) {
        // The check runs only with feature 290 on. A true result shows a tooltip, and failures are
        // ignored.
        if (featureManager.hasFeature(290)) {
            launchSingleWith(
                checkDuplicateByNumberUseCase,
                NumberRegistrationCheck.CheckParams(number, NumberRegistrationCheck.CheckParams.TableType.STS)
            ) {
                setOnStart(false)
                setOnSuccess(false) { if (it) viewState.showTooltip() }
                setOnError(false) { ignore(it) }
            }
        }
    }

    /**
     * Validation marks field errors on the view and aborts the save if any are found. The id,
     * number and fines flag come from the loaded dl, not from the form.
     */
    fun saveDl(dlData: DlData) {
        val hasErrors = validateInput(dlData)
        if(hasErrors) return
        val id = dl.id
        val dlNumber = dl.number
        val isDlLoaded = dl.isFinesLoaded
        launchCompletableWith(
            editDlUseCase,
            DlEditUseCase.Params(dlData, id, dlNumber, isDlLoaded)
        ) {
            setOnComplete {
                viewState.closeScreen()
            }
        }
    }

    fun onDataChanged(dlData: DlData) {
        // Form input can arrive before the load finishes, and without this guard reading dl would
        // throw.
        if (::dl.isInitialized.not()) return
        // One differing field is enough to count as changed. The comparison is against the
        // display-form values stored in dl, so input in that same format counts as unchanged.
        val isChanged =  dlData.number != dl.number ||
                dlData.issueDate != dl.issueDate ||
                dlData.experienceStartDate != dl.experienceStartDate ||
                dlData.name != dl.name ||
                dlData.surname != dl.surname ||
                dlData.patronymic != dl.patronymic
        viewState.setAcceptVisible(isVisible = isChanged)
    }

    /**
     * Returns true when any error is found. A number shorter than 10 characters fails, so a
     * 9-character number is rejected. A date counts as an error only when it is non-empty and
     * invalid, so a blank date passes.
     */
    fun validateInput(data: DlData) : Boolean {
        val dlNumberError = data.number.length < 10

        val issueDateErrorVisible = DateUtils.isInvalidDate(data.issueDate) && data.issueDate.isNotEmpty()
        val experienceDateErrorVisible = DateUtils.isInvalidDate(data.experienceStartDate) && data.experienceStartDate.isNotEmpty()
        viewState.setFieldErrors(
            dlError = dlNumberError,
            issueDateError = issueDateErrorVisible,
            experienceStartError = experienceDateErrorVisible
        )
        return dlNumberError || issueDateErrorVisible || experienceDateErrorVisible
    }

    fun onCloseClicked() {
        viewState.showHelpDialog()
    }

    fun onDlAboutClicked() {
        viewState.showHelpDialog()
    }

    fun showDlNumber() {
        viewState.showConfirmDialog(dl.number)
    }

    fun showSaveSuccess() {
        viewState.dismissTooltip()
    }

    fun hideLoading() {
        viewState.closeScreen()
    }

    fun deleteDl() {
        // Only the id is passed, and the screen closes once the use case completes.
        launchCompletableWith(deleteDlUseCase, dl.id) {
            setOnComplete {
                viewState.closeScreen()
            }
        }
    }

    override fun onFirstViewAttach() {
        val id = arguments.getLong("argument_id")
        launchSingleWith(getDlUseCase, id) {
            setOnSuccess {
                dl = convertDates(it)
                viewState.fillForm(dl)
                // The duplicate check gets the loaded number with whitespace removed, not the
                // formatted display number.
                checkDuplicate(removeWhitespace(it.number))
            }
        }
    }

    data class DlData(
        val number: String,
        val issueDate: String,
        val experienceStartDate: String,
        val name: String,
        val surname: String,
        val patronymic: String
    )
}
