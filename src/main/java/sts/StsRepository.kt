package sts

import api.FinesApi
import db.u_2
import ru.syredex.android.profile.transport.sts.model.entities.CarBrand
import ru.syredex.android.profile.transport.sts.model.entities.CarModel

class StsRepository(
        private val api: FinesApi
) {

    fun getBrands(): u_2<List<CarBrand>> {

        // The lambda keeps only the brands field of the API response.
        return api.getBrands()

                .r { it.brands }
    }

    fun getModels(brandId: Int): u_2<List<CarModel>> {

        // Models are requested for one brand, and only the models field is kept.
        return api.getModels(brandId)

                .r { it.models }
    }
}
