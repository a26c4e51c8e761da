package ru.syredex.android.common.notification

import app.fines.FineSyncManager

/**
 * Функция помечающая кэш штрафов как устаревший
 */
internal class MarkFineCacheOutdatedFunction(downloadService: FineSyncManager) :
    () -> Unit by downloadService::markCacheAsOutdated
