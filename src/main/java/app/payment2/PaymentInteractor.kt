/*
 * Builds the cards shown after a payment and sends the card payment itself. For fines, the fines
 * and the orders are read from the local database in parallel and combined into one list, with the
 * fines first and then the orders. For taxes, the stored taxes are mapped on their own. In both
 * cases each card's background is picked by its position. fetchPaymentInfo writes a paymentSystem
 * into the PaymentData it is given, and sendPayment later reads that same field when
 * buildPaymentParams turns the data into the request map.
 */
package app.payment2

import android.content.Context
import api.FinesApi
import app.inject.booleanToInt
import app.tax.isIpFssp
import app.tax.toTaxes
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import listitems.PaymentSuccessItem
import logging.LogEntity
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.network.interceptors.LoggingInterceptor
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentRecord
import ru.syredex.android.prepay.PrepayInteractor
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase
import ru.rostaxes.android.R

class PaymentInteractor(
    private val context: Context,
    private val prepayModel: PrepayInteractor,
    private val apiService: FinesApi,
    private val database: Database,
    private val moshi: Moshi,
    private val getPaymentInfoUseCase: GetPaymentInfoUseCase
) {

    /**
     * Only the id lists for the chosen type are used. FINE reads fineIds and orderIds, TAX reads
     * taxIds, and the other lists are ignored.
     */
    fun loadItemsByType(
        paymentType: DebtType,
        fineIds: List<Long>,
        orderIds: List<Long>,
        taxIds: List<Long>
    ): Single<List<PaymentSuccessItem>> = when (paymentType) {
        DebtType.FINE -> zipFinesAndOrders(fineIds, orderIds)
        DebtType.TAX -> loadTaxes(taxIds)
    }

    /**
     * Card positions are counted within the tax list alone, because taxes are never mixed with
     * fines or orders.
     */
    private fun loadTaxes(taxIds: List<Long>) = database.taxDao().getByIds(taxIds).map { it.toTaxes() }
        .map { it.mapTaxList() }

    /**
     * The id is sent as text, and only the tax's payment description is emitted.
     */
    fun loadTaxDescription(taxId: Long) =
        apiService.getTax(taxId.toString()).map { it.tax.paymentDescription }

    private fun zipFinesAndOrders(fineIds: List<Long>, orderIds: List<Long>): Single<List<PaymentSuccessItem>> {
        val finesSingle = loadFines(fineIds)
        val ordersSingle = loadOrders(orderIds)

        // Emits only after both database reads succeed; an error in either one fails the result.
        // Orders are offset by fines.size so the two lists form one continuous card stack. With 2
        // fines and 1 order the total is 3, so fine 0 gets the top background, fine 1 the middle
        // one, and the order (position 2) the bottom one.
        return Single.zip(finesSingle, ordersSingle, BiFunction { fines: List<Fine>, orders: List<Order> ->
            val result = mutableListOf<PaymentSuccessItem>()
            // fines adding
            result.addAll(fines.mapIndexed { index, item ->
                PaymentSuccessItem(
                    PaymentRecord(
                        item.ordinanceNumber,
                        item.getOffenceShortDescriptionOr(context.getString(R.string.fine_offence_description_empty)),
                        item.actualAmountToPay,
                        backgroundDrawable(fines.size + orders.size, index),
                        item.id,
                        PaymentData.DebtCategory.FINE,
                        false
                    )
                )
            })

            // orders adding, placed after the fines in the same card list
            result.addAll(orders.mapIndexed { index, item ->
                PaymentSuccessItem(
                    PaymentRecord(
                        item.number,
                        item.fine?.getOffenceShortDescriptionOr(context.getString(R.string.fine_offence_description_empty))
                            ?: context.getString(R.string.order_detail_header_title),
                        item.payableAmount,
                        backgroundDrawable(fines.size + orders.size, fines.size + index),
                        item.id,
                        PaymentData.DebtCategory.ORDER,
                        true
                    )
                )
            })

            // Fines come before orders, in the order each DAO returned them.
            result
        })
    }

    fun fetchPaymentInfo(paymentData: PaymentData): Single<PaymentData> {
        // A zero partial amount means the full amount is paid and is passed as null. For example,
        // 0 becomes null and 1500 stays 1500.
        val partialAmount = if (paymentData.taxPartialPayAmount != 0L) {
            paymentData.taxPartialPayAmount
        } else {
            null
        }
        val params = GetPaymentInfoUseCase.Params(
            paymentData.debtIds.map(Number::toLong),
            paymentData.type,
            partialAmount
        )

        return getPaymentInfoUseCase
            .loadPaymentInfo(params)
            .map {
                // Mutates the caller's PaymentData and emits that same instance rather than a
                // copy.
                paymentData.paymentSystem = it.paymentSystem
                paymentData
            }
    }

    /**
     * Debt ids are widened to Long and sent together with the parameter map built from the same
     * data.
     */
    fun sendPayment(paymentData: PaymentData) =
        apiService.createCardPayment(paymentData.debtIds.map { it.toLong() }, buildPaymentParams(paymentData))

    /**
     * The timestamp is stored in whole seconds; for example, 12345 ms becomes 12. The log item is
     * stored as JSON text produced by a Moshi adapter.
     */
    fun saveLogItem(logItem: LoggingInterceptor.LogItem): Completable {
        return database
            .logDao()
            .insert(
                LogEntity(
                    System.currentTimeMillis() / 1000,
                    moshi.adapter(LoggingInterceptor.LogItem::class.java).toJson(logItem)
                )
            )
    }

    /**
     * Optional fields are added only when non-null, so the map leaves those keys out instead of
     * holding null. Most values are strings, but isPartialPayment is a Boolean, and paymentSystem
     * and paymentType are put in as they are.
     */
    private fun buildPaymentParams(paymentData: PaymentData): MutableMap<String, Any?> {
        val paymentParams = mutableMapOf<String, Any?>()

        // An empty patronymic is sent as "-" rather than as empty text.
        val middleName = paymentData.person.patronymic.let {
            if (it.isEmpty()) {
                "-"
            } else {
                it
            }
        }

        if (paymentData.isSaveCard != null) {
            paymentParams["isSaveCard"] = paymentData.isSaveCard.toString()
        }
        // The id passes through toLong before becoming text.
        if (paymentData.recurringPaymentTransactionId != null) {
            paymentParams["recurringTransactionId"] =
                paymentData.recurringPaymentTransactionId.toLong().toString()
        }
        if (paymentData.paymentType != null) {
            paymentParams["paymentType"] = paymentData.paymentType
        }

        paymentParams["paymentSystem"] = paymentData.paymentSystem
        paymentParams["lastName"] = paymentData.person.surname
        paymentParams["firstName"] = paymentData.person.name
        paymentParams["patronymic"] = middleName
        paymentParams["type"] = paymentData.type.value
        paymentParams["totalAmount"] = paymentData.fullAmount.toString()
        // True for any nonzero partial amount, which matches the zero-to-null rule in
        // fetchPaymentInfo.
        paymentParams["isPartialPayment"] = paymentData.taxPartialPayAmount != 0L
        paymentParams["useBonuses"] = paymentData.useBonuses.toString()
        // Sent as the text form of the integer that booleanToInt returns.
        if (paymentData.usePseudonative != null) {
            paymentParams["usePseudonative"] =
                paymentData.usePseudonative.booleanToInt().toString()
        }
        if (paymentData.paymentToken != null) {
            paymentParams["paymentToken"] = paymentData.paymentToken
        }

        return paymentParams
    }

    private fun loadFines(fineIds: List<Long>) =
        database.fineDao().getByIds(fineIds).map { it.map { entity -> entity.toFine() } }

    /**
     * Reads the requested orders and every order fine, indexes the fines by id, and attaches to
     * each order the fine whose id equals its cachedDate. If an order has a cachedDate but no fine
     * matches it, its fine becomes null, and its card then uses the order header title as the
     * description.
     */
    private fun loadOrders(orderIds: List<Long>): Single<List<Order>> {
        val orderDao = database.orderDao()
        val fineDao = database.fineDao()
        val ordersSingle = orderDao.getByIds(orderIds)
            .map { it.map { entity -> entity.toOrder() } }
        val finesSingle = fineDao.getAllOrderFines()
            .map {
                it
                    .map { entity -> entity.toFine() }
                    .associateBy { fine -> fine.id }
            }
        return Single.zip(ordersSingle, finesSingle, BiFunction { orders: List<Order>, fines: Map<Long, Fine> ->
            orders.forEach { order ->
                order.cachedDate?.let { fineId ->
                    order.fine = fines[fineId]
                }
            }

            orders
        })
    }

    /**
     * Here size is the tax list's size; the last flag comes from isIpFssp.
     */
    private fun List<Tax>.mapTaxList(): List<PaymentSuccessItem> =
        mapIndexed { index, item ->
            PaymentSuccessItem(
                PaymentRecord(
                    item.ordinanceNumber,
                    item.typeText,
                    item.amount,
                    backgroundDrawable(size, index),
                    item.id,
                    PaymentData.DebtCategory.TAX,
                    item.isIpFssp()
                )
            )
        }

    /**
     * A single card gets the full background; otherwise the first card is top, the last is bottom,
     * and the rest are middle. With size 4, index 0 is top, 1 and 2 are middle, and 3 is bottom.
     * The size-1 check comes first, so a lone card is full rather than top.
     */
    private fun backgroundDrawable(size: Int, index: Int): Int {
        return when {
            size == 1 -> R.drawable.bg_card_full
            index == 0 -> R.drawable.bg_card_top
            index == size - 1 -> R.drawable.bg_card_bot
            else -> R.drawable.bg_card_mid
        }
    }
}
