/*
 * Runs a bottom menu for one transport, whose single item depends on whether the transport belongs
 * to an organization. readArguments fills transportId, transportName and organizationId.
 * onFirstViewAttach then picks the item's icon, title and flag from organizationId. A click either
 * opens organization selection or asks the user to confirm the move to personal. moveTransport
 * sends the request with a null organization and closes the menu when it completes.
 */
package ru.syredex.android.profile.transport.dialog.menu

import android.os.Bundle
import app.inject.requireValue
import moxy.InjectViewState
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R
import sts.sync.StsRepository
import profile.transport.menu.TransportBottomMenuView

@InjectViewState
class TransportBottomMenuPresenter(
    private val attachStsToOrganizationUseCase: StsRepository,
) : BasePresenter<TransportBottomMenuView>() {

    private var transportId: Long = 0
    private var transportName: String = ""
    /**
     * Null means the transport is personal. readArguments turns a missing or non-positive id into
     * null.
     */
    private var organizationId: Long? = null

    //Задает иконку и текст пункта меню
    private fun showMenuItems() {
        // For example, a null organizationId gives the briefcase icon, the move-to-organization
        // title and true. Any id gives the car icon, the move-to-personal title and false.
        val (iconRes, titleRes, nextScreen) = if (organizationId == null) Triple(
            R.drawable.ic_briefcase,
            R.string.profile_bottom_car_menu_move_to_organization,
            true)
        else Triple(R.drawable.ic_app_car,
            R.string.profile_bottom_car_menu_move_to_personal,
            false)

        viewState.showMenuItem(iconRes, titleRes, nextScreen)
    }

    //Закрывает меню
    fun close() {
        viewState.close()
    }

    //Отправляет название авто на экран
    fun showTransportName() {
        viewState.showTransportName(transportName)
    }

    /**
     * Срабатывает при нажатии на пункт меню:
     * без организации открывает выбор организации, иначе перенос в личные
     */
    fun onMenuItemClick() {
        if (organizationId == null) {
            viewState.openOrganizationSelection(transportId)
            // The menu closes right after asking the view to open organization selection.
            viewState.close()
        } else {
            viewState.confirmMoveToPersonal()
        }
    }

    //Открепляет транспорт от организации
    fun moveTransport() {
        launchCompletableWith(
            attachStsToOrganizationUseCase,
            StsRepository.Params(transportId = transportId, organizationId = null),
        ) {
            onComplete {
                viewState.close()
            }
        }
    }

    /**
     * Устанавливает [transportId]
     * [transportName]
     * [organizationId]
     * из аргументов, переданных при открытии диалога
     */
    fun readArguments(arguments: Bundle?) {
        arguments ?: return

        // getLong returns 0 for an absent key, so 0 and negative ids both become null.
        organizationId = arguments.getLong("argument_organization_id")
            .takeIf { it > 0L }

        transportName = arguments.getString("argument_transport_name") ?: ""
        transportId = arguments.getLong("argument_transport_id").requireValue()
    }

    override fun onFirstViewAttach() {
        showMenuItems()
    }

}
