/*
 * Shows a help dialog whose title, optional subtitle, body layout and analytics event all depend
 * on one HelpType. newInstance and createArguments pack the type, as its int value, and an
 * optional commission text into the fragment arguments. onViewCreated reads them back, fills the
 * views and then sends a screen event. The toolbar close icon and the bottom bar both dismiss the
 * dialog.
 */
package app.aboutdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.error.BaseThemedDialogFragment
import app.inject.tintDrawableRes
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class AboutDialogFragment : BaseThemedDialogFragment() {

	companion object {
		/**
		 * Sets the arguments right after construction so that onViewCreated can read them.
		 */
		fun newInstance(
				type: HelpType,
				commissionDescription: String? = null
		): AboutDialogFragment {
			return AboutDialogFragment()
					.apply {
						arguments = createArguments(type, commissionDescription)
					}
		}


		/**
		 * Stores HelpType.value rather than the enum, so the type goes into the Bundle as an Int;
		 * a null commissionDescription is stored as null.
		 */
		fun createArguments(
				type: HelpType,
				commissionDescription: String?
		): Bundle {
			return bundleOf(
					"argument_type" to type.value,
					"argument_commission_description" to commissionDescription
			)
		}
	}

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View {
		return inflater.inflate(
				R.layout.dialog_profile_about,
				container,
				false
		)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// A missing key gives getInt 0, which maps to STS. If arguments is null, or no constant
		// has the value, fromValue throws NoSuchElementException.
		val type = HelpType.fromValue(arguments?.getInt("argument_type"))

		view.findViewById<AppCompatTextView>(R.id.tvTitle).apply {
			setText(
					when (type) {
						HelpType.STS -> R.string.profile_about_sts_title
						HelpType.DL -> R.string.profile_about_dl_title
						HelpType.GRZ -> R.string.profile_about_grz_title
						HelpType.INN -> R.string.profile_about_inn_title
						HelpType.GALMELOR -> R.string.profile_about_galmelor_title
						HelpType.USER_TRANSFER -> R.string.profile_about_user_transfer_title
						HelpType.PREPAY_COMMISSION_DESCRIPTION -> R.string.prepay_commission_about_title
						HelpType.SNILS -> R.string.add_snils_help_title
					}
			)
		}

		// Only STS sets a subtitle; for the other types tvSubTitle keeps the visibility set in the
		// layout.
		if (type == HelpType.STS) {
			view.findViewById<AppCompatTextView>(R.id.tvSubTitle).apply {
				setText(R.string.profile_about_sts_subtitle)
				isVisible = true
			}
		}

		view.findViewById<Toolbar>(R.id.appToolbar).apply {
			setNavigationOnClickListener(::onToolbarBackClick)

			setNavigationIcon(R.drawable.ic_app_close)
			// Must run after setNavigationIcon, because navigationIcon returns the drawable that
			// was just set.
			navigationIcon?.let { tintDrawableRes(it, context, R.color.text_toolbar) }
		}

		// Inflates the type's body layout straight into the container, so the following block can
		// find that layout's views through it.
		view.findViewById<FrameLayout>(R.id.container).also {
			View.inflate(context, when (type) {
				HelpType.STS -> R.layout.layout_profile_about_sts
				HelpType.DL -> R.layout.layout_profile_about_dl
				HelpType.GRZ -> R.layout.layout_profile_about_grz
				HelpType.INN -> R.layout.layout_profile_about_inn
				HelpType.GALMELOR -> R.layout.layout_profile_about_galmelor
				HelpType.USER_TRANSFER -> R.layout.layout_profile_about_user_transfer
				HelpType.PREPAY_COMMISSION_DESCRIPTION -> R.layout.layout_prepay_about_commission
				HelpType.SNILS -> R.layout.layout_profile_about_snils
			}, it)
		}.also {
			val commissionDescription: String? = arguments?.getString(
					"argument_commission_description"
			)

			// The text replaces tvText only when a description was passed and the inflated layout
			// has a tvText. For example, PREPAY_COMMISSION_DESCRIPTION with "2%" shows "2%".
			commissionDescription?.run {
				val tvCommissionDescription: AppCompatTextView? = it.findViewById(R.id.tvText)
				tvCommissionDescription?.text = this
			}
		}

		view.findViewById<View>(R.id.bottomBar).setOnClickListener(::onBottomBarClick)

		// Sends the event on every view creation, including after the fragment is recreated.
		showHelpEvent(type)
	}

	private fun onToolbarBackClick(view: View) {
		dismiss()
	}

	private fun onBottomBarClick(view: View) {
		dismiss()
	}

	/**
	 * Resolves both the key and the type label to strings and sends them as the single parameter
	 * of the screen event.
	 */
	private fun showHelpEvent(type: HelpType) {
		val textVal = when (type) {
			HelpType.STS -> R.string.event_about_dialog_help_type_sts
			HelpType.DL -> R.string.event_about_dialog_help_type_dl
			HelpType.GRZ -> R.string.event_about_dialog_help_type_grz
			HelpType.INN -> R.string.event_about_dialog_help_type_inn
			HelpType.GALMELOR -> R.string.event_about_dialog_help_type_galmelor
			HelpType.USER_TRANSFER -> R.string.event_about_dialog_help_type_user_transfer
			HelpType.PREPAY_COMMISSION_DESCRIPTION -> R.string.event_about_dialog_help_type_prepay_commission_description
			HelpType.SNILS -> R.string.event_about_dialog_help_type_snils
		}

		App.component.analytics.sendEvent(
				R.string.event_about_dialog_screen, mapOf(
				getString(R.string.event_about_dialog_help_type) to getString(textVal)
		)
		)
	}

	/**
	 * fromValue searches by value, not by ordinal, so constants can be reordered freely; changing
	 * a value would misread arguments that were already stored.
	 */
	enum class HelpType(val value: Int) {
		STS(0),
		GRZ(1),
		DL(2),
		INN(3),
		GALMELOR(4),
		USER_TRANSFER(5),
		PREPAY_COMMISSION_DESCRIPTION(6),
		SNILS(7);

		companion object {
			fun fromValue(typeValue: Int?) =
					values().first { it.value == typeValue }
		}
	}

}
