package app.inject

import android.content.Context
import android.util.Base64
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import io.reactivex.Single
import io.reactivex.SingleEmitter
import org.json.JSONArray
import org.json.JSONObject
import ru.syredex.android.prepay.entity.ActiveMerchantsResponse.CardAuthMethod
import ru.syredex.android.prepay.entity.ActiveMerchantsResponse.Merchant
import java.util.concurrent.Executors

class GooglePayHelper {

    companion object {
        private val readinessExecutor = Executors.newSingleThreadExecutor()
    }

    fun isReadyToPay(paymentsClient: PaymentsClient): Single<Boolean> {
        return Single.create { emitter -> subscribeReadiness(this, paymentsClient, emitter) }
    }

    private fun subscribeReadiness(
        googlePayHelper: GooglePayHelper,
        paymentsClient: PaymentsClient,
        emitter: SingleEmitter<Boolean>
    ) {
        googlePayHelper.checkReadyToPay(paymentsClient, emitter::onSuccess)
    }

    /**
     * Проверяет готовность клиента к оплате через Google Pay и передает результат в [onReady].
     */
    private fun checkReadyToPay(
        paymentsClient: PaymentsClient,
        onReady: (Boolean) -> Unit
    ) {
        val supportedMethods = listOf(
            CardAuthMethod.PAN_ONLY,
            CardAuthMethod.CRYPTOGRAM_3DS
        )
        val readyRequestJson = isReadyToPayJson(supportedMethods).toString()
        val request = IsReadyToPayRequest.fromJson(readyRequestJson)
        val task = paymentsClient.isReadyToPay(request)
        task.addOnCompleteListener(
            readinessExecutor
        ) { completedTask ->
            onReadyResult(onReady, completedTask)
        }
    }

    /**
     * Создает [PaymentsClient] для боевой среды со светлой темой.
     *
     * @param context контекст.
     * @return созданный [PaymentsClient].
     */
    fun createPaymentsClient(context: Context): PaymentsClient {
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
            .setTheme(WalletConstants.THEME_LIGHT).build()
        val paymentsClient = Wallet.getPaymentsClient(context, walletOptions)

        return paymentsClient
    }

    fun createPaymentDataRequest(
        price: String,
        cardAuthMethods: List<CardAuthMethod>,
        merchant: Merchant?,
    ): PaymentDataRequest {
        val request =
            paymentDataJson(price, cardAuthMethods, merchant)
        return PaymentDataRequest.fromJson(request.toString())
    }

    /**
     * Извлекает токен платежа из JSON с данными платежа.
     *
     * @param json данные платежа в формате JSON.
     * @return токен в Base64 без переводов строк или null, если токена нет.
     */
    fun extractToken(json: String): String? {
        val paymentMethodData = JSONObject(json)
        if (!(paymentMethodData.has("paymentMethodData"))) return null
        val data = paymentMethodData.getJSONObject("paymentMethodData")
        if (!(data.has("tokenizationData"))) return null
        val tokenizationData = data.getJSONObject("tokenizationData")
        if (!(tokenizationData.has("token"))) return null
        val token = tokenizationData.getString("token")
        val encodedToken = Base64.encodeToString(token.toByteArray(), Base64.DEFAULT)
        return encodedToken.replace("\n", "")
    }

    /**
     * Передает результат запроса готовности в [onReady]; при ошибке API передает false.
     *
     * @param task результат вызова [PaymentsClient.isReadyToPay].
     */
    private fun onReadyResult(onReady: (Boolean) -> Unit, task: Task<Boolean>) {
        try {
            val result =
                task.getResult(ApiException::class.java)
            onReady(result ?: false)
        } catch (exception: ApiException) {
            ignore(exception)
            onReady(false)
        }
    }

    /**
     * Преобразует список [CardAuthMethod] в [JSONArray] для отправки в PaymentsClient.
     * Для пустого списка возвращает только CRYPTOGRAM_3DS.
     *
     * @param cardAuthMethods методы аутентификации карты.
     * @return [JSONArray] для отправки в PaymentsClient.
     */
    private fun cardAuthMethodsJson(cardAuthMethods: List<CardAuthMethod>): JSONArray {
        return if (cardAuthMethods.isEmpty()) {
            JSONArray()
                .put("CRYPTOGRAM_3DS")
        } else {
            val list = cardAuthMethods.map(CardAuthMethod::name)
            JSONArray(list)
        }
    }

    /**
     * Возвращает поддерживаемые платежные сети в виде [JSONArray]
     * для отправки в PaymentsClient.
     *
     * @return [JSONArray] для отправки в PaymentsClient.
     */
    private fun cardNetworksJson(): JSONArray {
        return JSONArray()
            .put("AMEX")
            .put("DISCOVER")
            .put("MASTERCARD")
            .put("VISA")
    }

    /**
     * Описывает способ оплаты картой для "Google Pay API".
     *
     * @param cardAuthMethods методы аутентификации карты.
     * @return объект JSON с разрешенными методами аутентификации и платежными сетями.
     */
    private fun cardPaymentMethodJson(cardAuthMethods: List<CardAuthMethod>): JSONObject {
        return JSONObject()
            .put("type", "CARD")
            .put(
                "parameters",
                JSONObject()
                    .put("allowedAuthMethods", cardAuthMethodsJson(cardAuthMethods))
                    .put("allowedCardNetworks", cardNetworksJson())
            )
    }

    private fun baseRequestJson(): JSONObject {
        return JSONObject()
            .put("apiVersion", 2)
            .put("apiVersionMinor", 0)
    }

    private fun tokenizationJson(
        cardAuthMethods: List<CardAuthMethod>,
        merchant: Merchant?
    ): JSONObject {
        val gateway = JSONObject()
            .put("type", "PAYMENT_GATEWAY")
            .put(
                "parameters", JSONObject()
                    .put("gateway", merchant?.gateway ?: "payture")
                    .put("gatewayMerchantId", merchant?.gatewayMerchantId
                        ?: "YOUR_GATEWAY_MERCHANT_ID")
            )
        return cardPaymentMethodJson(cardAuthMethods)
            .put("tokenizationSpecification", gateway)
    }

    /**
     * Описывает конфигурацию запроса, чтобы определить готовность клиента к оплате.
     *
     * @param cardAuthMethods методы аутентификации карты.
     * @return объект JSON, описывающий запрос, чтобы определить готовность клиента к оплате.
     */
    private fun isReadyToPayJson(cardAuthMethods: List<CardAuthMethod>): JSONObject {
        return baseRequestJson()
            .put(
                "allowedPaymentMethods", JSONArray()
                    .put(cardPaymentMethodJson(cardAuthMethods))
            )
    }

    /**
     * Описывает данные для запроса платежа.
     *
     * @param cardAuthMethods методы аутентификации карты.
     * @return объект JSON, из которого создается [PaymentDataRequest].
     */
    private fun paymentDataJson(
        price: String,
        cardAuthMethods: List<CardAuthMethod>,
        merchant: Merchant?
    ): JSONObject {
        val paymentDataRequest =
            baseRequestJson()
        paymentDataRequest.put(
            "allowedPaymentMethods", JSONArray().put(tokenizationJson(cardAuthMethods, merchant))
        )
        paymentDataRequest.put("transactionInfo", transactionInfoJson(price))
        return paymentDataRequest
    }

    /**
     * Предоставляет информацию о транзакции.
     *
     * @param price общая сумма.
     * @return информация о транзакции в формате JSON.
     */
    private fun transactionInfoJson(price: String): JSONObject {
        val info = JSONObject()
        info.put("totalPrice", price)
        info.put("totalPriceStatus", "FINAL")
        info.put("currencyCode", "RUB")
        return info
    }
}
