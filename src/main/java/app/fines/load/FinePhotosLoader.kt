package app.fines.load

import api.EmptyResultException
import api.FinesApi
import app.action.SingleArgAction
import db.u_2
import ru.syredex.android.common.database.Database

class FinePhotosLoader(
        private val api: FinesApi,
        private val database: Database
) : SingleArgAction() {

    companion object

    /**
     * The parameter must be the fine id as a Long.
     */
    override fun build(params: Any) = loadPhotos((params as Long))

    /**
     * Loads the fine's photo links, keeps only http(s) ones and stores them in the fine's database entry.
     */
    fun loadPhotos(fineId: Long): u_2<List<String>> {
        return api.getFinePhotos(fineId)
                .r { next -> next.photos ?: emptyList<String>() }
                .r { next ->
                    val list = mutableListOf<String>()
                    next.forEach { photo ->
                        if (isHttpUrl(photo)) {
                            list.add(photo)
                        }
                    }
                    list
                }
                .l { list -> requireNonEmpty(list) }
                .l { list -> updateFine2(fineId, list) }
                .A(bc.a_2.c())
                .s(fb.a_2.a())
    }

    private fun requireNonEmpty(list: List<String>): u_2<List<String>> {
        return if (list.isEmpty()) {
            u_2.j(EmptyResultException())
        } else {
            u_2.q(list)
        }
    }

    private fun isHttpUrl(photo: String): Boolean {
        return photo.startsWith("http://", true) || photo.startsWith("https://", true)
    }

    private fun updateFine2(fineId: Long, list: List<String>): u_2<List<String>> {
        return database.fineDao().getById(fineId)
                .r { entity ->
                    entity.photos = list
                    entity
                }
                .m { entity -> database.fineDao().update(entity) }
                .d(u_2.q(list))
    }
}
