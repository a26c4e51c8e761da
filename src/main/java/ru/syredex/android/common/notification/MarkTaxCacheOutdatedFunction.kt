package ru.syredex.android.common.notification

import app.fines.TaxesLoader

/**
 * Функция помечающая кэш налогов как устаревший
 */
internal class MarkTaxCacheOutdatedFunction(downloadService: TaxesLoader) :
    () -> Unit by downloadService::clearAutoUpdateTime
