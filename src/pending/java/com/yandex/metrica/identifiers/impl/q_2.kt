package com.yandex.metrica.identifiers.impl

import android.os.IBinder

/**
 * An IBinder to OpenDeviceIdentifierService converter
 */
internal object q_2 : (IBinder) -> OpenDeviceIdentifierService {
    override fun invoke(binder: IBinder): OpenDeviceIdentifierService {
        // Uses the local implementation when the binder lives in this process, otherwise a proxy
        val localInterface = binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
        // queryLocalInterface gives null for a binder from another process, so that case falls
        // through to the t_2 wrapper.
        return if (localInterface is OpenDeviceIdentifierService) localInterface else t_2(binder)
    }
}
