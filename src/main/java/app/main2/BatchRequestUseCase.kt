package app.main2

import api.FinesApi
import app.action.CompletableArgAction
import app.inject.applyIoMain
import io.reactivex.Completable

class BatchRequestUseCase(private val apiService: FinesApi) : CompletableArgAction<List<String>>() {

    // Runs all requests with delayed errors and completes even if some of them fail
    override fun run(params: List<String>): Completable {
        // saveSalePlacementShow is called for every item as soon as run executes, before
        // subscription.
        return Completable.mergeDelayError(params.map { item -> apiService.saveSalePlacementShow(item) }).onErrorComplete().applyIoMain()
    }
}
