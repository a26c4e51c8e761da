/*
 * Handles the user's one-time app rating. requestRate logs an analytics event at once. After a
 * delay on the main thread, it runs the positive action for a rate of 4 or 5 and the negative one
 * otherwise, then stores the rated flag. Once the flag is stored, later calls return at once.
 * showRateDialog opens the support dialog from an attached fragment.
 */
package app.inject

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import ru.syredex.android.common.app.App
import ru.syredex.android.support.SupportDialogFragment
import ru.rostaxes.android.R

/**
 * Класс для работы с нотификацией пользовательского рейтинга приложения.
 * Рейтинг можно поставить только один раз.
 */
object AppRateManager {

    private const val SHOW_DIALOG_DELAY_MILLIS = 500L

    private const val KEY_SP_IS_APP_RATED = "sp_key_app_is_rated"
    private const val KEY_SP_APP_RATE_SHOW_TIME = "sp_key_app_rate_show_time"

    private val preferences = App.appComponent.preferences()

    private val highRateRange = 4..5
    private val lowRateRange = 1..3

    fun requestRate(
        rate: Int,
        from: RateSource,
        positiveRateAction: () -> Unit,
        negativeRateAction: () -> Unit,
        setRated: Boolean = true,
        delayMillis: Long = SHOW_DIALOG_DELAY_MILLIS
    ) {
        // The flag is read at call time, before the delay, and is written only when the posted
        // block runs.
        if (this.isRated()) return

        logRateEvent(rate, from)

        Handler(Looper.getMainLooper()).postDelayed(
            {
                if (isRateInRange(rate)) {
                    positiveRateAction()
                } else {
                    negativeRateAction()
                }

                // Passing setRated = false leaves the flag unset, so later requestRate calls are
                // not blocked.
                if (setRated) {
                    setRated(true)
                }
            },
            delayMillis
        )
    }

    /**
     * @param owner владелец создаваемого диалога рейтинга. Если [owner] отсоединен -
     * диалог не будет показан и функция [actionAfterOpen] не выполнится
     */
    fun showRateDialog(
        owner: Fragment,
        rate: Int = 0,
        closeable: Boolean,
        actionAfterOpen: () -> Unit = {}
    ) {
        if (!owner.isAdded) return

        owner.activity?.run {
            // A rate of 0 or below, the default, gives an empty header instead of the template
            // with the number.
            val dialogHeader = if (rate > 0) getString(R.string.app_rate_support_template, rate) else ""
            val dialog = SupportDialogFragment.newInstance(dialogHeader, closeable)
            dialog.show(supportFragmentManager, null)
        }

        // Runs whenever the owner is added, even if its activity was null and no dialog was shown.
        actionAfterOpen()
    }

    /** Сохранена ли установка рейтинга пользователем */
    fun isRated() = preferences.getBoolean(KEY_SP_IS_APP_RATED, false)

    fun getRateShowTime() = preferences.getLong(KEY_SP_APP_RATE_SHOW_TIME, 0)

    /**
     * True only for 4 or 5: 3 is in the low range, and 0 or 6 are in neither, so all three give
     * false.
     */
    fun isRateInRange(rate: Int): Boolean = rate !in lowRateRange && rate in highRateRange

    /**
     * Записывает, что приложение рейтингавали
     */
    fun setRated(isRated: Boolean) {
        preferences.putBoolean(KEY_SP_IS_APP_RATED, isRated)
    }

    fun setRateShowTime(time: Long) {
        preferences.putLong(KEY_SP_APP_RATE_SHOW_TIME, time)
    }

    /**
     * Sends one event whose two parameter names come from string resources, carrying the raw rate
     * and the source's string value.
     */
    fun logRateEvent(value: Int, from: RateSource) {
        val appComponent = App.appComponent
        val context = appComponent.context()
        val analytics = appComponent.analyticsManager()

        val args = mapOf(
            context.getString(R.string.event_app_rate_value) to value,
            context.getString(R.string.event_app_rate_from) to from.value
        )

        analytics.sendEvent(R.string.event_app_rate, args)
    }

    /** Место в приложении, откуда был вызван диалог рейтинга */
    enum class RateSource(val value: String) {
        /** Экран помощи */
        HELP("help"),

        /** Экран списка штрафов */
        FINES_LIST("fines_list"),

        /** Экран успешной оплаты штрафа */
        PAYMENT_SUCCESS("payment_success")
    }
}
