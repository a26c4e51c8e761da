package ru.syredex.android.common.notification

import app.inject.applyIoMainSingle
import app.inject.ignore
import app.review.UserRepository
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Tax

class NotificationSender(
    private val notificationHelper: NotificationHelper,
    private val userController: UserRepository
) {

    // Base methods

    private fun sendPush(push: Push) {
        // The loaded user is never read; the Single only gates the call. If getUser fails, nothing
        // is shown, and ignore absorbs the error, so the caller never sees it.
        applyIoMainSingle(userController.getUser())
            .subscribe({ notificationHelper.show(push) }, { ignore(it) })
    }

    private fun sendSimplePush(
        pushType: Int,
        title: String,
        subtitle: String,
        fine: Fine? = null,
        link: String,
        trackingId: String = ""
    ) {
        // The action name is null, so the main action carries only a link. With no fine, ids holds
        // Push.Ids(null) rather than an empty list.
        sendPush(
            Push(
                pushType,
                title,
                subtitle,
                Push.DisplayType.SIMPLE,
                trackingId,
                Push.Action(null, link),
                ids = Push.Ids(fine?.id?.let { listOf(it) })
            )
        )
    }

    /**
     * The ids and the items come from the same list in the same order, so inbox line n matches id
     * n. An empty list still sends a LIST push, which shows only the title.
     */
    private fun sendFinesListPush(title: String, subtitle: String, fines: List<Fine>) {
        sendPush(
            Push(
                pushType = 2,
                title = title,
                subtitle = subtitle,
                type = Push.DisplayType.LIST,
                trackingId = "123",
                action = Push.Action(null, getTalveVikUrl()),
                ids = Push.Ids(fines.map(Fine::id)),
                items = fines.map(Fine::ordinanceNumber)
            )
        )
    }

    private fun sendTaxesListPush(pushType: Int, title: String, subtitle: String, taxes: List<Tax>) {
        sendPush(
            Push(
                pushType = pushType,
                title = title,
                subtitle = subtitle,
                type = Push.DisplayType.LIST,
                trackingId = "123",
                action = Push.Action(null, getTaxListUrl()),
                ids = Push.Ids(taxIds = taxes.map(Tax::id)),
                items = taxes.map(Tax::ordinanceNumber)
            )
        )
    }

    /**
     * Unlike sendSimplePush, the ids go into the taxIds slot by name, and the other id list keeps
     * its default.
     */
    private fun sendTaxPush(
        pushType: Int,
        title: String,
        subtitle: String,
        tax: Tax,
        trackingId: String = ""
    ) {
        sendPush(
            Push(
                pushType = pushType,
                title = title,
                subtitle = subtitle,
                type = Push.DisplayType.SIMPLE,
                action = Push.Action(null, getTaxUrl(tax.id)),
                ids = Push.Ids(taxIds = listOf(tax.id)),
                trackingId = trackingId
            )
        )
    }

    // Urls

    fun getAddInnUrl(): String =
        "syredex://app/profile/add/inn"

    fun getFineUrl(fineId: Long): String =
        "syredex://app/talvevik/fine?fine_id=$fineId"

    fun getTalveVikUrl(): String =
        "syredex://app/talvevik"

    fun getTaxUrl(taxId: Long): String =
        "syredex://app/taxlist/tax?tax_id=$taxId"

    fun getTaxListUrl(): String =
        "syredex://app/taxlist"

    // Specific methods

    fun sendAddInnReminder() =
        sendPush(
            Push(
                pushType = 2,
                title = "Следите за задолженностями",
                subtitle = "Добавьте ИНН",
                type = Push.DisplayType.SIMPLE,
                trackingId = "123",
                action = Push.Action(null, getAddInnUrl())
            )
        )

    fun sendNewFine(fine: Fine) =
        sendSimplePush(
            pushType = 1,
            title = "Новый штраф. Lada sadf sda fdsa fsda f sdaf sda fsad fasd f",
            subtitle = "Статья нарушения. 3000 руб.",
            fine = fine,
            link = getFineUrl(fine.id),
            trackingId = "123"
        )

    /**
     * Only the count in the title comes from the list; the subtitle text is fixed.
     */
    fun sendFinesSummary(fines: List<Fine>) =
        sendFinesListPush(
            title = "У вас ${fines.size} новых штрафа",
            subtitle = "На сумму 5000 руб",
            fines = fines
        )

    /**
     * Each amount is converted to Int before summing, and the total is divided by 100 using
     * integer division. For example, amounts 150 and 275 give 425 / 100 = 4.
     */
    fun sendTaxesSummary(taxes: List<Tax>) =
        sendTaxesListPush(
            pushType = 7,
            title = "У вас ${taxes.size} новых долга",
            subtitle = "На сумму ${taxes.sumBy { it.amount.toInt() } / 100} руб",
            taxes = taxes
        )

    fun sendNewTax(tax: Tax) =
        sendTaxPush(
            pushType = 4,
            title = "Новый долг",
            subtitle = "Статья нарушения. 3000 руб.",
            tax = tax
        )

    /**
     * The caller's url becomes the action link unchanged. No fine is passed, so ids holds a null
     * list.
     */
    fun sendWebsiteLink(url: String) =
        sendSimplePush(
            pushType = 3,
            title = "Заголовок ссылки на сайт",
            subtitle = "Подзаголовок ссылки на сайт",
            link = url,
            trackingId = "1342"
        )

}
