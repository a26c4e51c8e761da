/*
 * Builds the four launcher shortcuts (payment, profile, taxes and fines), each with a fixed id,
 * icon and rank. Each public builder picks a label and a list of intents. The private helpers
 * build those intents by opening MainActivity on a tab tag, sometimes with a second activity
 * stacked above it. Every intent passes through clearAction, and each one carries the shortcut
 * source string, either directly under "extra_source" or nested under "extra_additional_data" for
 * MainActivity.
 */
package ru.syredex.android.main

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Icon
import androidx.core.os.bundleOf
import app.model.DocumentType2
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import ru.syredex.android.uin.RenbeLixActivity
import ru.rostaxes.android.R

object AppShortcuts {

    /**
     * The system identifies each shortcut by its id, so the four ids must stay distinct.
     */
    private val idFines = "id1"

    private val idTaxes = "id2"

    private val idProfile = "id3"

    private val idRenbeLix = "id4"

    private val iconFines = R.drawable.ic_shortcut_fines

    private val iconTaxes = R.drawable.ic_shortcut_taxes

    private val iconProfile = R.drawable.ic_shortcut_profile

    private val iconUin = R.drawable.ic_shortcut_uin

    /**
     * Rank 0 puts this shortcut first, because shortcuts are ordered by ascending rank. It sets
     * two intents, so the system builds a back stack with MainActivity on the fines tab underneath
     * and RenbeLixActivity on top; backing out of RenbeLixActivity lands on the fines tab.
     */
    fun renbeLixShortcut(context: Context): ShortcutInfo {
        val icon = Icon.createWithResource(context, iconUin)
        return ShortcutInfo.Builder(context, idRenbeLix)
            .setShortLabel(context.getString(R.string.shortcuts_pay_by_uin))
            .setRank(0)
            .setIcon(icon)
            .setIntents(renbeLixIntents(context))
            .build()
    }

    /**
     * The label shows the count only when finesCount is positive. For example, 3 formats
     * shortcuts_fines_count with 3, while 0 or a negative value uses shortcuts_no_fines. Rank 3
     * places this shortcut last of the four.
     */
    fun finesShortcut(context: Context, finesCount: Int): ShortcutInfo {
        val shortLabel = if (finesCount > 0) {
            context.getString(R.string.shortcuts_fines_count, finesCount)
        } else {
            context.getString(R.string.shortcuts_no_fines)
        }
        val icon = Icon.createWithResource(context, iconFines)
        return ShortcutInfo.Builder(context, idFines)
            .setShortLabel(shortLabel)
            .setRank(3)
            .setIcon(icon)
            .setIntent(finesIntent(context))
            .build()
    }

    /**
     * Follows the same labelling rule as finesShortcut, with rank 2; a single intent opens
     * MainActivity on the taxes tab.
     */
    fun taxesShortcut(context: Context, taxesCount: Int): ShortcutInfo {
        val shortLabel = if (taxesCount > 0) {
            context.getString(R.string.shortcuts_taxes_count, taxesCount)
        } else {
            context.getString(R.string.shortcuts_no_taxes)
        }
        val icon = Icon.createWithResource(context, iconTaxes)
        return ShortcutInfo.Builder(context, idTaxes)
            .setShortLabel(shortLabel)
            .setRank(2)
            .setIcon(icon)
            .setIntent(taxesIntent(context))
            .build()
    }

    /**
     * Offers the next missing document in a fixed order: STS first, then DL, then INN (driven by
     * isTaxes), and the plain profile once all are present. For example, isSts=true, isDl=true,
     * isTaxes=false skips the first two branches and yields addInnIntents with shortcuts_add_inn.
     * Both when blocks must keep the same conditions so that the label matches the target.
     */
    fun profileShortcut(
        context: Context,
        isSts: Boolean,
        isTaxes: Boolean,
        isDl: Boolean,
    ): ShortcutInfo {
        val intents = when {
            !isSts -> addStsIntents(context)
            isSts && !isDl -> addDlIntents(context)
            isSts && isDl && !isTaxes -> addInnIntents(context)
            else -> profileIntents(context)
        }
        val labelRes = when {
            !isSts -> R.string.shortcuts_add_sts
            isSts && !isDl -> R.string.shortcuts_add_dl
            isSts && isDl && !isTaxes -> R.string.shortcuts_add_inn
            else -> R.string.shortcuts_profile
        }
        val icon = Icon.createWithResource(context, iconProfile)
        return ShortcutInfo.Builder(context, idProfile)
            .setShortLabel(context.getString(labelRes))
            .setRank(1)
            .setIcon(icon)
            .setIntents(intents)
            .build()
    }

    private fun renbeLixIntents(context: Context) = arrayOf(
        finesIntent(context),
        clearAction(
            RenbeLixActivity.createIntent(context, sourceBundle(context))
        )
    )

    /**
     * Each add-document list opens MainActivity on the profile tab first and the adding screen
     * second, so closing the adding screen returns to the profile tab. AddingActivity receives the
     * plain source bundle, while MainActivity receives it wrapped by additionalDataBundle.
     */
    private fun addDlIntents(context: Context): Array<Intent> {
        return arrayOf(
            clearAction(
                MainActivity.createIntent(
                    context = context,
                    tag = "tag_profile",
                    arguments = additionalDataBundle(context),
                )
            ),
            clearAction(
                AddingActivity.newIntent(
                    context = context,
                    type = DocumentType2.DL,
                    additionalData = sourceBundle(context),
                    from = R.string.event_add_dl_screen_from_shortcut,
                )
            )
        )
    }

    private fun addInnIntents(context: Context) = arrayOf(
        clearAction(
            MainActivity.createIntent(
                context = context,
                tag = "tag_profile",
                arguments = additionalDataBundle(context),
            )
        ),
        clearAction(
            AddTaxDocsActivity.createIntent(
                context = context,
                additionalData = sourceBundle(context),
            )
        )
    )

    private fun addStsIntents(context: Context) = arrayOf(
        clearAction(
            MainActivity.createIntent(
                context = context,
                tag = "tag_profile",
                arguments = additionalDataBundle(context),
            )
        ),
        clearAction(
            AddingActivity.newIntent(
                context = context,
                type = DocumentType2.TRANSPORT,
                additionalData = sourceBundle(context),
                from = R.string.event_add_dl_screen_from_shortcut,
            )
        )
    )

    /**
     * A single intent opens the profile tab of MainActivity with nothing stacked above it.
     */
    private fun profileIntents(context: Context) = arrayOf(
        clearAction(
            MainActivity.createIntent(
                context = context,
                tag = "tag_profile",
                arguments = additionalDataBundle(context),
            )
        )
    )

    /**
     * Shared by finesShortcut and renbeLixIntents, so both open the same fines-tab entry.
     */
    private fun finesIntent(context: Context): Intent {
        return clearAction(
            MainActivity.createIntent(
                context = context,
                tag = "tag_fines",
                arguments = additionalDataBundle(context),
            )
        )
    }

    private fun taxesIntent(context: Context): Intent {
        return clearAction(
            MainActivity.createIntent(
                context = context,
                tag = "tag_taxes",
                arguments = additionalDataBundle(context),
            )
        )
    }

    /**
     * Overwrites whatever action the factory methods set, for every shortcut intent.
     * Intent.setAction returns the same intent, so the call can be used inline.
     */
    private fun clearAction(intent: Intent) = intent.setAction("")

    private fun sourceBundle(context: Context) = bundleOf(
        "extra_source" to context.getString(R.string.event_source_shortcut)
    )

    /**
     * Nests the source bundle one level deeper, under "extra_additional_data", as the argument
     * bundle that MainActivity.createIntent receives.
     */
    private fun additionalDataBundle(context: Context) = bundleOf(
        "extra_additional_data" to sourceBundle(context)
    )
}
