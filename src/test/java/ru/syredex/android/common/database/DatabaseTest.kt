/*
 * Exercises the Room database that App's component opens, through its DAOs rather than raw SQL.
 * Each test writes entities and then reads them back through the same DAOs. Every DAO call goes
 * through the file's await helpers, which subscribe on the io scheduler and block, so each write
 * has finished before the next read starts. Fines and taxes are parsed from JSON by the
 * component's Moshi and mapped to stored rows, so the checks also cover that mapping.
 */
package ru.syredex.android.common.database

import app.document.ProfileDocumentEntity
import app.snils.SnilsEntity
import app.transport.TransportEntity
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Tax

/** The database as the app opens it (AppModule.provideDatabase, through the component App builds). */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {

    /**
     * A getter, not a stored value, so each access reads App.appComponent as it stands when the
     * test runs.
     */
    private val component get() = App.appComponent
    private val database get() = component.database()

    @Test
    fun storesAndReadsBackATransportAFineAndATax() {
        database.transportDao().upsert(TransportEntity(7, 1, "Car", "А123ВС", "77", 0, false)).await()
        // Parsed with the app's own Moshi, so the stored row reflects how the app decodes server
        // JSON. The !! fails the test if the parse yields null.
        val fine = component.moshi.adapter(Fine::class.java).fromJson(
            """{"id": 11, "fineStatus": "notpaid", "ordinanceNumber": "18810177260000000011", "fineAmount": 500,
               "amountToPay": 250, "stsNumber": "7700123456", "photoRequestAllowed": false, "deletedByUser": false}"""
        )!!
        database.fineDao().insert(fine.toEntity()).await()
        val tax = component.moshi.adapter(Tax::class.java).fromJson(
            """{"id": "21", "ordinanceNumber": "18207701260000000031", "status": "notpaid", "amount": 4560, "taxYear": "2025"}"""
        )!!
        database.taxDao().insert(listOf(tax.toDomain())).await()

        val transport = database.transportDao().getById(7).await()
        assertEquals("А123ВС" to "77", transport.plateNumber to transport.plateRegion)
        val storedFine = database.fineDao().getById(11).await()
        assertEquals("18810177260000000011", storedFine.ordinanceNumber)
        // amountToPay is checked, not fineAmount: the 250 has to survive the mapping alongside a
        // fineAmount of 500.
        assertEquals(250L, storedFine.amountToPay)
        assertEquals(4560L, database.taxDao().getById(21).await().amount)
    }

    @Test
    fun upsertUpdatesAnExistingTransportInsteadOfFailing() {
        val dao = database.transportDao()
        dao.upsert(TransportEntity(8, 1, "Car", "О777ОО", "199", 0, false)).await()
        // This second write uses the same id 8. Upsert replaces the row, so exactly one row
        // remains, carrying the second write's name and loaded flag.
        dao.upsert(TransportEntity(8, 1, "Work car", "О777ОО", "199", 3, true)).await()

        val all = dao.getAll().await()
        assertEquals(1, all.size)
        assertEquals("Work car", all.single().customName)
        assertTrue(all.single().isFinesLoaded)
    }

    @Test
    fun storesAndReadsBackASnils() {
        // The SNILS row refers to profile document 2, so that document is written first.
        database.profileDocumentDao().upsert(ProfileDocumentEntity(2, 1)).await()
        database.snilsDao().insert(SnilsEntity(5, 2, "11223344595", "Иванов", "Иван", null, "Иванов И.")).await()

        assertEquals("11223344595", database.snilsDao().getById(5).await().number)
    }
}

/** Room refuses the main thread; the app runs its DAOs on the io scheduler, so do the tests. */
private fun Completable.await() = subscribeOn(Schedulers.io()).blockingAwait()

/**
 * Blocks the calling thread until the Single emits and returns its value. An error is thrown into
 * the test instead.
 */
private fun <T : Any> Single<T>.await(): T = subscribeOn(Schedulers.io()).blockingGet()
