/*
 * Fetches context offers for the fines and tax list screens, caches each list as JSON in
 * preferences and publishes it through a per-screen BehaviorSubject. At construction each subject
 * is seeded from the cached JSON, so observers get the last known list before any refresh. A
 * refresh call replaces that screen's request and, when it completes, saves and emits the new
 * list. Separately it decides which offer types are available, from offersById set by callers and
 * a counter kept in preferences.
 */
package app.review

import android.content.Context
import api.FinesApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.inject.print
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.BehaviorSubject
import ru.syredex.android.common.entities.ContextOffer
import ru.syredex.android.common.entities.Offer
import ru.syredex.android.common.notification.NotificationHelper
import ru.syredex.android.common.utils.Screen

class ContextOffersManager(
    private val context: Context,
    private val preferencesManager: AppPreferences,
    private val api: FinesApi,
    private val moshi: Moshi
) {

    /**
     * Filled in by callers; isAvailable treats a missing type as unavailable.
     */
    var offersById: Map<OfferType, Offer> = emptyMap()

    private var offerCount = preferencesManager.getInt(PREF_OFFER_COUNT, 0)

    /**
     * Seeded before any network call, so a new observer immediately receives the cached list, or
     * an empty one.
     */
    private val finesContextOffersSubject: BehaviorSubject<List<ContextOffer>> =
        BehaviorSubject.createDefault(getLastContextOffers(PREF_FINES_CONTEXT_OFFERS))
    fun observeFinesContextOffers(): Flowable<List<ContextOffer>> =
        finesContextOffersSubject.toFlowable(BackpressureStrategy.LATEST)

    private val taxesContextOffersSubject: BehaviorSubject<List<ContextOffer>> =
        BehaviorSubject.createDefault(getLastContextOffers(PREF_TAXES_CONTEXT_OFFERS))
    fun observeTaxesContextOffers(): Flowable<List<ContextOffer>> =
        taxesContextOffersSubject.toFlowable(BackpressureStrategy.LATEST)

    /**
     * These start disposed so the first refresh can dispose them without a null check.
     */
    private var finesDisposable: Disposable = Disposables.disposed()
    private var taxesDisposable: Disposable = Disposables.disposed()

    fun isAvailable(id: OfferType): Boolean {
        return when (id) {
            OfferType.PUSH -> offersById[OfferType.PUSH] != null &&
                    !NotificationHelper.areNotificationsEnabled(context) && offerCount == 3
            OfferType.GALMELOR -> offersById[OfferType.GALMELOR] != null
            OfferType.AFTER_REG -> offersById[OfferType.AFTER_REG] != null
            else -> false
        }
    }

    /**
     * The stored value returns to 0 on reaching 3, but the field keeps counting. From 0, three
     * calls leave 3 in memory (so PUSH can show) and 0 stored; a fourth leaves 4 in memory, so
     * PUSH stays unavailable for the rest of that session.
     */
    fun incrementOfferCount() {
        saveOfferCount(++offerCount)
        if (offerCount >= 3) {
            saveOfferCount(0)
        }
    }

    /**
     * Disposing first drops any response still pending for the same screen, so an older request
     * cannot overwrite a newer one.
     */
    fun refreshFinesOffers() {
        finesDisposable.dispose()
        finesDisposable = loadContextOffers(Screen.FINE_LIST)
    }

    fun refreshTaxOffers() {
        taxesDisposable.dispose()
        taxesDisposable = loadContextOffers(Screen.TAX_LIST)
    }

    private fun saveContextOffers(contextOffers: List<ContextOffer>, key: String) {
        val type = Types.newParameterizedType(List::class.java, ContextOffer::class.java)
        val contextOffersString = moshi.adapter<List<ContextOffer>>(type).toJson(contextOffers)
        preferencesManager.putString(key, contextOffersString)
    }

    private fun saveOfferCount(count: Int) {
        preferencesManager.putInt(PREF_OFFER_COUNT, count)
    }

    /**
     * A blank value and JSON that fails to parse both yield an empty list; parse errors are only
     * logged.
     */
    private fun getLastContextOffers(key: String): List<ContextOffer> {
        val contextOffersString = preferencesManager.getString(key)

        if (contextOffersString.isBlank()) {
            return emptyList()
        }

        try {
            val type = Types.newParameterizedType(List::class.java, ContextOffer::class.java)
            val adapter = moshi.adapter<List<ContextOffer>>(type)
            return adapter.fromJson(contextOffersString).orEmpty()
        } catch (e: Exception) {
            e.print()
            // продолжаем выполнение
        }
        return emptyList()
    }

    private fun loadContextOffers(screen: Screen): Disposable =
        api.getContextOffers(screen.value)
            .map { it.contextOffers }
            .onErrorReturn {
                it.print()
                emptyList()
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe({
                // This runs on the io scheduler, so the subjects emit off the main thread; offers
                // for any other screen are discarded.
                when (screen) {
                    Screen.FINE_LIST -> {
                        saveContextOffers(it, PREF_FINES_CONTEXT_OFFERS)
                        finesContextOffersSubject.onNext(it)
                    }
                    Screen.TAX_LIST -> {
                        saveContextOffers(it, PREF_TAXES_CONTEXT_OFFERS)
                        taxesContextOffersSubject.onNext(it)
                    }
                    else -> {
                        // ничего не делаем
                    }
                }
            }, {
                it.print()
            })

    enum class OfferType(val value: Int) {
        UNKNOWN(-1),
        PUSH(31),
        GALMELOR(45),
        AFTER_REG(50);

        companion object {
            /**
             * Unrecognised values map to UNKNOWN: 45 gives GALMELOR, while 99 gives UNKNOWN, which
             * isAvailable reports as false.
             */
            fun fromValue(value: Int) =
                values().firstOrNull { it.value == value } ?: UNKNOWN
        }
    }

    companion object {
        private const val PREF_FINES_CONTEXT_OFFERS = "pref_fines_context_offers"
        private const val PREF_TAXES_CONTEXT_OFFERS = "pref_taxes_context_offers"
        private const val PREF_OFFER_COUNT = "pref_offer_count"
    }
}
