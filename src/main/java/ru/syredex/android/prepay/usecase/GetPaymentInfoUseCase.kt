/*
 * Builds a payment info result for a set of debt ids by chaining several use-case requests into
 * one Single. If the caller passes an earlier result and does not ask for a reload, that result is
 * returned instead. A new PaymentInfoResult is created once the first two requests finish; each
 * later step fills more of its fields through setters and passes the same instance on. Later
 * requests depend on earlier answers: the total amount feeds the payment system request, and the
 * payment system it returns feeds the merchants request. The result is Parcelable, and its
 * hand-written creator must read fields in exactly the order writeToParcel writes them.
 */
package ru.syredex.android.prepay.usecase

import io.reactivex.rxkotlin.Singles
import android.os.Parcel
import android.os.Parcelable
import io.reactivex.Single
import app.inject.applyIoMainSingle
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.payment.PaymentTypesModel.PaymentTypes
import ru.syredex.android.prepay.entity.ActiveMerchantsResponse
import ru.syredex.android.prepay.entity.AmountInfo
import ru.syredex.android.prepay.entity.PayeeInfo
import ru.syredex.android.prepay.entity.Person
import app.action.SingleArgAction
import kotlinx.parcelize.parcelableCreator

/**
 * An error from any step fails the whole Single, since no step recovers or falls back to defaults.
 */
class GetPaymentInfoUseCase(
    private val getFioUseCase: PaymentInfoUseCase,
    private val getAmountForOrdinancesUseCase: PartialPaymentUseCase,
    private val getPaymentSystemUseCase: PaymentRequestUseCase,
    private val getActiveMerchantsUseCase: PaymentSystemUseCase,
    private val paymentTypesModel: PaymentTypesModel,
    private val getPayeeInfoUseCase: PayeeInfoUseCase
) : SingleArgAction<GetPaymentInfoUseCase.Params, GetPaymentInfoUseCase.PaymentInfoResult>() {

    /**
     * Непосредственно загрузка данных для информации о плательщике и платеже
     *
     * @return - данные для информации о плательщике и платеже
     */
    override fun run(params: Params): Single<PaymentInfoResult> =
        loadPaymentInfo(params).applyIoMainSingle()

    /**
     * Returns the same chain as run but without the applyIoMainSingle transformer, so a caller
     * that composes it into another stream gets it untransformed.
     */
    fun loadPaymentInfo(params: Params) = getPaymentInfoOrLoad(params)

    /**
     * Загружаем данные для информации о плательщике и платеже если нет закэшированных
     *
     * @return - данные для информации о плательщике и платеже
     */
    private fun getPaymentInfoOrLoad(params: Params): Single<PaymentInfoResult> =
        when {
            // The passed result is used only when both conditions hold: a non-null result with
            // isNeedToReloadPaymentInfo = true still goes to getData, and a null result always
            // loads, whatever the flag says.
            params.paymentInfoResult != null && !params.isNeedToReloadPaymentInfo -> {
                // Emits the passed instance as is, without making any request.
                Single.just(params.paymentInfoResult)
            }
            else -> getData(params)
        }

    /**
     * Загружаем данные
     *  - [getFioUseCase]
     *  - [getAmountForOrdinancesUseCase]
     *  - [getPaymentSystemUseCase]
     *  - [getActiveMerchantsUseCase]
     *  - [getPayeeInfoUseCase], если это один налог
     *  - [paymentTypesModel]
     *
     * @return - данные для информации о плательщике и платеже
     */
    private fun getData(params: Params): Single<PaymentInfoResult> =
        Singles.zip(
            getFioUseCase.request(PaymentInfoUseCase.Params(params.ids, params.paymentType)),
            getAmountForOrdinancesUseCase.request(
                PartialPaymentUseCase.Params(
                    params.ids,
                    params.paymentType,
                    params.partialAmount ?: 0
                )
            )
        )
            .map {
                // A new result starts from the constructor defaults, so any field a later step
                // does not set, such as payeeInfoList when payees are not requested, stays an
                // empty list, zero or default.
                val res = PaymentInfoResult()
                // it.first is the name response, and setPerson turns any null name part into an
                // empty string.
                res.setPerson(it.first.lastName, it.first.firstName, it.first.patronymic)
                // The totalAmount set here is read in the next flatMap as the amount for the
                // payment system request, so this step must run first.
                res.setAmounts(it.second.amountsInfo, it.second.totalAmount, it.second.totalFeeAmount)
                return@map res
            }.flatMap { result ->
                val isCheckoutPaymentRequest = (params.partialAmount ?: 0) > 0
                // isCheckoutPaymentRequest is true only for a positive partial amount: null or 0
                // give false, while 500 gives true. The same null is sent as 0 to the partial
                // payment request above.
                getPaymentSystemUseCase.request(
                    PaymentRequestUseCase.Params(
                        params.ids,
                        params.paymentType,
                        result.totalAmount,
                        isCheckoutPaymentRequest
                    )
                ).flatMap { paymentSystemData ->
                    getActiveMerchantsUseCase.request(
                        PaymentSystemUseCase.Params(
                            paymentSystemData.paymentSystem,
                            params.paymentType
                        )
                    ).map {
                        // The payment system and its payable ids come from the outer response, and
                        // the merchants and auth methods come from the inner one, so both are
                        // written only after the merchants request succeeds.
                        result.setPaymentSystem(
                            paymentSystemData.paymentSystem,
                            paymentSystemData.canBePaidIds
                        )
                        result.setMerchantsAndAuthMethods(it.activeMerchants, it.cardAuthMethods)
                        return@map result
                    }
                }
            }.flatMap { result ->
                if (params.ids.size == 1 && params.paymentType == DebtType.TAX) {
                    // Payees are requested only for exactly one id of type TAX. For example, ids
                    // [42] with TAX load payees, while [1, 2] with TAX, or [42] with another type,
                    // keep the default empty payeeInfoList.
                    getPayeeInfoUseCase.requestPayees(PayeeInfoUseCase.Params(params.ids, params.paymentType)).map {
                        result.setPayeeInfoList(it)
                        return@map result
                    }
                } else {
                    // Wraps the unchanged result so that both branches give a Single of the same
                    // type to the next flatMap.
                    Single.fromCallable { result }
                }
            }.flatMap { result ->
                paymentTypesModel.refreshPaymentTypes()
                    .andThen(Single.just(result))
            }.flatMap { result ->
                // get payment types
                paymentTypesModel.getPaymentTypesOnce().map {
                    // getPaymentTypesOnce runs only after refreshPaymentTypes has completed in the
                    // previous step, so the types stored here are read after the refresh.
                    result.setPaymentTypes(it)
                    result
                }
            }

    /**
     * ids go to every request in the chain, and a null partialAmount is treated as 0. A non-null
     * paymentInfoResult with isNeedToReloadPaymentInfo false lets the use case skip all loading.
     */
    data class Params(
        val ids: List<Long>,
        val paymentType: DebtType,
        val partialAmount: Long? = null,
        val paymentInfoResult: PaymentInfoResult? = null,
        val isNeedToReloadPaymentInfo: Boolean = false
    )

    /**
     * Общая структура данных
     *
     * @property person - ФИО плательщика
     * @property amountsInfo - список постановлений(сумма, ID)
     * @property totalAmount - общая сумма постановлений
     * @property totalFeeAmount - комиссия
     * @property paymentSystem - платежная система
     * @property canBePaidIds - ID, которые можно оплатить
     * @property activeMerchants - платежные сервисы
     * @property cardAuthMethods - способы аутентификации карты
     * @property paymentTypes - способы оплаты
     * @property payeeInfoList - список получателей платежа
     */
    class PaymentInfoResult(
        person: Person = Person(""),
        amountsInfo: List<AmountInfo> = emptyList(),
        totalAmount: Long = 0,
        totalFeeAmount: Long = 0,
        paymentSystem: String = "",
        canBePaidIds: List<Long> = emptyList(),
        activeMerchants: List<ActiveMerchantsResponse.Merchant> = emptyList(),
        cardAuthMethods: List<ActiveMerchantsResponse.CardAuthMethod> = emptyList(),
        paymentTypes: PaymentTypes = PaymentTypes(),
        payeeInfoList: List<PayeeInfo> = emptyList()
    ) : Parcelable {
        /**
         * Anyone can read these properties, but they change only through the setter methods below,
         * which the loading chain calls step by step on a single instance.
         */
        var person: Person = person
            private set
        var amountsInfo: List<AmountInfo> = amountsInfo
            private set
        var totalAmount: Long = totalAmount
            private set
        var totalFeeAmount: Long = totalFeeAmount
            private set
        var paymentSystem: String = paymentSystem
            private set
        var canBePaidIds: List<Long> = canBePaidIds
            private set
        var activeMerchants: List<ActiveMerchantsResponse.Merchant> = activeMerchants
            private set
        var cardAuthMethods: List<ActiveMerchantsResponse.CardAuthMethod> = cardAuthMethods
            private set
        var paymentTypes: PaymentTypes = paymentTypes
            private set
        var payeeInfoList: List<PayeeInfo> = payeeInfoList
            private set

        fun setMerchantsAndAuthMethods(
            activeMerchants: List<ActiveMerchantsResponse.Merchant>,
            cardAuthMethods: List<ActiveMerchantsResponse.CardAuthMethod>
        ) {
            this.activeMerchants = activeMerchants
            this.cardAuthMethods = cardAuthMethods
        }

        fun setAmounts(amountsInfo: List<AmountInfo>, totalAmount: Long, totalFeeAmount: Long) {
            this.amountsInfo = amountsInfo
            this.totalAmount = totalAmount
            this.totalFeeAmount = totalFeeAmount
        }

        fun setPerson(lastName: String?, firstName: String?, patronymic: String?) {
            this.person = Person(
                lastName ?: "",
                firstName ?: "",
                patronymic ?: ""
            )
        }

        fun setPayeeInfoList(payeeInfoList: List<PayeeInfo>) {
            this.payeeInfoList = payeeInfoList
        }

        fun setPaymentSystem(paymentSystem: String, canBePaidIds: List<Long>) {
            this.paymentSystem = paymentSystem
            this.canBePaidIds = canBePaidIds
        }

        fun setPaymentTypes(paymentTypes: PaymentTypes) {
            this.paymentTypes = paymentTypes
        }

        /**
         * Zero means the parcel holds no file descriptors or other special objects.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Compares all ten properties by value. A property added to the class must also be added
         * here and to hashCode, toString, writeToParcel and the creator.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PaymentInfoResult) return false
            if (person != other.person) return false
            if (amountsInfo != other.amountsInfo) return false
            if (totalAmount != other.totalAmount) return false
            if (totalFeeAmount != other.totalFeeAmount) return false
            if (paymentSystem != other.paymentSystem) return false
            if (canBePaidIds != other.canBePaidIds) return false
            if (activeMerchants != other.activeMerchants) return false
            if (cardAuthMethods != other.cardAuthMethods) return false
            if (paymentTypes != other.paymentTypes) return false
            if (payeeInfoList != other.payeeInfoList) return false
            return true
        }

        /**
         * Combines the same ten properties as equals with the usual multiply-by-31 scheme, so
         * equal results give equal hashes.
         */
        override fun hashCode(): Int {
            var result = person.hashCode()
            result = 31 * result + amountsInfo.hashCode()
            result = 31 * result + totalAmount.hashCode()
            result = 31 * result + totalFeeAmount.hashCode()
            result = 31 * result + paymentSystem.hashCode()
            result = 31 * result + canBePaidIds.hashCode()
            result = 31 * result + activeMerchants.hashCode()
            result = 31 * result + cardAuthMethods.hashCode()
            result = 31 * result + paymentTypes.hashCode()
            result = 31 * result + payeeInfoList.hashCode()
            return result
        }

        /**
         * Prints all ten properties in declaration order.
         */
        override fun toString(): String {
            return "PaymentInfoResult(person=" + person + ", amountsInfo=" + amountsInfo +
                ", totalAmount=" + totalAmount + ", totalFeeAmount=" + totalFeeAmount +
                ", paymentSystem=" + paymentSystem + ", canBePaidIds=" + canBePaidIds +
                ", activeMerchants=" + activeMerchants + ", cardAuthMethods=" + cardAuthMethods +
                ", paymentTypes=" + paymentTypes + ", payeeInfoList=" + payeeInfoList + ")"
        }

        /**
         * Writes in a fixed order that createFromParcel mirrors exactly: person, amounts, total,
         * fee, payment system, payable ids, merchants, auth methods, payment types, payees.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {

            person.writeToParcel(out, flags)
            // The size written before each list tells the reader how many elements to read back;
            // two amounts are written as 2 followed by two AmountInfo entries.
            out.writeInt(amountsInfo.size)
            for (amountInfo in amountsInfo) {
                amountInfo.writeToParcel(out, flags)
            }
            out.writeLong(totalAmount)
            out.writeLong(totalFeeAmount)
            out.writeString(paymentSystem)
            out.writeInt(canBePaidIds.size)
            for (canBePaidId in canBePaidIds) {
                out.writeLong(canBePaidId)
            }
            out.writeInt(activeMerchants.size)
            for (activeMerchant in activeMerchants) {
                activeMerchant.writeToParcel(out, flags)
            }
            out.writeInt(cardAuthMethods.size)
            for (cardAuthMethod in cardAuthMethods) {
                cardAuthMethod.writeToParcel(out, flags)
            }
            // paymentTypes is written with no size or null marker, and PaymentTypes' own creator
            // reads it back from this same position.
            paymentTypes.writeToParcel(out, flags)
            out.writeInt(payeeInfoList.size)
            for (payeeInfo in payeeInfoList) {
                payeeInfo.writeToParcel(out, flags)
            }
        }

        /**
         * Reads values strictly in the order writeToParcel wrote them, since reading one field out
         * of order shifts every later read.
         */
        class PaymentInfoResultCreator : Parcelable.Creator<PaymentInfoResult> {
            override fun createFromParcel(parcel: Parcel): PaymentInfoResult {
                val person =
                    Person.CREATOR.createFromParcel(parcel)

                // The same size variable is reused for each list count read below.
                var size = parcel.readInt()
                val amountsInfo = ArrayList<AmountInfo>(size)
                for (i in 0 until size) {
                    amountsInfo.add(parcelableCreator<AmountInfo>().createFromParcel(parcel))
                }

                val totalAmount = parcel.readLong()
                val totalFeeAmount = parcel.readLong()
                // A null string read from the parcel becomes an empty string, matching the
                // non-null property type.
                val paymentSystem = parcel.readString() ?: ""

                size = parcel.readInt()
                val canBePaidIds = ArrayList<Long>(size)
                for (i in 0 until size) {
                    canBePaidIds.add(parcel.readLong())
                }

                size = parcel.readInt()
                val activeMerchants = ArrayList<ActiveMerchantsResponse.Merchant>(size)
                for (i in 0 until size) {
                    activeMerchants.add(parcelableCreator<ActiveMerchantsResponse.Merchant>().createFromParcel(parcel))
                }

                size = parcel.readInt()
                val cardAuthMethods =
                    ArrayList<ActiveMerchantsResponse.CardAuthMethod>(size)
                for (i in 0 until size) {
                    cardAuthMethods.add(parcelableCreator<ActiveMerchantsResponse.CardAuthMethod>().createFromParcel(parcel))
                }

                val paymentTypes = parcelableCreator<PaymentTypes>().createFromParcel(parcel)

                size = parcel.readInt()
                val payeeInfoList = ArrayList<PayeeInfo>(size)
                for (i in 0 until size) {
                    payeeInfoList.add(PayeeInfo.CREATOR.createFromParcel(parcel))
                }

                // Rebuilds through the constructor, so the restored object is complete without
                // calling any setter.
                return PaymentInfoResult(
                    person, amountsInfo, totalAmount, totalFeeAmount,
                    paymentSystem, canBePaidIds, activeMerchants, cardAuthMethods,
                    paymentTypes,
                    payeeInfoList
                )
            }

            /**
             * Required by Parcelable.Creator; returns an array of the given length with every slot
             * null.
             */
            override fun newArray(size: Int): Array<PaymentInfoResult?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PaymentInfoResult> = PaymentInfoResultCreator()
        }
    }
}
