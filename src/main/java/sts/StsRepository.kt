/*
 * Loads car brands, and the models of one brand by id, from FinesApi as RxJava Singles, unwrapping
 * each response to its list.
 */
package sts

import api.FinesApi
import io.reactivex.Single
import ru.syredex.android.profile.transport.sts.model.entities.CarBrand
import ru.syredex.android.profile.transport.sts.model.entities.CarModel

class StsRepository(
        private val api: FinesApi
) {

    fun getBrands(): Single<List<CarBrand>> {

        return api.getCarBrands()

                .map { it.brands }
    }

    fun getModels(brandId: Int): Single<List<CarModel>> {

        return api.getCarModels(brandId)

                .map { it.models }
    }
}
