/*
 * Loads one stored SNILS record and lets the view show, edit or delete it. `setArguments` must run
 * before `onFirstViewAttach`, which reads the record id from the bundle and keeps the loaded
 * record in `snils`. `showNumber`, save and delete all read that field, so they only work after
 * the load has finished. `checkCredentials` validates the input and then calls `saveSnils`, which
 * writes only real changes through `editSnilsUseCase` and reports the changed fields to analytics.
 */
package ru.syredex.android.profile.snils

import android.content.Context
import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.base2.ValuePresenter
import app.payment.di.FieldValidator
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.profile.entities.Snils
import snilsscreen.ProfileSnilsView
import snils.sync.SnilsTaxSync
import snils.sync.SnilsWidgetSync
import ru.syredex.android.taxes.add.snils.SnilsValidator
import ru.rostaxes.android.R

class ProfileSnilsPresenter(
    private val context: Context,
    private val database: Database,
    private val snilsValidator: SnilsValidator,
    private val credentialsValidator: FieldValidator,
    private val editSnilsUseCase: SnilsWidgetSync,
    private val deleteSnilsUseCase: SnilsTaxSync,
    private val analyticsManager: AnalyticsTracker
) : BasePresenter<ProfileSnilsView>() {

    private lateinit var arguments: Bundle
    /**
     * Assigned only in `onLoad`; reading it earlier throws `UninitializedPropertyAccessException`.
     */
    private lateinit var snils: Snils

    override fun onFirstViewAttach() {
        // A missing key makes `getLong` return 0, so the lookup then uses id 0.
        val snilsId: Long = arguments.getLong("argument_id")
        subscribeSingle(database.snilsDao().getById(snilsId).map { Snils(it) },
                object : ValuePresenter<Snils>({ viewState }) {
                    override fun onLoad(value: Snils) {
                        viewState.showSnils(value)
                        snils = value
                    }
                })
    }

    fun checkCredentials(snilsInput: String, credentialFields: Map<Int, String>) {
        viewState.showLoading()

        // Kept outside the callbacks so the success callback can see it. Credential validation
        // still runs after a SNILS error, so both kinds of error are shown together.
        var snilsError: Int? = null
        snilsValidator.validateAndReport(snilsInput, R.string.event_profile_edit_snils_screen).let {
            if (it != null) {
                snilsError = it
                viewState.showError(it)
            }
        }

        credentialsValidator.validate(credentialFields, R.string.event_profile_edit_snils_screen, { errors ->
            viewState.showCredentialsErrors(errors)
        }, {
            // Save only when the SNILS number itself passed validation
            if (snilsError == null) {
                saveSnils(snilsInput, credentialFields)
            }
        })
    }

    private fun saveSnils(snils: String, credentialsFields: Map<Int, String>) {
        // Normalizing before the comparison keeps formatting-only differences from counting as an
        // edit.
        val newSnils = SnilsValidator.normalize(snils)
        val newSurname = credentialsFields[R.id.tilSurname]
        val newName = credentialsFields[R.id.tilName]
        val newPatronymic = credentialsFields[R.id.tilPatronymic]

        // Nothing changed: just close the screen
        if (newSnils == this.snils.number && newSurname == this.snils.surname && newName == this.snils.name
                && newPatronymic == this.snils.patronymic) {
            viewState.close()
            return
        }

        // Keeping `id` and `profileDocumentId` means the write targets the existing record.
        // `displayName` is copied from the loaded record's `series`.
        val newSnilsObject = Snils(
                id = this.snils.id,
                profileDocumentId = this.snils.profileDocumentId,
                number = SnilsValidator.normalize(snils),
                surname = newSurname,
                name = newName,
                patronymic = newPatronymic,
                displayName = this.snils.series
        )

        launchCompletableWith(editSnilsUseCase, SnilsWidgetSync.Params(newSnilsObject)) {
            setOnComplete {
                viewState.close()
            }
        }

        // Runs as soon as the save is launched, without waiting for it to complete.
        trackSnilsEdit(newSnils, newSurname, newName, newPatronymic)
    }

    private fun trackSnilsEdit(snils: String, surname: String?, name: String?, patronymic: String?) {
        val map = mutableMapOf<Int, String>()

        // Only fields that differ from the loaded record are added to the map.
        if (snils != this.snils.number) map[R.string.event_profile_snils_edited_number] = snils
        if (surname != this.snils.surname) map[R.string.event_profile_snils_edited_surname] = surname ?: ""
        if (name != this.snils.name) map[R.string.event_profile_snils_edited_name] = name ?: ""
        // Here null and "" count as equal, so changing the patronymic from null to "" is not
        // reported. For surname or name, that same change is reported with the value "".
        if ((patronymic ?: "") != (this.snils.patronymic ?: ""))
            map[R.string.event_profile_snils_edited_patronymic] = patronymic ?: ""

        // Turns the string-resource ids used as keys into their localized texts.
        val variableTexts = map.mapKeys { context.getString(it.key) }
        analyticsManager.trackTaxEvent(paymentType = R.string.event_profile_snils_edited, params = variableTexts)
    }

    fun showNumber() {
        viewState.showNumber(snils.number)
    }

    fun onDialogDismissed() {
        viewState.resetDialog()
    }

    fun deleteSnils() {
        val id = snils.id
        launchCompletableWith(deleteSnilsUseCase, SnilsTaxSync.Params(id)) {
            setOnComplete {
                analyticsManager.sendEvent(R.string.event_profile_snils_deleted)
                viewState.close()
            }
        }
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    fun onCancel() {
        viewState.hideCredentialsDialog()
    }
}
