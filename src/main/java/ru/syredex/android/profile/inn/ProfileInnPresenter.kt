/*
 * Loads one record by the id in arguments when the view is first attached, then keeps it in inn.
 * It serves as the baseline for change detection and the text of the delete prompt. Edits are
 * validated, then written back through the repository under the same id. Delete removes the record
 * by id. Both exit the screen on success. Methods that read inn return early until the load has
 * finished.
 */
package ru.syredex.android.profile.inn

import app.analytics.AnalyticsTracker
import android.os.Bundle
import app.base2.LoadablePresenter
import app.base2.ValuePresenter
import app.inn.InnRepository
import app.inn.InnView
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R

class ProfileInnPresenter(
    private val model: InnRepository,
    private val analyticsManager: AnalyticsTracker
) : BasePresenter<InnView>() {

    lateinit var arguments: Bundle

    private lateinit var inn: Inn

    /**
     * The button shows when any field differs from the loaded record. Retyping the original number
     * exactly hides it again.
     */
    fun updateSaveState(data: InnData) {
        if (!::inn.isInitialized) return
        val numberChanged = data.number != inn.number
        val nameChanged = data.name != inn.name
        val surnameChanged = data.surname != inn.surname
        val patronymicChanged = data.patronymic != inn.patronymic
        viewState.setSaveButtonVisible(numberChanged || nameChanged || surnameChanged || patronymicChanged)
    }

    @Suppress("MemberVisibilityCanBePrivate", "WeakerAccess")
    fun onClose() {
        viewState.exit()
    }

    /**
     * Returns true when something is invalid. A number shorter than 12 characters is an error, so
     * 11 digits fail. A name field is an error only at exactly one character, so empty passes.
     */
    fun validateFields(data: InnData): Boolean {
        val numberError = data.number.length < 12
        val nameError = data.name.length == 1
        val surnameError = data.surname.length == 1
        val patronymicError = data.patronymic.length == 1
        viewState.setError(numberError, nameError, surnameError, patronymicError)
        return numberError || nameError || surnameError || patronymicError
    }

    @Suppress("MemberVisibilityCanBePrivate", "WeakerAccess")
    fun onInfoClicked() {
        viewState.showAboutDialog()
    }

    fun onDeleteRequested() {
        if (!::inn.isInitialized) return
        viewState.showDeleteDialog(inn.number)
    }

    fun deleteInn() {
        @Suppress("UnnecessaryVariable")
        val id = arguments.getLong("argument_id")
        subscribeCompletable(model.deleteInn(id), object : LoadablePresenter({ viewState }) {
            override fun onLoad() {
                analyticsManager.sendEvent(R.string.event_profile_inn_deleted)
                viewState.exit()
            }
        })
    }

    fun saveInn(data: InnData) {
        // A true result means errors were shown, so nothing is saved.
        if (validateFields(data)) {
            return
        }

        @Suppress("UnnecessaryVariable")
        val id = arguments.getLong("argument_id")
        subscribeCompletable(
            model.edit(Inn(id, data.number, data.name, data.surname, data.patronymic)),
            object : LoadablePresenter({ viewState }) {
                override fun onLoad() {
                    viewState.exit()
                }
            })
    }

    /**
     * This reads arguments, so the fragment must set them in its moxyPresenter block before the
     * first view attach.
     */
    override fun onFirstViewAttach() {
        @Suppress("UnnecessaryVariable")
        val id = arguments.getLong("argument_id")
        subscribeSingle(model.getInnById(id), object : ValuePresenter<Inn>({ viewState }) {
            override fun onLoad(t: Inn) {
                // fillData runs before inn is set, so any updateSaveState triggered while filling
                // returns at its initialization check.
                viewState.fillData(t)
                inn = t
            }
        })
    }

    data class InnData(val number: String, val name: String, val surname: String, val patronymic: String)
}
