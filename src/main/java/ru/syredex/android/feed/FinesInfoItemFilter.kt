/*
 * Accepts only MediaLoader items whose url equals the literal finesInfoItem.
 */
package ru.syredex.android.feed

import app.media.MediaLoader

internal val FinesInfoItemFilter: (Any) -> Boolean = { it is MediaLoader && it.url == "finesInfoItem" }
