/*
 * Reads the not-paid tooltip setting from the settings cache, returning null when that lookup
 * yields null.
 */
package ru.syredex.android.taxes.list

import app.review.SettingsCache

internal class NotPaidTooltipProvider(
    private val cache: SettingsCache,
) : () -> String? {

    override fun invoke() = cache.getSettings()[SettingsCache.SettingKey.TAXES_NOT_PAID_TOOLTIP.value]?.toString()
}
