package vehicle.choose

import ru.syredex.android.profile.transport.sts.model.entities.CarBrand

/**
 * A brand row of the vehicle choose list; drawn by BrandViewHolder.
 */
data class CarBrandItem(val brand: CarBrand)
