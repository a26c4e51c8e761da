package spinner

import android.content.Context
import android.widget.ArrayAdapter
import ru.rostaxes.android.R

/**
 * The vehicle types of the car card's toolbar spinner. Position 0 is a car and 1 a trailer, the
 * order ProfileTransportPresenter.onVehicleTypeSelected maps positions to.
 */
class ToolbarSpinnerAdapter(context: Context) : ArrayAdapter<String>(
    context,
    android.R.layout.simple_spinner_item,
    listOf(context.getString(R.string.profile_transport_auto), context.getString(R.string.profile_transport_trailer))
) {
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
