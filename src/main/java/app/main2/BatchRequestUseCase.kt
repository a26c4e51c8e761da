package app.main2

import api.FinesApi
import app.action.CompletableArgAction
import app.inject.applyIoMain
import db.b_2

class BatchRequestUseCase(private val apiService: FinesApi) : CompletableArgAction<List<String>>() {

    // Runs all requests with delayed errors and completes even if some of them fail
    override fun run(params: List<String>): b_2 {
        // saveSalePlacementShow is called for every item as soon as run executes, before
        // subscription.
        return b_2.s(params.map { item -> apiService.saveSalePlacementShow(item) }).u().applyIoMain()
    }
}
