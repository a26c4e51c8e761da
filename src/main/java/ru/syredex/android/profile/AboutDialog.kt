/*
 * Shows a full-screen help dialog whose title, optional subtitle, body layout and analytics label
 * are all chosen by a Type passed through the fragment arguments. newInstance packs the type's int
 * value and an optional commission description into a Bundle. onViewCreated reads them back, fills
 * the title, inflates the matching body into the container and optionally overwrites its text. It
 * then wires the toolbar close button and the bottom bar to dismiss, and finally reports the shown
 * type through showHelp.
 */
package ru.syredex.android.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.dialog.FullScreenDialog
import app.inject.tintDrawableRes
import ru.rostaxes.android.R

class AboutDialog : FullScreenDialog() {

    companion object {
        /**
         * Only the type's int value is stored, not the enum, so the Bundle holds plain primitives.
         * A null description is stored as a null entry and later skipped by the string lookup in
         * onViewCreated.
         */
        fun newInstance(type: Type, commissionDescription: String? = null): AboutDialog {
            val args = bundleOf(
                ARGUMENT_TYPE to type.value,
                ARGUMENT_COMMISSION_DESCRIPTION to commissionDescription
            )
            return AboutDialog().apply { arguments = args }
        }

        private const val ARGUMENT_TYPE = "argument_type"
        private const val ARGUMENT_COMMISSION_DESCRIPTION = "argument_commission_description"
    }

    /**
     * The int values are what travel through the arguments Bundle, so each must stay unique;
     * findByValue returns the first match.
     */
    enum class Type(val value: Int) {
        STS(0),

        GRZ(1),

        DL(2),

        INN(3),

        GALMELOR(4),

        USER_TRANSFER(5),

        PREPAY_COMMISSION_DESCRIPTION(6),

        SNILS(7);

        companion object {

            // Throws NoSuchElementException when no type has the given value
            fun findByValue(integer: Int?): Type =
                values().first { it.value == integer }

        }

    }

    // region - Views

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_profile_about, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing ARGUMENT_TYPE key makes getInt return 0, which resolves to STS. If arguments
        // itself is null, null is passed on and findByValue throws.
        val type = Type.findByValue(arguments?.getInt(ARGUMENT_TYPE))

        view.findViewById<AppCompatTextView>(R.id.tvTitle).setText(
            when (type) {
                Type.STS -> R.string.profile_about_sts_title
                Type.DL -> R.string.profile_about_dl_title
                Type.GRZ -> R.string.profile_about_grz_title
                Type.INN -> R.string.profile_about_inn_title
                Type.GALMELOR -> R.string.profile_about_galmelor_title
                Type.USER_TRANSFER -> R.string.profile_about_user_transfer_title
                Type.PREPAY_COMMISSION_DESCRIPTION -> R.string.prepay_commission_about_title
                Type.SNILS -> R.string.add_snils_help_title
            }
        )
        // STS is the only type with a subtitle; for every other type tvSubTitle keeps whatever
        // visibility the layout gives it.
        if (type == Type.STS) {
            view.findViewById<AppCompatTextView>(R.id.tvSubTitle).apply {
                setText(R.string.profile_about_sts_subtitle)
                visibility = View.VISIBLE
            }
        }

        view.findViewById<Toolbar>(R.id.appToolbar).run {
            // The function reference fits the View -> Unit listener shape, so the clicked view is
            // passed but not used.
            setNavigationOnClickListener(::onNavigationClick)
            setNavigationIcon(R.drawable.ic_app_close)
            navigationIcon?.tintDrawableRes(context, R.color.text_toolbar)
        }

        // Passing the FrameLayout as root makes View.inflate attach the type's body layout
        // directly inside it. That is why tvText is looked up on the container in the next step.
        val container = view.findViewById<FrameLayout>(R.id.container).apply {
            View.inflate(
                this@AboutDialog.context,
                when (type) {
                    Type.STS -> R.layout.layout_profile_about_sts
                    Type.DL -> R.layout.layout_profile_about_dl
                    Type.GRZ -> R.layout.layout_profile_about_grz
                    Type.INN -> R.layout.layout_profile_about_inn
                    Type.GALMELOR -> R.layout.layout_profile_about_galmelor
                    Type.USER_TRANSFER -> R.layout.layout_profile_about_user_transfer
                    Type.PREPAY_COMMISSION_DESCRIPTION -> R.layout.layout_prepay_about_commission
                    Type.SNILS -> R.layout.layout_profile_about_snils
                },
                this
            )
        }

        (arguments)
            ?.getString(ARGUMENT_COMMISSION_DESCRIPTION)
            ?.let { commissionDescription ->
                container.findViewById<AppCompatTextView>(R.id.tvText)?.apply {
                    // Any type may carry a description, but it is shown only when the inflated
                    // body has a tvText view. For example, a GRZ layout without tvText leaves the
                    // description unused. Otherwise it replaces the layout's own text.
                    text = commissionDescription
                }
            }

        // The whole bottom bar is the click target and closes the dialog just like the toolbar
        // close icon.
        view.findViewById<View>(R.id.bottomBar).apply {
            setOnClickListener(::onBottomBarClick)
        }

        showHelp(type)
    }

    /**
     * Sends one event per call, keyed by the help-type parameter name and valued with the label
     * for the given type. Because onViewCreated calls it, a view recreated with the dialog, for
     * example after rotation, reports the same type again.
     */
    private fun showHelp(type: Type) {
        App
            .component()
            .analyticsManager()
            .sendEvent(
                R.string.event_about_dialog_screen,
                mapOf(
                    getString(R.string.event_about_dialog_help_type) to getString(
                        when (type) {
                            Type.STS -> R.string.event_about_dialog_help_type_sts
                            Type.DL -> R.string.event_about_dialog_help_type_dl
                            Type.GRZ -> R.string.event_about_dialog_help_type_grz
                            Type.INN -> R.string.event_about_dialog_help_type_inn
                            Type.GALMELOR -> R.string.event_about_dialog_help_type_galmelor
                            Type.USER_TRANSFER -> R.string.event_about_dialog_help_type_user_transfer
                            Type.PREPAY_COMMISSION_DESCRIPTION -> R.string.event_about_dialog_help_type_prepay_commission_description
                            Type.SNILS -> R.string.event_about_dialog_help_type_snils
                        }
                    )
                )
            )
    }

    // endregion

    // region - Listeners

    private fun onNavigationClick(view: View) {
        dismiss()
    }

    private fun onBottomBarClick(view: View) {
        dismiss()
    }

    // endregion

}
