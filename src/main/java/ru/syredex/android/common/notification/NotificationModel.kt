/*
 * Reports push notification lifecycle events to the backend and payment taps to analytics, and
 * defines the parcelable provider and token types. sendEvent runs the API call on the IO scheduler
 * and ignores both success and error, so callers get no result or failure signal. Provider and
 * TokenData write their fields to a Parcel in a fixed order, and their CREATORs read them back in
 * that same order.
 */
package ru.syredex.android.common.notification

import android.os.Parcel
import android.os.Parcelable

import app.analytics.AnalyticsTracker

import api.FinesApi

import io.reactivex.schedulers.Schedulers

import app.scheduling.MainThreadSchedulers

import ru.rostaxes.android.R

class NotificationModel(
    private val apiService: FinesApi,
    private val analyticsManager: AnalyticsTracker,
) {

    fun sendEvent(category: Int, trackingId: String, event: Event) {
        apiService
            .trackPushNotification(category, trackingId, event.value)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe({}, {})
    }

    /**
     * Sends the notification id as the Notification_pay parameter of the event named by the
     * event_notification string resource.
     */
    fun trackPayment(notificationId: Int) {
        analyticsManager.sendEvent(
            R.string.event_notification,
            mapOf("Notification_pay" to notificationId, ),
        )
    }

    /**
     * Типы действий связанных с уведомлением
     */
    enum class Event(val value: String) {
        /**
         * Уведомление получено
         */
        RECEIVE("receive"),

        /**
         * Уведомление показано пользователю
         */
        SHOW("show"),

        /**
         * Пользователь открыл уведомление
         */
        OPEN("open"),

        /**
         * Уведомление удаленно из шторки
         */
        DISMISS("dismiss"),

        /**
         * При отправке уведомления произошла ошибка
         */
        FAIL("fail")
    }

    enum class Provider(val value: Int) : Parcelable {
        FIREBASE(2),
        HUAWEI(3);

        override fun describeContents() = 0

        /**
         * Writes the enum name, not value, so createFromParcel restores it with valueOf; a name
         * not in the enum makes valueOf throw.
         */
        override fun writeToParcel(dst: Parcel, flags: Int) = dst.writeString(name)

        companion object CREATOR : Parcelable.Creator<Provider> {
            override fun createFromParcel(src: Parcel) = valueOf(src.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<Provider>(size)
        }
    }

    data class TokenData(val token: String, val provider: Provider) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dst: Parcel, flags: Int) {
            dst.writeString(token)
            // The provider name follows the token in the parcel, so createFromParcel reads the
            // token string first and then hands the parcel to Provider.CREATOR.
            provider.writeToParcel(dst, flags)
        }

        companion object CREATOR : Parcelable.Creator<TokenData> {
            override fun createFromParcel(src: Parcel) =
                TokenData(src.readString()!!, Provider.CREATOR.createFromParcel(src))

            override fun newArray(size: Int) = arrayOfNulls<TokenData>(size)
        }
    }

    companion object
}
