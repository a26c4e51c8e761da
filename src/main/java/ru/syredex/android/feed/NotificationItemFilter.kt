package ru.syredex.android.feed

import feature.galmelor.GalmelorPolicyItemVO
import widget.banner.BannerGalmelorItemVO

/**
 * Matches both GALMELOR policy items and GALMELOR banner items, nothing else.
 */
internal val NotificationItemFilter: (Any) -> Boolean = { it is GalmelorPolicyItemVO || it is BannerGalmelorItemVO}
