/*
 * Inserts a hash entity through the DAO and returns the DAO's completable so callers can chain it.
 */
package app.fines

import io.reactivex.CompletableSource
import app.hash.HashDao
import app.hash.HashEntity

internal class EntityDelegate(private val hashDao: HashDao) : (HashEntity) -> CompletableSource {
    override fun invoke(entity: HashEntity) = hashDao.insertAll(entity)
}
