package app.feed2

import api.AutoPaymentException
import api.FinesApi
import app.action.SingleArgAction
import app.review.AppPreferences
import db.u_2
import e9.t_2
import e9.x_2
import ru.syredex.android.common.network.response.CustomPopupResponse
import ru.syredex.android.common.utils.Screen
import ru.syredex.android.main.popup.CustomBottomDialogFragment
import ru.syredex.android.main.popup.item.CustomPopup

class CustomPopupUseCase(
		private val api: FinesApi,
		private val preferences: AppPreferences,
		private val moshi: t_2
) : SingleArgAction<Screen, CustomBottomDialogFragment.Data>() {

	private fun isPopupIdStored(id: Long): Boolean {
		// Shown popup ids are kept as a JSON list of Long. An empty string means none have been
		// stored.
		val json = preferences.getString("custom_popup_ids")
		if (json.isEmpty()) {
			return false
		}
		// A null parse result counts as no stored ids.
		val popupIds = moshi
				.d<List<Long>>(x_2.j(List::class.java, Long::class.javaObjectType))
				.c(json)
				?: emptyList()
		return popupIds.contains(id)
	}

	/**
	 * buildPopups calls this once the popup data is built, so later calls skip this popup.
	 */
	private fun storePopupId(id: Long) {
		val json = preferences.getString("custom_popup_ids")
		val popupIds = if (json.isEmpty()) {
			mutableListOf(id)
		} else {
			val existing = moshi
					.d<List<Long>>(x_2.j(List::class.java, Long::class.javaObjectType))
					.c(json)
					?: emptyList()
			// Ids are only ever appended here, never removed.
			existing.toMutableList().apply { add(id) }
		}
		val serialized = moshi
				.d<List<Long>>(x_2.j(List::class.java, Long::class.javaObjectType))
				.h(popupIds)
		preferences.putString("custom_popup_ids", serialized)
	}

	// Popups that have already been shown are skipped
	fun buildPopups(params: Screen): u_2<CustomBottomDialogFragment.Data> = api
			.getCustomPopup(params.value)
			.r { response: CustomPopupResponse ->
				response.customPopup ?: throw AutoPaymentException()
			}
			.r { popup: CustomPopup ->
				if (isPopupIdStored(popup.id)) {
					// An already stored popup fails with the same exception as a missing popup.
					throw AutoPaymentException()
				}
				popup
			}
			.r { popup: CustomPopup ->
				CustomBottomDialogFragment.Data(
						id = popup.id,
						separatorColor = popup.closeIconColor,
						backgroundColor = popup.backgroundColor,
						topText = popup.title,
						topTextColor = popup.titleColor,
						items = popup.items
								.sortedBy { it.position }
								.map { it.toParcelable() }
				)
			}
			.i { data -> storePopupId(data.id) }
			.A(bc.a_2.c())
			.s(fb.a_2.a())

	override fun run(arg: Screen): u_2<CustomBottomDialogFragment.Data> = buildPopups(arg)

	companion object
}
