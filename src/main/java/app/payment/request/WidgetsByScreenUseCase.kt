/*
 * Fetches the widgets for a screen, optionally narrowed to a widget space. fetchWidgets sends the
 * screen value plus the space value or null, and turns a missing list or a failed request into an
 * empty list. loadWidgets adds applyIoMainSingle scheduling. The enums map request strings to
 * typed values and fall back to a default for unknown strings.
 */
package app.payment.request

import api.FinesApi
import app.action.SingleArgAction
import app.contract.BaseWidget
import app.inject.applyIoMainSingle
import app.inject.ignore
import io.reactivex.Single
import ru.syredex.android.common.network.response.WidgetsByScreenResponse

class WidgetsByScreenUseCase(private val apiService: FinesApi) :
        SingleArgAction<WidgetsByScreenUseCase.WidgetsParams, List<BaseWidget>>() {

    override fun run(params: WidgetsParams): Single<List<BaseWidget>> {
        return loadWidgets(params)
    }

    fun loadWidgets(params: WidgetsParams): Single<List<BaseWidget>> {
        return fetchWidgets(params).applyIoMainSingle()
    }

    fun fetchWidgets(params: WidgetsParams): Single<List<BaseWidget>> {
        val space = params.space.value
        // A space with an empty value, such as the default EMPTY, is sent as null, so the request
        // carries no space.
        val spaceName = if (space.isNotEmpty()) space else null
        return apiService.getWidgetsByScreen(params.screen.value, spaceName)
                .map(WidgetListExtractor::extractList)
                .onErrorReturn(::emptyListOnError)
    }

    private fun emptyListOnError(throwable: Throwable): List<BaseWidget> {
        // The error goes to ignore and is then dropped, so callers cannot tell a failed request
        // from a screen with no widgets.
        ignore(throwable)
        return emptyList()
    }

    private object WidgetListExtractor {
        fun extractList(response: WidgetsByScreenResponse): List<BaseWidget> {
            return response.widgets ?: emptyList()
        }
    }

    class WidgetsParams(val screen: ScreenType, val space: WidgetSpace = WidgetSpace.EMPTY) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WidgetsParams) return false
            val that = other
            if (screen != that.screen) return false
            return space == that.space
        }

        override fun hashCode(): Int {
            var result = screen.hashCode()
            result = 31 * result + space.hashCode()
            return result
        }

        override fun toString(): String {
            return "Params(screen=$screen, space=$space)"
        }
    }

    enum class ScreenType(val value: String) {
        TAX_LIST("taxlist"),
        TAX_DETAILS("tax_details");

        companion object {
            fun fromValue(value: String): ScreenType {
                values().forEach { screenType ->
                    if (screenType.value == value) return screenType
                }
                // Reached when no constant matches; for example, fromValue("tax_details") gives
                // TAX_DETAILS and fromValue("other") gives TAX_LIST.
                return TAX_LIST
            }
        }
    }

    enum class WidgetSpace(val value: String) {
        EMPTY(""),
        FINE_LIST("talveVik"),
        TAX_LIST("taxlist");

        companion object {
            fun fromValue(value: String): WidgetSpace {
                values().forEach { space ->
                    if (space.value == value) return space
                }
                // Unknown strings map to EMPTY, which fetchWidgets then sends as no space.
                return EMPTY
            }
        }
    }
}
