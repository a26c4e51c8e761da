/*
 * Drives a screen that adds or edits a PTS record, with every view command sent through Moxy's
 * viewState. onFirstViewAttach reads an id from arguments. Without an id the screen is set up for
 * adding. With one, the record is loaded, normalized, cached in pts and shown. While the user
 * edits, updateSaveButton compares the input with the cached record. savePts validates, then
 * creates or updates depending on whether pts is set, and closes the view on success.
 */
package ru.syredex.android.profile.transport.pts

import android.os.Bundle
import app.inject.DateUtils
import app.inject.formatIdentifier
import app.inject.removeWhitespace
import moxy.InjectViewState
import profile.pts.data.CreatePtsUseCase
import profile.pts.data.GetPtsUseCase
import profile.pts.data.UpdatePtsUseCase
import ptsview.PtsView
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.profile.entities.Pts
import ru.rostaxes.android.R

@InjectViewState
class ProfilePtsPresenter(
    private val getPtsUseCase: GetPtsUseCase,
    private val addPtsUseCase: CreatePtsUseCase,
    private val updatePtsUseCase: UpdatePtsUseCase
) : BasePresenter<PtsView>() {

    /**
     * Must be assigned before the view first attaches, because onFirstViewAttach reads it and an
     * unassigned lateinit throws on access.
     */
    lateinit var arguments: Bundle

    /**
     * Null in add mode, and set once a record is loaded or saved; savePts uses it to pick create
     * or update, and updateSaveButton does nothing while it is null.
     */
    private var pts: Pts? = null

    /**
     * Only number and issueDate are rewritten, so the form and the comparisons in updateSaveButton
     * use the display formats.
     */
    private fun normalizePts(pts: Pts): Pts {
        return with(pts) {
            copy(
                number = number.formatIdentifier(),
                issueDate = issueDate.convertIssueDate()
            )
        }
    }

    // Each flag passed to the view marks a field with an error; returns true if any is set.
    fun validateData(data: PtsData): Boolean {
        // Only the length is checked: a 9-character number is flagged, while one with 10
        // characters passes.
        val numberError = data.number.length < 10
        // An empty date is allowed; only a non-empty date that fails the check is flagged.
        val issueDateError = DateUtils.isInvalidDate(data.issueDate) && data.issueDate.isNotEmpty()
        // The ranges are inclusive and null means not entered, so 50000.0 passes, 50000.1 is
        // flagged and null never is.
        val engineVolumeError = data.engineVolume?.let { it !in 0.0..50000.0 } ?: false
        val grossWeightError = data.grossWeight?.let { it !in 0.0..20000.0 } ?: false
        val unladenWeightError = data.unladenWeight?.let { it !in 0.0..20000.0 } ?: false

        viewState.setFieldErrors(
            numberError,
            issueDateError,
            engineVolumeError,
            grossWeightError,
            unladenWeightError
        )

        return numberError || issueDateError || engineVolumeError || grossWeightError || unladenWeightError
    }

    fun savePts(data: PtsData) {
        // A true result means at least one field is in error, so nothing is sent and the view
        // keeps the flagged fields.
        if (validateData(data)) return

        val pts = pts
        if (pts == null) {
            // Falls back to -1 when the argument is absent.
            val transportId = arguments.getLong("argument_transport_id", -1)
            launchSingleWith(
                action = addPtsUseCase,
                argument = CreatePtsUseCase.Params(transportId, data)
            ) {
                setOnSuccess {
                    // Caching the saved record turns any later save on this presenter into an
                    // update.
                    this@ProfilePtsPresenter.pts = it
                    viewState.showToast(R.string.profile_pts_added)
                    viewState.close()
                }
            }
        } else {
            launchSingleWith(
                action = updatePtsUseCase,
                argument = UpdatePtsUseCase.Params(
                    id = pts.id,
                    data = data
                )
            ) {
                setOnSuccess {
                    this@ProfilePtsPresenter.pts = it
                    viewState.showToast(R.string.profile_pts_updated)
                    viewState.close()
                }
            }
        }
    }

    fun closeView() {
        viewState.close()
    }

    fun updateSaveButton(data: PtsData) {
        pts?.let {
            // Any difference shows the button: changing only color shows it, and restoring every
            // original value hides it again.
            val isSame = data.number == it.number
            val isDateEdited = data.issueDate != it.issueDate
            val isEngineModelEdited = data.engineModel != it.engineModel
            val isEngineNumberEdited = data.engineNumber != it.engineNumber
            val isColorEdited = data.color != it.color
            val isEngineVolumeEdited = data.engineVolume != it.engineVolume
            val isGrossWeightEdited = data.grossWeight != it.grossWeight
            val isUnladenWeightEdited = data.unladenWeight != it.unladenWeight
            val isSaveButtonVisible = !isSame
                    || isDateEdited
                    || isEngineModelEdited
                    || isEngineNumberEdited
                    || isColorEdited
                    || isEngineVolumeEdited
                    || isGrossWeightEdited
                    || isUnladenWeightEdited

            viewState.setAcceptVisible(isSaveButtonVisible)
        }
    }

    override fun onFirstViewAttach() {
        val ptsId = arguments.getLong("argument_id", -1L)
        // An id of -1, also the default for a missing key, selects add mode.
        if (ptsId == -1L) {
            viewState.setTitle(R.string.profile_pts_title_add)
            viewState.setAcceptText(R.string.profile_button_add)
        } else {
            launchSingleWith(
                action = getPtsUseCase,
                argument = ptsId
            ) {
                setOnSuccess {
                    normalizePts(it).let {
                        pts = it
                        viewState.showPts(it)
                    }
                    // The button stays hidden until updateSaveButton detects an edit.
                    viewState.setAcceptVisible(false)
                    viewState.setTitle(R.string.profile_pts_title_edit)
                    viewState.setAcceptText(R.string.profile_button_save)
                }
            }
        }
    }

    data class PtsData(
        val number: String,
        val issueDate: String,
        val engineModel: String,
        val engineNumber: String,
        val color: String,
        val engineVolume: Double?,
        val grossWeight: Double?,
        val unladenWeight: Double?
    ) {
        /**
         * Null numeric fields are left out of the map instead of being stored, since its values
         * are non-null Any.
         */
        fun toMap() = mutableMapOf<String, Any>(
            "ptsNumber" to number.removeWhitespace(),
            "issueDate" to issueDate,
            "engineModel" to engineModel,
            "engineNumber" to engineNumber,
            "color" to color
        ).apply {
            engineVolume?.let { this["engineVolume"] = it }
            grossWeight?.let { this["grossWeight"] = it }
            unladenWeight?.let { this["unladenWeight"] = it }
        }
    }

    companion object {
        private fun String.convertIssueDate(): String {
            // Reorders a date from year-first to day-first form to match the form's date field.
            return DateUtils.convertDateFormat(this, "yyyy-MM-dd", "dd.MM.yyyy")
        }
    }
}
