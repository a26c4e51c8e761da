/*
 * Implements AmountFormatter on top of an Android Context. String lookups go to the context, and
 * amounts are formatted by priceFormatted using this object.
 */
package app.di

import android.content.Context
import app.inject.priceFormatted

class AndroidResources(private val context: Context) : AmountFormatter {

    override fun format(amount: Long, negative: Boolean): String = amount.priceFormatted(this, negative)

    override fun getString(resId: Int): String = context.getString(resId)

    override fun formatArgs(resId: Int, arg1: Any?): String = context.getString(resId, arg1)
}
