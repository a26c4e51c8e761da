package push

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Single
import ru.syredex.android.common.notification.NotificationModel

/**
 * The device's current push token, read from Firebase Cloud Messaging.
 */
class PushTokenSource {

    /**
     * Emits the current FCM token once, with the FIREBASE provider; fails when Firebase cannot
     * give a token.
     */
    fun tokens(): Single<NotificationModel.TokenData> = Single.create { emitter ->
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token ->
                emitter.onSuccess(NotificationModel.TokenData(token, NotificationModel.Provider.FIREBASE))
            }
            .addOnFailureListener { emitter.tryOnError(it) }
    }
}
