package ru.syredex.android.prepay

import android.content.Context
import api.AutoPaymentApi
import api.FinesApi
import app.fines.TaxesLoader
import app.inject.booleanToInt
import app.review.AppPreferences
import app.review.FeatureStore
import app.review.SettingsCache
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.rostaxes.android.R
import viewobjects.PaymentVO

/**
 * Data of the prepay screen: the debts to pay (read from the database, refreshed from the server
 * first), the saved cards, the server texts of the commission block and the payment method the
 * user chose last time for a merchant and debt type.
 */
class PrepayInteractor(
    private val context: Context,
    private val apiService: FinesApi,
    private val autoPaymentApi: AutoPaymentApi,
    private val preferencesManager: AppPreferences,
    private val settingsCache: SettingsCache,
    private val featureManager: FeatureStore,
    private val database: Database,
    private val taxesLoader: TaxesLoader
) {

    /**
     * Texts of the commission block from the server settings; a null field means the screen uses
     * its own default string.
     */
    data class PrepayTexts(
        val fineFeeTitle: String? = null,
        val fineFullAmountTitle: String? = null,
        val fineDescription: String? = null,
        val taxFeeTitle: String? = null,
        val taxFullAmountTitle: String? = null,
        val taxDescription: String? = null,
        val commissionDescription: String? = null
    )

    fun getTexts(): Single<PrepayTexts> = Single.fromCallable {
        val settings = settingsCache.getSettings()
        fun text(key: SettingsCache.SettingKey): String? = settings[key.value]?.toString()
        PrepayTexts(
            fineFeeTitle = text(SettingsCache.SettingKey.FINES_PREPAY_COMMISSION),
            fineFullAmountTitle = text(SettingsCache.SettingKey.FINES_PREPAY_COMMISSION_FULL_AMOUNT),
            fineDescription = text(SettingsCache.SettingKey.FINES_PREPAY_COMMISSION_SUBTITLE),
            taxFeeTitle = text(SettingsCache.SettingKey.DEBTS_PREPAY_COMMISSION),
            taxFullAmountTitle = text(SettingsCache.SettingKey.DEBTS_PREPAY_COMMISSION_FULL_AMOUNT),
            taxDescription = text(SettingsCache.SettingKey.DEBTS_PREPAY_COMMISSION_SUBTITLE),
            commissionDescription = text(SettingsCache.SettingKey.COMMISSION_DESCRIPTION_TEXT)
        )
    }

    /**
     * Saved (recurring) cards of the merchant for this debt type. A failed request gives no cards
     * rather than an error, so the screen still offers a new card.
     */
    fun getRecurringCards(type: DebtType, merchantName: String): Single<MutableList<PaymentRecurringInfoResponse.BankCard>> =
        autoPaymentApi.getRecurringInfo((type == DebtType.TAX).booleanToInt().toString(), merchantName)
            .map { response -> response.cards.orEmpty().toMutableList() }
            .onErrorReturn { mutableListOf() }

    /** Remembers the method the user pays with, per merchant and debt type. */
    fun savePaymentMethod(merchantName: String, type: DebtType, method: PrepayPresenter.PaymentMethod) {
        preferencesManager.putString(paymentMethodKey(merchantName, type), method.value)
    }

    /** The method saved by [savePaymentMethod]; NOTHING (a new card) when none was saved. */
    fun getDefaultPaymentMethod(merchantName: String, type: DebtType): PrepayPresenter.PaymentMethod =
        PrepayPresenter.PaymentMethod.fromValue(preferencesManager.getString(paymentMethodKey(merchantName, type)))

    private fun paymentMethodKey(merchantName: String, type: DebtType) =
        "pref_prepay_payment_method_${merchantName}_${type.value}"

    /** Ids of all unpaid taxes (not paid or paid partially). */
    fun getAllTaxes(): Single<List<Long>> =
        database.taxDao().getUnpaid().map { list -> list.map { it.id } }

    /** Ids of the unpaid taxes found by one document. */
    fun getTaxesByDocument(document: Tax.Document): Single<List<Long>> =
        database.taxDao().findUnpaidByKey(document.type.value, document.number).map { list -> list.map { it.id } }

    /**
     * Brings the stored taxes up to date with the server before they are read, and passes the
     * requested ids on. A failed update keeps the stored taxes, as [syncFines] does.
     */
    fun syncTaxes(taxIds: List<Long>): Single<List<Long>> =
        taxesLoader.updateAllTaxes(isUserAction = false).map { taxIds }
            .onErrorReturn { taxIds }

    /**
     * Tax rows in the order of [taxIds]. A partial amount replaces the tax amount, as a partial
     * payment is made for one tax.
     */
    fun getTaxes(taxIds: List<Long>, amountPartial: Long?): Single<List<PaymentVO>> =
        database.taxDao().getByIds(taxIds)
            .map { list -> list.map { it.toTax() } }
            .map { taxes ->
                taxes.sortedBy { taxIds.indexOf(it.id) }.map { tax ->
                    PaymentVO(
                        id = tax.id,
                        itemType = PaymentData.DebtCategory.TAX,
                        title = tax.typeText,
                        amount = amountPartial ?: tax.amount,
                        isPayable = tax.status == Tax.Status.NOT_PAID || tax.status == Tax.Status.PAID_PARTIALLY
                    )
                }
            }

    /**
     * Fetches the given orders and fines from the server and stores them, so the rows show the
     * current status and amount. A debt that fails to load keeps its stored copy; the ids that
     * were refreshed are returned, orders first.
     */
    fun syncFines(orderIds: List<Long>, fineIds: List<Long>): Single<List<Long>> {
        val orders = Observable.fromIterable(orderIds).concatMapMaybe { id ->
            apiService.getOrder(id)
                .map { it.order }
                .flatMapCompletable { order ->
                    database.orderDao().insert(order.toEntity())
                        .andThen(order.fine?.let { fine ->
                            database.fineDao().insertFines(fine.toEntity().apply { isOrderFine = true })
                        } ?: io.reactivex.Completable.complete())
                }
                .andThen(io.reactivex.Maybe.just(id))
                .onErrorComplete()
        }
        val fines = Observable.fromIterable(fineIds).concatMapMaybe { id ->
            apiService.getFine(id)
                .map { it.fine }
                .flatMapCompletable { fine -> database.fineDao().insertFines(fine.toEntity()) }
                .andThen(io.reactivex.Maybe.just(id))
                .onErrorComplete()
        }
        return orders.concatWith(fines).toList().map { it.toList() }
    }

    /** Order rows in the order of [orderIds]; an order is titled by its fine when it has one. */
    fun getOrders(orderIds: List<Long>): Single<List<PaymentVO>> =
        loadOrders(orderIds).map { orders ->
            orders.sortedBy { orderIds.indexOf(it.id) }.map { order ->
                PaymentVO(
                    id = order.id,
                    itemType = PaymentData.DebtCategory.ORDER,
                    title = order.fine?.getOffenceShortDescriptionOr(context.getString(R.string.fine_offence_description_empty))
                        ?: context.getString(R.string.order_detail_header_title),
                    amount = order.payableAmount,
                    isPayable = order.isUnpaid()
                )
            }
        }

    /** Fine rows in the order of [fineIds]; an overdue fine asks to confirm it is still actual. */
    fun getFines(fineIds: List<Long>): Single<List<PaymentVO>> =
        database.fineDao().getByIds(fineIds).map { entities ->
            entities.map { it.toFine() }.sortedBy { fineIds.indexOf(it.id) }.map { fine ->
                PaymentVO(
                    id = fine.id,
                    itemType = PaymentData.DebtCategory.FINE,
                    title = fine.getOffenceShortDescriptionOr(context.getString(R.string.fine_offence_description_empty)),
                    amount = fine.actualAmountToPay,
                    isPayable = fine.isNotPaid,
                    needsConfirmation = fine.isOverdue
                )
            }
        }

    /** Amount to pay and count of the stored fines and orders with these ids. */
    fun getSelectedTotals(fineIds: List<Long>, orderIds: List<Long>): Single<Pair<Long, Int>> =
        Singles.zip(
            database.fineDao().getByIds(fineIds).map { list -> list.map { it.toFine() } },
            database.orderDao().getByIds(orderIds).map { list -> list.map { it.toOrder() } }
        ) { fines, orders ->
            val amount = fines.sumOf { it.actualAmountToPay } + orders.sumOf { it.payableAmount }
            Pair(amount, fines.size + orders.size)
        }

    /** Unpaid orders and fines of every document. */
    fun getAllNotPaid(): Single<Pair<List<Order>, List<Fine>>> =
        notPaid(database.orderDao().getAll(), database.fineDao().getAll())

    /** Unpaid orders and fines found by one car (its STS id, as the fines tab filters). */
    fun getNotPaidByCar(documentId: Long): Single<Pair<List<Order>, List<Fine>>> =
        notPaid(database.orderDao().getOrdersByStsId(documentId), database.fineDao().subscribeByCar(documentId).firstOrError())

    /** Unpaid orders and fines found by one driving licence. */
    fun getNotPaidByLicense(documentId: Long): Single<Pair<List<Order>, List<Fine>>> =
        notPaid(database.orderDao().getOrdersByLicenseId(documentId), database.fineDao().subscribeByDl(documentId).firstOrError())

    /** Unpaid orders and fines found by one INN. */
    fun getNotPaidByInn(documentId: Long): Single<Pair<List<Order>, List<Fine>>> =
        notPaid(database.orderDao().getOrdersByInnId(documentId), database.fineDao().subscribeByInn(documentId).firstOrError())

    /**
     * Keeps the unpaid debts the user has not deleted. Fines stored as part of an order are paid
     * through the order and left out. As on the fines tabs, debts found by INN stay only with
     * feature 319.
     */
    private fun notPaid(
        orderEntities: Single<List<app.order.dao.OrderEntity>>,
        fineEntities: Single<List<ru.syredex.android.common.database.fine.FineEntity>>
    ): Single<Pair<List<Order>, List<Fine>>> =
        Singles.zip(orderEntities, fineEntities) { orderList, fineList ->
            val withInn = featureManager.hasFeature(319)
            val orders = orderList.map { it.toOrder() }
                .filter { it.isUnpaid() && !it.deletedByUser && (withInn || it.innId == null) }
            val fines = fineList.map { it.toFine() }
                .filter { it.isNotPaid && !it.deletedByUser && !it.isOrderFine && (withInn || it.innId == null) }
            Pair(orders, fines)
        }

    /** Stored orders with their fines attached, as the fines list shows them. */
    private fun loadOrders(orderIds: List<Long>): Single<List<Order>> =
        Singles.zip(
            database.orderDao().getByIds(orderIds).map { list -> list.map { it.toOrder() } },
            database.fineDao().getAllOrderFines().map { list -> list.map { it.toFine() }.associateBy { it.id } }
        ) { orders, fines ->
            // toOrder keeps the order's fine id in cachedDate.
            orders.forEach { order -> order.cachedDate?.let { fineId -> order.fine = fines[fineId] } }
            orders
        }
}
