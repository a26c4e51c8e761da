package vehicle.choose

import ru.syredex.android.profile.transport.sts.model.entities.CarModel

/**
 * A model row of the vehicle choose list; drawn by ModelViewHolder.
 */
data class CarModelItem(val model: CarModel)
