package ru.syredex.android.common.notification

import app.inject.print

/**
 * Функция для вывода ошибок в логи
 */
internal object PrintErrorFunction : (Throwable) -> Unit {
    /**
     * Serves as the error callback in saveLog, so a failed log insert is only printed.
     */
    override fun invoke(t: Throwable) {
        print(t)
    }
}
