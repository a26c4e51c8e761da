/*
 * Runs the screen for adding or updating a policy's series and number. It fills the fields from
 * arguments and loads the user's transports when no transport id was passed. It then checks the
 * input and sends it through PolicyUseCase, recording analytics events. The arguments bundle must
 * be set before onFirstViewAttach or submitPolicy runs. transports and transport hold the loaded
 * list and the current choice; bindTransport shows them, and submitPolicy falls back to them.
 */
package ru.syredex.android.profile.transport.policy.add

import app.analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import policy.view.PolicyView
import app.ext.errorBundle
import ru.syredex.android.common.entities.Policy
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.profile.entities.Transport
import ru.rostaxes.android.R
import profile.transport.data.InsuranceLinkUseCase
import profile.transport.data.PolicyUseCase
import profile.transport.data.TransportListUseCase

class PolicyAddingPresenter(
        private val context: Context,
        private val analyticsManager: AnalyticsTracker,
        private val addOrUpdatePolicyUseCase: PolicyUseCase,
        private val getTransportsUseCase: TransportListUseCase,
        private val getInsuranceLinkUseCase: InsuranceLinkUseCase
) : BasePresenter<PolicyView>() {

    /**
     * Filled only by loadTransports. onTransportSelected reads from it by the position the view
     * reports for the list from showTransportNames.
     */
    private val transports = mutableListOf<Transport>()
    private var transport: Transport? = null

    /**
     * Read by onFirstViewAttach and submitPolicy. Reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var arguments: Bundle

    /**
     * A null transport clears the transport name. Without a stored policy, the series is filled
     * with the template string and the number is left empty.
     */
    private fun bindTransport(transport: Transport?) {
        this.transport = transport

        viewState.fillTs(transport?.getDisplayName().orEmpty())

        val policy: Policy? = transport?.insurancePolicy
        if (policy != null) {
            viewState.fillFields(policy.series, policy.number)
        } else {
            viewState.fillFields(context.getString(R.string.policy_adding_series_x), "")
        }
    }

    //Запрашивает сведения об ТС у сервиса
    private fun loadTransports() {
        launchSingle(getTransportsUseCase) {
            onError(false)
            onStart(false)
            onSuccess(false) { items ->
                transports.clear()
                transports.addAll(items)
                // The first loaded transport is selected; an empty list binds null.
                bindTransport(transports.firstOrNull())
            }
        }
    }

    private fun trackPolicyAdded(isNew: Boolean) {
        // isNew comes from the submit result and decides which of two analytics events is sent.
        val event = when(isNew) {
            true -> R.string.event_offer_galmelor_added
            else -> R.string.event_profile_galmelor_add
        }

        analyticsManager.sendEvent(event, emptyMap())
    }

    private fun trackScreenOpened() {
        analyticsManager.sendEvent(R.string.event_profile_galmelor_add_screen)
    }

    //Заполняет поле с выбором транспорта
    fun showTransportNames() {
        viewState.showTsPopup(transports.map { it.getDisplayName() })
    }

    //По достижению определенного количества символов убирает клаву
    fun onNumberChanged(number: String) {
        // Ten characters is the same minimum length that submitPolicy accepts.
        if (number.length >= 10) {
            viewState.hideKeyboard()
        }
    }

    //Показывает данные выбранного ТС
    fun onTransportSelected(index: Int) {
        // index must be within transports, or the list access throws.
        bindTransport(transports[index])
    }

    //Вызывает экран инфо об ОСАГО
    fun onBackClicked() {
        viewState.openAbout()
    }

    //Вызывает экран ввода полиса ОСАГО
    fun onInfoClicked() {
        viewState.showInput()
    }

    //Загружает ссылку на страхование
    fun loadInsuranceLink() {
        launchSingle(getInsuranceLinkUseCase) {
            onSuccess { link ->
                viewState.openInsurances(link)
            }
        }
    }

    //Закрывает экран
    fun close() {
        viewState.exit()
    }

    //Отправляет заполненный пользователем полис ОСАГО на сервер
    //Полис привязывается к ТС из аргументов или к выбранному ТС
    fun submitPolicy(series: String, number: String) {
        val isSeriesEmpty = series.isEmpty()
        // For example, series "" with a 10-character number gives isSeriesEmpty true and isValid
        // false. The view shows only the series error, and the method returns.
        val isNumberValid = number.length >= 10

        val isValid = !isSeriesEmpty && isNumberValid
        viewState.showInputError(isSeriesEmpty, !isNumberValid)
        if (!isValid) return

        // An id from the arguments takes priority. If the key is absent, the selected transport's
        // id is used, or 0 if no transport was bound.
        val transportId = arguments.getLong("argument_transport_id", -1L).takeIf { it != -1L }
            ?: transport?.id ?: 0L

        //запускает запрос на сервис
        launchSingleWith(
                addOrUpdatePolicyUseCase,
                PolicyUseCase.Params(
                        transportId = transportId,
                        series = series,
                        number = number,
                )
        ) {
            onError { error ->
                viewState.showError(error.errorBundle())
            }
            onSuccess { isNew ->
                trackPolicyAdded(isNew)
                viewState.exit()
            }
        }
    }

    //Закрывает экран
    fun onCancelClicked() {
        viewState.exit()
    }

    //Показывает список серий полиса
    fun onLinkClicked() {
        viewState.showSeriesPopup()
    }

    override fun onFirstViewAttach() {
        trackScreenOpened()

        val series = arguments.getString("argument_series", "")
        val number = arguments.getString("argument_number", "")

        // When both arguments are empty the policy is new: the add title is shown, and the series
        // field gets the template instead of an empty value.
        val isNew = series.isEmpty() && number.isEmpty()
        val seriesTemplate = context.getString(R.string.policy_adding_series_x)

        viewState.setTitle(if (isNew) R.string.policy_adding_title else R.string.policy_update_title)
        viewState.fillFields(if (series.isEmpty()) seriesTemplate else series, number)
        viewState.showInput()

        // An absent key reads as -1, as in submitPolicy, so the user picks the transport from the
        // loaded list; a given transport id hides the picker.
        if (arguments.getLong("argument_transport_id", -1L) == -1L) {
            loadTransports()
        } else viewState.hideTs()
    }

    companion object

}
