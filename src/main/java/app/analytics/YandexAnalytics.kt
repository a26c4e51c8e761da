/*
 * Reports analytics through the YandexMetrica library. init must activate it with an API key read
 * from resources and the app version. After that, trackPurchase and sendEvent forward events by
 * name. Neither method uses the source argument. The static helpers in the companion update the
 * user profile: its ID, counters, numbers and notification state, each through its own
 * reportUserProfile call.
 */
package app.analytics

import android.app.Application
import android.content.Context
import app.inject.getAppVersionName
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import com.yandex.metrica.profile.Attribute
import com.yandex.metrica.profile.UserProfile
import ru.rostaxes.android.R
import java.math.BigDecimal
import java.math.RoundingMode

class YandexAnalytics(private val context: Context) : AnalyticsSink {

    override fun init() {
        val apiKey = context.getString(R.string.yandex_metrica_api_key)
        val clientBuilder = YandexMetricaConfig.newConfigBuilder(apiKey)
            .withAppVersion(context.getAppVersionName())
            .build()
        YandexMetrica.activate(context, clientBuilder)
        // The context must be the Application itself. Any other Context here throws
        // ClassCastException.
        YandexMetrica.enableActivityAutoTracking(context as Application)
    }

    override fun trackPurchase(amount: BigDecimal, quantity: Int, category: String, source: String?) {
        val eventName = context.getString(R.string.event_purchase)
        // The amount is kept in whole units with two decimals. For example, 12.345 is sent as
        // "12.35", not as the hundredths that ServerEventTracker sends.
        val params = mapOf(
            "value" to amount.setScale(2, RoundingMode.HALF_UP).toPlainString(),
            "quantity" to quantity,
            "category" to category,
        )
        YandexMetrica.reportEvent(eventName, params)
    }

    override fun sendEvent(event: String, params: Map<String, Any?>, source: String?) {
        YandexMetrica.reportEvent(event, params)
    }

    companion object {
        /**
         * Sets the profile ID and also stores the same value as the custom string attribute
         * "userid", so the ID appears in both places.
         */
        fun setUserIdentifier(userId: String) {
            setUserId(userId)
            reportUserId(userId)
        }

        /**
         * The delta adds to the stored counter. Two calls with 1.0 give 2.0, and a negative delta
         * lowers it.
         */
        fun setCustomCounter(key: String, delta: Double) {
            YandexMetrica.reportUserProfile(
                UserProfile.newBuilder()
                    .apply(Attribute.customCounter(key).withDelta(delta))
                    .build()
            )
        }

        fun setNotificationsEnabled(enabled: Boolean) {
            YandexMetrica.reportUserProfile(
                UserProfile.newBuilder()
                    .apply(Attribute.notificationsEnabled().withValue(enabled))
                    .build()
            )
        }

        fun setCustomNumber(key: String, newValue: Number) {
            YandexMetrica.reportUserProfile(
                UserProfile.newBuilder()
                    .apply(Attribute.customNumber(key).withValue(newValue.toDouble()))
                    .build()
            )
        }

        private fun reportUserId(userIdentifier: String) {
            YandexMetrica.reportUserProfile(
                UserProfile.newBuilder()
                    .apply(Attribute.customString("userid").withValue(userIdentifier))
                    .build()
            )
        }

        private fun setUserId(userIdentifier: String) {
            YandexMetrica.setUserProfileID(userIdentifier)
        }
    }
}
