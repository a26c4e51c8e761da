package rg

import app.payment.request.WidgetsByScreenUseCase

/**
 * A row of widgets_by_screen: the widgets JSON stored for one screen and space pair, with the
 * elapsedRealtime stamp it was stored at.
 */
data class WidgetsEntity(
    val screen: WidgetsByScreenUseCase.ScreenType,
    val space: WidgetsByScreenUseCase.WidgetSpace,
    val json: String,
    val timestamp: Long
)
