/*
 * Runs a dialog that attaches an STS to an organization. On the first view attach it loads
 * organizations and shows them as a list with dividers, with the selected one marked. attachSts
 * then sends the transport id and the chosen organization id to StsRepository. readArguments must
 * run before attachSts, or transportId stays 0. selectedOrganizationId changes only in
 * onItemSelected, which redraws the list from the cached organizations.
 */
package ru.syredex.android.profile.transport.dialog

import android.os.Bundle
import app.inject.flattenListWith
import app.inject.requireValue
import fines.list.DividerItem
import moxy.InjectViewState
import ui.transport.TransportOrganizationVO as TransportOrganizationItem
import app.transport.organization.GetOrganizationsInteractor
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.mvp.BasePresenter
import sts.sync.StsRepository
import ui.profile.stsdialog.AttachStsView

@InjectViewState
class AttachStsToOrganizationPresenter(
    private val getOrganizationsUseCase: GetOrganizationsInteractor,
    private val attachStsToOrganizationUseCase: StsRepository,
) : BasePresenter<AttachStsView>() {

    private var transportId: Long = 0
    private var selectedOrganizationId: Long = 0
    /**
     * Holds the last loaded result, so showOrganizationList can rebuild the items after a
     * selection without a new request.
     */
    private var organizations: List<Organization> = listOf()

    private fun showProgress() {
        viewState.onOrganizationSelected()
    }

    /**
     * Запрашивает организации к которым можно прикрепить стс
     * при получении запускает [showOrganizationList]
     */
    private fun loadOrganizations() {
        launchSingle(getOrganizationsUseCase) {
            onSuccess { orgs ->
                organizations = orgs
                showOrganizationList()
            }
        }
    }

    //Показывает список организаций
    private fun showOrganizationList() {
        // Each organization becomes an item that is marked selected when its id equals
        // selectedOrganizationId. Before any selection this id is 0, so only an organization with
        // id 0 would be marked.
        val items = organizations.map {
            TransportOrganizationItem(it, it.id == selectedOrganizationId)
        }.flattenListWith(DividerItem())

        viewState.showOrganizations(items)
    }

    //Вызывается при выборе элемента списка
    fun onItemSelected(item: Any, payload: Bundle) {
        // Any other list element, such as a divider, is ignored.
        if (item !is TransportOrganizationItem) return
        selectedOrganizationId = item.organization.id
        showOrganizationList()
        showProgress()
    }

    //Прикрепляет СТС к выбранной организации
    fun attachSts() {
        // If nothing was selected, organizationId is sent as 0. The dialog closes only when the
        // request completes.
        launchCompletableWith(
            attachStsToOrganizationUseCase,
            StsRepository.Params(transportId = transportId, organizationId = selectedOrganizationId),
        ) {
            onComplete {
                viewState.close()
            }
        }
    }

    //Закрывает диалог
    fun close() {
        viewState.close()
    }

    /**
     * Устанавливает transportId из аргументов, переданных при создании диалога
     */
    fun readArguments(arguments: Bundle?) {
        arguments ?: return

        // Bundle.getLong gives 0 for a missing key before requireValue receives it.
        transportId = arguments.getLong("argument_transport_id").requireValue()
    }

    override fun onFirstViewAttach() {
        loadOrganizations()
    }
}
