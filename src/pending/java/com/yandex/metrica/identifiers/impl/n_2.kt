/*
 * Converts a bound service's IBinder into a YandexAdvIdInterface using the AIDL Stub.asInterface
 * call.
 */
package com.yandex.metrica.identifiers.impl

import android.os.IBinder

/**
 * Converts Android IBinder into YandexAdvIdInterface
 */
internal object n_2 : (IBinder) -> YandexAdvIdInterface {
    override fun invoke(binder: IBinder): YandexAdvIdInterface {
        return YandexAdvIdInterface.Stub.asInterface(binder)
    }
}
