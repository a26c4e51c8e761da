/*
 * Lets the user pick a car brand and then one of its models. Brands load once on first attach.
 * Selecting an item carrying "id_brand" loads that brand's models, records the brand and puts its
 * name into the search text. Selecting an item carrying "id_model" returns the brand and model
 * pair. Typed text filters models while it still contains the brand name; otherwise it filters
 * brands and clears the selection.
 */
package ru.syredex.android.profile.transport.sts.model

import app.base2.ValuePresenter
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.profile.transport.sts.model.entities.CarBrand
import ru.syredex.android.profile.transport.sts.model.entities.CarModel
import sts.StsRepository
import sts.ChooseModelView
import vehicle.choose.CarBrandItem
import vehicle.choose.CarModelItem
import android.os.Bundle

class ChooseModelPresenter(
    private val model: StsRepository
) : BasePresenter<ChooseModelView>() {
    /**
     * The cache of brands that onSearchTextChanged filters against.
     */
    private val brands = mutableListOf<CarBrand>()
    private val models = mutableListOf<CarModel>()
    /**
     * Set only after that brand's models load successfully, and cleared once the text no longer
     * contains its name.
     */
    private var selectedBrand: CarBrand? = null

    fun resetView() {
        viewState.hideKeyboard()
        viewState.close()
    }

    fun onItemSelected(position: Int, payload: Bundle) {
        val brand = payload.getParcelable<CarBrand>("id_brand")
        val model = payload.getParcelable<CarModel>("id_model")
        if (brand != null) {
            loadModels(brand)
        } else {
            // With no brand selected or no model in the payload, nothing is returned, but the
            // keyboard is still hidden.
            selectedBrand?.let { chosenBrand -> model?.let { chosenModel -> viewState.returnModel(chosenBrand, chosenModel) } }
            viewState.hideKeyboard()
        }
    }

    fun onSearchTextChanged(text: String) {
        // With a brand chosen, models are matched against the text after the brand name
        if (selectedBrand != null && text.contains(selectedBrand!!.name)) {
            val brandName = if (selectedBrand != null) selectedBrand!!.name else ""
            val filterModels = models.filter {
                // For example, with brand "Kia" and the text "Kia Ri", removing the prefix leaves
                // "Ri", which matches "Rio" ignoring case. The text "Kia" alone keeps "Kia",
                // because the prefix includes the space.
                it.name.startsWith(
                    text.removePrefix("$brandName "),
                    true
                )
            }
                .map { CarModelItem(it) }
            viewState.showItems(filterModels)
        } else {
            val filterBrands = brands.filter { it.name.startsWith(text, true) }
                .map { CarBrandItem(it) }
            viewState.showItems(filterBrands)
            // After this, text containing the old brand name filters brands again until a brand is
            // reselected.
            selectedBrand = null
        }
    }

    private fun loadModels(brand: CarBrand) {
        subscribeSingle(model.getModels(brand.id), object : ValuePresenter<List<CarModel>>({ viewState }) {
            override fun onLoad(models: List<CarModel>) {
                selectedBrand = brand
                viewState.setSearchText("${brand.name} ")
                // The qualifier is needed because the onLoad parameter shadows the field.
                this@ChooseModelPresenter.models.clear()
                this@ChooseModelPresenter.models.addAll(models)
                val map = models.map { CarModelItem(it) }
                viewState.showItems(map)
            }
        })
    }

    override fun onFirstViewAttach() {
        subscribeSingle(model.getBrands(), object : ValuePresenter<List<CarBrand>>({ viewState }) {
            override fun onLoad(brands: List<CarBrand>) {
                // Refilling the list replaces any earlier load rather than appending to it.
                this@ChooseModelPresenter.brands.clear()
                this@ChooseModelPresenter.brands.addAll(brands)
                val map = brands.map { CarBrandItem(it) }
                viewState.showItems(map)
            }
        })
    }
}
