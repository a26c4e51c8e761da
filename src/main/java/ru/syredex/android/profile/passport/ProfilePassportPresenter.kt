/*
 * Presenter for a passport screen. On first attach it reads the passport id from the arguments,
 * loads that passport once from the database, shows it and keeps it. Edits are validated, compared
 * with the loaded values, and saved through a use case only if something changed. Deletion runs a
 * second use case and then sends an analytics event. setArguments must run before
 * onFirstViewAttach, and the passport must finish loading before saving, showing the number or
 * deleting.
 */
package ru.syredex.android.profile.passport

import app.analytics.AnalyticsTracker
import android.os.Bundle
import java.text.SimpleDateFormat
import java.util.Locale
import passport.ProfilePassportView
import passport2.PassportTaxSyncUseCase
import passport2.PassportWidgetSyncUseCase
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.profile.entities.Passport
import ru.rostaxes.android.R
import app.base2.ValuePresenter
import app.inn.search.InnSearchValidator

class ProfilePassportPresenter(
    private val deletePassportUseCase: PassportTaxSyncUseCase,
    private val editPassportUseCase: PassportWidgetSyncUseCase,
    private val analyticsManager: AnalyticsTracker,
    private val database: Database,
    private val passportValidator: InnSearchValidator
) : BasePresenter<ProfilePassportView>() {

    /**
     * Assigned only in onLoad, so reading it before the load finishes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var passport: Passport
    /**
     * Read in onFirstViewAttach, so it must be set there first.
     */
    private lateinit var arguments: Bundle

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    fun validateAndSaveFields(fields: Map<Int, String>) {
        // The first callback passes what the validator hands back to showFields, and the second
        // saves the unchanged input map.
        passportValidator.validate(
            fields,
            R.string.event_profile_edit_passport_screen,
            {
                viewState.showFields(it)
            },
            {
                updatePassport(fields)
            }
        )
    }

    private fun updatePassport(fields: Map<Int, Any>) {
        // A missing key becomes an empty string, and a value that is not a String throws
        // ClassCastException.
        val surname = fields[R.id.tilSurname] as String? ?: ""
        val name = fields[R.id.tilName] as String? ?: ""
        val patronymic = fields[R.id.tilPatronymic] as String? ?: ""
        val birthDate = parseBirthDate(fields[R.id.tilBirthDate] as String? ?: "")
        val number = fields[R.id.tilPassportNumber] as String? ?: ""

        // Nothing was changed, so there is nothing to save
        if (surname == passport.surname &&
            name == passport.name &&
            patronymic == passport.patronymic &&
            birthDate == passport.birthday &&
            number == Passport.formatNumber(passport.number)) {
            // The stored number is compared in its formatted form because the field holds the
            // formatted text.
            viewState.close()
        } else {
            // id, profileDocumentId and series come from the loaded passport, and the other fields
            // come from the input.
            val editedPassport = Passport(
                passport.id,
                passport.profileDocumentId,
                surname,
                name,
                patronymic,
                birthDate,
                number,
                passport.series
            )

            launchCompletableWith(editPassportUseCase, PassportWidgetSyncUseCase.Params(editedPassport)) {
                onComplete {
                    viewState.close()
                }
            }
        }
    }

    private fun parseBirthDate(date: String): Long {
        // For example, "05.03.1990" becomes epoch milliseconds for midnight in the default time
        // zone.
        return SimpleDateFormat("dd.MM.yyyy", Locale("RU"))
            .parse(date)?.time ?: 0
    }

    fun showPassportNumber() {
        viewState.showPassportNumber(passport.number)
    }

    fun deletePassport() {
        launchCompletableWith(deletePassportUseCase, PassportTaxSyncUseCase.Params(passport.id)) {
            onComplete {
                analyticsManager.sendEvent(R.string.event_profile_passport_deleted)
                viewState.close()
            }
        }
    }

    fun showInitialState() {
        viewState.showEmpty()
        viewState.showContent()
    }

    override fun onFirstViewAttach() {
        // getLong gives 0 when the key is absent.
        val passportId = arguments.getLong("argument_id")
        subscribeSingle(
            database.passportDao().getByIdOneTime(passportId).map { Passport(it) },
            object : ValuePresenter<Passport>({ viewState }) {
                override fun onLoad(result: Passport) {
                    viewState.showPassport(result)
                    // The view gets the passport before the field is set.
                    passport = result
                }
            })
    }
}
