package extensions

import io.reactivex.Single

/** Maps every element of the emitted list: Single<List<T>> becomes Single<List<R>>. */
fun <T, R> Single<List<T>>.mapItems(mapper: (T) -> R): Single<List<R>> = map { list -> list.map(mapper) }
