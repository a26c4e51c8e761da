package app.fines

import db.f_2
import app.hash.HashDao
import app.hash.HashEntity

/**
 * Each call inserts the given entity through hashDao.insertAll and returns its result unchanged.
 */
internal class EntityDelegate(private val hashDao: HashDao) : (HashEntity) -> f_2 {
    override fun invoke(entity: HashEntity) = hashDao.insertAll(entity)
}
