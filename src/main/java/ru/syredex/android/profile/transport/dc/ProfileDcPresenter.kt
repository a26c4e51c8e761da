/*
 * Loads, validates and saves one record for the form, in add or edit mode. The mode is picked from
 * the ids in arguments, which must be set before onFirstViewAttach. In edit mode the loaded
 * record, with its date converted for display, is kept in dc. It is the baseline for onDataChanged
 * and also tells saveDc to update rather than create.
 */
package ru.syredex.android.profile.transport.dc

import android.os.Bundle
import app.inject.DateUtils
import app.profile.dc.CreateDc
import app.profile.dc.GetDc
import app.profile.dc.UpdateDc
import app.profile.view.ProfileView
import moxy.InjectViewState
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.profile.entities.Dc
import ru.rostaxes.android.R

@InjectViewState
class ProfileDcPresenter(
    private val getDcUseCase: GetDc,
    private val updateDcUseCase: UpdateDc,
    private val addDcUseCase: CreateDc
) : BasePresenter<ProfileView>() {

    data class DcData(val number: String, val issueDate: String)

    lateinit var arguments: Bundle

    private var dc: Dc? = null

    override fun onFirstViewAttach() {
        // -1 marks the absence of an id, which puts the screen in add mode.
        val id = arguments.getLong("argument_id", -1L)
        if (id == -1L) {
            viewState.setToolbarTitle(R.string.profile_dc_title_add)
            viewState.setButtonText(R.string.profile_button_add)
        } else {
            interact(getDcUseCase, id) {
                onSuccess {
                    // The stored date is converted before it is kept and shown, e.g. 2020-03-15
                    // becomes 15.03.2020. This way it compares equal to the unchanged text in the
                    // field.
                    val dcFormatted = formatIssueDate(it)
                    this@ProfileDcPresenter.dc = dcFormatted
                    viewState.fillData(dcFormatted)
                    // In edit mode the accept button stays hidden until onDataChanged sees a
                    // difference.
                    viewState.setVisibleAcceptButton(false)
                    viewState.setToolbarTitle(R.string.profile_dc_title_edit)
                    viewState.setButtonText(R.string.profile_button_save)
                }
            }
        }
    }

    fun saveDc(data: DcData) {
        if (validateData(data)) {
            return
        }
        // A loaded record means update; with none, a new one is created.
        dc?.let {
            interact(updateDcUseCase, UpdateDc.Params(it.id, data.number, data.issueDate)) {
                onSuccess {
                    this@ProfileDcPresenter.dc = it
                    viewState.showToast(R.string.profile_dc_updated)
                    viewState.exit()
                }
            }
        } ?: run {
            // Falls back to -1 if the transport id was not passed.
            val transportId = arguments.getLong("argument_transport_id", -1L)
            interact(addDcUseCase, CreateDc.Params(transportId, data.number, data.issueDate)) {
                onSuccess {
                    this@ProfileDcPresenter.dc = it
                    viewState.showToast(R.string.profile_dc_added)
                    viewState.exit()
                }
            }
        }
    }

    fun goBack() {
        viewState.exit()
    }

    fun onDataChanged(data: DcData) {
        // In add mode dc is null, so editing never changes the button's visibility.
        dc?.let {
            val visibleAcceptButton = data.number != it.number || data.issueDate != it.issueDate
            viewState.setVisibleAcceptButton(visibleAcceptButton)
        }
    }

    // Returns true when any field has an error; the view marks the faulty fields.
    private fun validateData(data: DcData): Boolean {
        // The number is accepted only at exactly 15 or 21 characters; 20 characters, for example,
        // marks an error.
        val errorNumber = data.number.length != 21 && data.number.length != 15
        // true marks an issue date that failed the check
        val errorIssueDate = DateUtils.isInvalidDate(data.issueDate)

        // Sent on every check, so a false value clears an earlier error mark.
        viewState.setError(errorNumber, errorIssueDate)

        return errorNumber || errorIssueDate
    }

    private fun formatIssueDate(dc: Dc): Dc {
        return dc.copy(issueDate = formatDate(dc.issueDate))
    }

    private fun formatDate(date: String) =
        DateUtils.convertDateFormat(date, BEFORE_DATE_FORMAT, OUTPUT_DATE_FORMAT)

    companion object {
        private const val BEFORE_DATE_FORMAT = "yyyy-MM-dd"
        private const val OUTPUT_DATE_FORMAT = "dd.MM.yyyy"
    }
}
