/*
 * Fetches the custom popup for a screen, turns it into dialog data, and records each shown popup
 * id in preferences. buildPopups checks the stored ids through isPopupIdStored before mapping, so
 * a popup that was already shown ends as an error. storePopupId writes the new id only after all
 * mapping has succeeded. The ids are kept as a JSON list of Longs under one preference key, read
 * and written with Moshi.
 */
package app.feed2

import api.AutoPaymentException
import api.FinesApi
import app.action.SingleArgAction
import app.review.AppPreferences
import io.reactivex.Single
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ru.syredex.android.common.network.response.CustomPopupResponse
import ru.syredex.android.common.utils.Screen
import ru.syredex.android.main.popup.CustomBottomDialogFragment
import ru.syredex.android.main.popup.item.CustomPopup

class CustomPopupUseCase(
		private val api: FinesApi,
		private val preferences: AppPreferences,
		private val moshi: Moshi
) : SingleArgAction<Screen, CustomBottomDialogFragment.Data>() {

	private fun isPopupIdStored(id: Long): Boolean {
		val json = preferences.getString("custom_popup_ids")
		if (json.isEmpty()) {
			return false
		}
		// A preference value that parses to null counts as an empty list, so the id is reported as
		// not stored.
		val popupIds = moshi
				.adapter<List<Long>>(Types.newParameterizedType(List::class.java, Long::class.javaObjectType))
				.fromJson(json)
				?: emptyList()
		return popupIds.contains(id)
	}

	private fun storePopupId(id: Long) {
		val json = preferences.getString("custom_popup_ids")
		val popupIds = if (json.isEmpty()) {
			mutableListOf(id)
		} else {
			val existing = moshi
					.adapter<List<Long>>(Types.newParameterizedType(List::class.java, Long::class.javaObjectType))
					.fromJson(json)
					?: emptyList()
			// Appends the id to the parsed list; for example, stored [3, 7] with id 9 is written
			// back as [3, 7, 9].
			existing.toMutableList().apply { add(id) }
		}
		val serialized = moshi
				.adapter<List<Long>>(Types.newParameterizedType(List::class.java, Long::class.javaObjectType))
				.toJson(popupIds)
		preferences.putString("custom_popup_ids", serialized)
	}

	// Popups that have already been shown are skipped
	fun buildPopups(params: Screen): Single<CustomBottomDialogFragment.Data> = api
			.getCustomPopup(params.value)
			.map { response: CustomPopupResponse ->
				response.customPopup ?: throw AutoPaymentException()
			}
			.map { popup: CustomPopup ->
				if (isPopupIdStored(popup.id)) {
					// An id that is already stored fails the Single with AutoPaymentException, so
					// the caller gets an error instead of data.
					throw AutoPaymentException()
				}
				popup
			}
			.map { popup: CustomPopup ->
				CustomBottomDialogFragment.Data(
						id = popup.id,
						closeIconColor = popup.closeIconColor,
						backgroundColor = popup.backgroundColor,
						title = popup.title,
						titleColor = popup.titleColor,
						items = popup.items
								.sortedBy { it.position }
								.map { it.toParcelable() }
				)
			}
			.doOnSuccess { data -> storePopupId(data.id) }
			.subscribeOn(io.reactivex.schedulers.Schedulers.io())
			.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

	override fun run(arg: Screen): Single<CustomBottomDialogFragment.Data> = buildPopups(arg)

	companion object
}
