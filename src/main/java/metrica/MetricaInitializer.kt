package metrica

import android.app.Application
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import ru.rostaxes.android.R

/**
 * Activates AppMetrica with the app's API key. App calls this first in the main process, before the
 * app component exists, so events reported later by the analytics sinks have a configured SDK.
 */
object MetricaInitializer {

    fun initialize(application: Application) {
        val apiKey = application.getString(R.string.yandex_metrica_api_key)
        val config = YandexMetricaConfig.newConfigBuilder(apiKey).build()
        YandexMetrica.activate(application, config)
    }
}
