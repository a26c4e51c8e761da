/*
 * Predicate that accepts only InfoBlockVO instances and rejects all others.
 */
package ru.syredex.android.feed

import info.model.InfoBlockVO

internal val PopupItemFilter: (Any) -> Boolean = { it is InfoBlockVO}
