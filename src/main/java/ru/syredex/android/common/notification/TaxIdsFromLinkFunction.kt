package ru.syredex.android.common.notification

/**
 * Функция для получения идентификаторов налогов из параметров ссылки
 */
internal class TaxIdsFromLinkFunction(deeplinkIntentReceiver: DeeplinkIntentRouter) :
    (String) -> List<Long> by deeplinkIntentReceiver::taxIdsFromLink
