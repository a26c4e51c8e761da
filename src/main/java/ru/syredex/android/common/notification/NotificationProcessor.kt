/*
 * Handles an incoming push by logging it and replacing its tax ids with those parsed from the
 * action link. For pushes with a tracking id, a FAIL push re-enqueues the token upload, and any
 * other push reports RECEIVE. It then ensures a profile exists and invalidates caches on the IO
 * scheduler, reports SHOW and displays the push. A StringBuilder collects log text from receipt
 * onward, and the text is saved to the database only after display. NotificationData carries
 * action, id, tracking id and ids through a Parcel, with presence flags for the nullable parts.
 */
package ru.syredex.android.common.notification

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import io.reactivex.schedulers.Schedulers

import app.cache.MemCache as MemCacheManager

import io.reactivex.Completable
import io.reactivex.Single

import app.fines.FineSyncManager
import app.fines.TaxesLoader

import logging.LogEntity

import app.di.presenters.ProfileRepository

import ru.syredex.android.common.database.Database
import ru.rostaxes.android.R

import app.inject.print
import app.inject.logMessage

/**
 * Хендлер уведомлений
 *
 * @param notificationHelper вспомогательный класс для построения pushNotification
 * @param database локальная бд
 * @param notificationModel Обработчик событий связанных с пушем
 * @param syncProfileUseCase сервис синхронизации профиля
 * @param memCache сервис кэширования в памяти
 */
class NotificationProcessor(
    private val context: Context,
    private val notificationHelper: NotificationHelper,
    private val notificationModel: NotificationModel,
    private val database: Database,
    private val syncProfileUseCase: ProfileRepository,
    private val memCache: MemCacheManager,
    deeplinkResolver: DeeplinkIntentRouter,
    fineSyncModel: FineSyncManager,
    taxSyncModel: TaxesLoader,
) {

    private val taxIdsFromLinkFunction = TaxIdsFromLinkFunction(deeplinkResolver)
    private val taxListLinkFunction = TaxListLinkFunction(deeplinkResolver)
    private val markFineCacheOutdated = MarkFineCacheOutdatedFunction(fineSyncModel)
    private val markTaxCacheOutdated = MarkTaxCacheOutdatedFunction(taxSyncModel)

    /**
     * finesCache is invalidated before ordersCache starts, and an error in the first skips the
     * second.
     */
    private fun buildCacheInvalidation(): Completable =
        memCache.finesCache.invalidate()
            .andThen(memCache.ordersCache.invalidate())

    private fun buildPushHandling(push: Push): Completable {
        // fromCallable defers the check until subscription, so the fine cache marking inside it
        // runs within the chain on its scheduler.
        val invalidateCacheObservable =
            Single
                .fromCallable { shouldInvalidateCache(push, this) }
                .flatMapCompletable { shouldInvalidate ->
                    if (shouldInvalidate) buildCacheInvalidation() else Completable.complete()
                }

        // Evaluated eagerly while the chain is built, on the calling thread; only the marking
        // itself is deferred by fromAction. Here push is the fixed push, so taxIds come from the
        // link.
        val invalidateTaxCacheObservable =
            if (push.ids?.taxIds?.isNotEmpty() == true || taxListLinkFunction(push.action?.link)) {
                Completable.fromAction { markTaxCacheOutdated() }
            } else {
                Completable.complete()
            }

        return invalidateCacheObservable
            .andThen(invalidateTaxCacheObservable)
    }

    private fun logShownPush(push: Push, logMsgBuilder: StringBuilder) {
        notificationHelper.show(push)

        logMsgBuilder.append(context.getString(R.string.logs_show_new_push))

        saveLog(logMsgBuilder)
    }

    private fun sendFailEvent(trackingId: String) {
        notificationModel.sendEvent(0, trackingId, NotificationModel.Event.FAIL)
    }

    private fun sendPushEvent(push: Push, event: NotificationModel.Event) {
        val category = push.pushType

        // A pushType of -1 sends no event.
        if (category != -1) {
            notificationModel.sendEvent(category, push.trackingId, event)
        }
    }

    private fun saveLog(logsText: StringBuilder) {
        // The timestamp is stored in seconds, so 5,999 ms becomes 5.
        database
            .logDao()
            .insert(arrayOf(LogEntity(System.currentTimeMillis() / 1000, logsText.toString())))
            .subscribeOn(Schedulers.io())
            .subscribe({ doNothing() }, PrintErrorFunction)
    }

    fun handleReceivedPush(push: Push) {
        val logMessage = StringBuilder()

        logMessage.append(context.getString(R.string.logs_new_push))
        logMessage.append("  |||   ")
        logMessage.append(push.toString())
        logMessage.append("  |||   ")

        var fixedPush = push
        val action = fixedPush.action

        // taxIds is overwritten with ids parsed from the action link, or null when there is no
        // action. A push without ids keeps null ids.
        val pushIds = fixedPush.ids?.copy(
            taxIds = action?.let { taxIdsFromLinkFunction(action.link) },
        )
        fixedPush = fixedPush.copy(ids = pushIds)

        logMessage(Log.DEBUG, "new push received: originalPush:$push, fixedPush:$fixedPush")

        // Pushes without a tracking id are only written to logcat, and nothing is shown, reported
        // or saved to the database.
        if (push.hasTrackingId()) {
            // FAIL pushes report FAIL with category 0 rather than the push's type, and they are
            // never shown.
            if (push.type === Push.DisplayType.FAIL) {
                SendTokenWorker.enqueue(context)

                sendFailEvent(push.trackingId)
            } else {
                sendPushEvent(push, NotificationModel.Event.RECEIVE)

                // getOrCreate must complete before cache handling runs. An error in either step
                // skips display and reports FAIL for the original push.
                Single
                    .just(fixedPush)
                    .flatMap { syncProfileUseCase.getOrCreate().andThen(Single.just(it)) }
                    .flatMap { pushEvent: Push -> buildPushHandling(pushEvent).andThen(Single.just(pushEvent)) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                        { push ->
                            if (push.type !== Push.DisplayType.HIDDEN) {
                                sendPushEvent(push, NotificationModel.Event.SHOW)
                            }

                            // Also called for HIDDEN pushes, so those still pass through
                            // notificationHelper.show and get a log entry; only their SHOW event
                            // is skipped.
                            logShownPush(push, logMessage)
                        },
                        { error ->
                            sendPushEvent(push, NotificationModel.Event.FAIL)

                            print(error)
                        },
                    )
            }
        }
    }


    companion object {
        private fun doNothing() {
            // do nothing
        }

        /**
         * Besides answering, this marks the fine sync cache outdated when fineIds or orderIds is
         * non-empty. Null ids give false.
         */
        private fun shouldInvalidateCache(push: Push, processor: NotificationProcessor): Boolean {
            val invalidate = (push.ids?.fineIds?.isNotEmpty() == true || push.ids?.orderIds?.isNotEmpty() == true)
            if (invalidate) {
                processor.markFineCacheOutdated()
            }
            return invalidate
        }

    }


    data class NotificationData(
        val action: Push.Action?,
        val notificationId: Int,
        val trackingId: String,
        val ids: Push.Ids?
    ) : Parcelable {

        override fun describeContents() = 0

        /**
         * Each nullable field is preceded by a 1 or 0 presence int. The order is: flag, action,
         * notificationId, trackingId, flag, ids.
         */
        override fun writeToParcel(dst: Parcel, flags: Int) {
            action?.let { action ->
                dst.writeInt(1)
                action.writeToParcel(dst, flags)
            } ?: dst.writeInt(0)

            dst.writeInt(notificationId)
            dst.writeString(trackingId)

            ids?.let { ids ->
                dst.writeInt(1)
                ids.writeToParcel(dst, flags)
            } ?: dst.writeInt(0)
        }

        companion object CREATOR : Parcelable.Creator<NotificationData> {
            /**
             * Kotlin evaluates the arguments left to right, which keeps the reads in the order
             * writeToParcel wrote them.
             */
            override fun createFromParcel(src: Parcel) = NotificationData(
                if (src.readInt() == 0) null else Push.Action.CREATOR.createFromParcel(src),
                src.readInt(),
                src.readString()!!,
                if (src.readInt() == 0) null else Push.Ids.CREATOR.createFromParcel(src),
            )

            override fun newArray(size: Int) = arrayOfNulls<NotificationData>(size)
        }
    }
}
