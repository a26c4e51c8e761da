package ru.syredex.android.common.notification

/**
 * Функция для проверки, что ссылка ведет на список налогов
 */
internal class TaxListLinkFunction(deeplinkIntentReceiver: DeeplinkIntentRouter) :
    (String?) -> Boolean by deeplinkIntentReceiver::hasTaxlist
