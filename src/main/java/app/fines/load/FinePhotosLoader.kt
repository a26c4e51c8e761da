package app.fines.load

import api.EmptyResultException
import api.FinesApi
import app.action.SingleArgAction
import io.reactivex.Single
import ru.syredex.android.common.database.Database

class FinePhotosLoader(
        private val api: FinesApi,
        private val database: Database
) : SingleArgAction<Any, List<String>>() {

    companion object {}

    /**
     * The untyped params must be a boxed Long fine id; anything else fails the cast before any
     * request is made.
     */
    override fun build(params: Any) = loadPhotos((params as Long))

    /**
     * Loads the fine's photo links, keeps only http(s) ones and stores them in the fine's database entry.
     */
    fun loadPhotos(fineId: Long): Single<List<String>> {
        // A null photos field becomes an empty list, so it ends in EmptyResultException rather
        // than a null error.
        return api.getFinePhotos(fineId)
                .map { next -> next.photos ?: emptyList<String>() }
                .map { next ->
                    val list = mutableListOf<String>()
                    next.forEach { photo ->
                        if (isHttpUrl(photo)) {
                            list.add(photo)
                        }
                    }
                    list
                }
                .flatMap { list -> requireNonEmpty(list) }
                .flatMap { list -> updateFine2(fineId, list) }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Failing here stops the chain before updateFine2, so an empty result never overwrites stored
     * photos.
     */
    private fun requireNonEmpty(list: List<String>): Single<List<String>> {
        return if (list.isEmpty()) {
            Single.error(EmptyResultException())
        } else {
            Single.just(list)
        }
    }

    private fun isHttpUrl(photo: String): Boolean {
        return photo.startsWith("http://", true) || photo.startsWith("https://", true)
    }

    /**
     * The list is emitted only after the DAO update completes, and any failure in reading or
     * updating fails the whole load.
     */
    private fun updateFine2(fineId: Long, list: List<String>): Single<List<String>> {
        return database.fineDao().getById(fineId)
                .map { entity ->
                    entity.photos = list
                    entity
                }
                .flatMapCompletable { entity -> database.fineDao().update(entity) }
                .andThen(Single.just(list))
    }
}
