/*
 * Memberless BaseWidget implementation whose JSON adapter Moshi generates at build time.
 */
package ru.syredex.android.feed.widget;

import com.squareup.moshi.JsonClass;

import app.contract.BaseWidget;

@JsonClass(generateAdapter = true)
public final class EmptyWidget implements BaseWidget {
}
