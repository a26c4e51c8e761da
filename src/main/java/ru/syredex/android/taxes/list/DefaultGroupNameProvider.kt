/*
 * Reads the default group name setting from the settings cache, returning null when that lookup
 * yields null.
 */
package ru.syredex.android.taxes.list

import app.review.SettingsCache

internal class DefaultGroupNameProvider(
    private val cache: SettingsCache,
) : () -> String? {

    override fun invoke() = cache.getSettings()[SettingsCache.SettingKey.TAXES_DEFAULT_GROUP_NAME.value]?.toString()
}
