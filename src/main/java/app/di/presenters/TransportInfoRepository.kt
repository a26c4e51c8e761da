/*
 * Streams the stored vehicles and driver-license numbers as one pair, re-emitting whenever either
 * source changes. Transport rows pass through two mappers to become TransportInfo values, and
 * licenses become number strings without whitespace. run() subscribes on the IO scheduler and
 * delivers on the Android main thread.
 */
package app.di.presenters

import io.reactivex.rxkotlin.Flowables
import app.action.MaybeAction
import app.inject.removeWhitespace
import app.transport.FullTransport
import io.reactivex.schedulers.Schedulers
import dao.DriverLicense
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Transport

class TransportInfoRepository(private val database: Database) :
        MaybeAction<Pair<List<TransportInfoRepository.TransportInfo>, List<String>>>() {

    /**
     * Keeps only the plate, the STS number and its is127Error flag. stsNumber is null and
     * is127Error is false when a transport has no sts.
     */
    data class TransportInfo(val grzNumber: String, val stsNumber: String?, val is127Error: Boolean)

    override fun run(): Flowable<Pair<List<TransportInfo>, List<String>>> {
        return loadTransportInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun loadTransportInfo(): Flowable<Pair<List<TransportInfo>, List<String>>> {
        // distinctUntilChanged compares the mapped lists, so a database emission that leaves every
        // number unchanged is dropped here.
        val dlNumbers = database.driverLicenseDao().observeAll().map(DlNumberMapper::toDlNumbers).distinctUntilChanged()
        val transportInfos = database.transportDao().observeAll()
                .map(VehicleNumberMapper::toVehicleNumbers)
                .map(TransportInfoMapper::toTransportInfos)
                .distinctUntilChanged()

        // combineLatest emits nothing until both streams have emitted once. After that, each new
        // list is paired with the latest list from the other stream.
        return Flowables.combineLatest(transportInfos, dlNumbers)
    }

    private object DlNumberMapper {

        fun toDlNumbers(licenses: List<DriverLicense>): List<String> = licenses.map { it.number.removeWhitespace() }
    }

    private object VehicleNumberMapper {

        fun toVehicleNumbers(fullTransports: List<FullTransport>): List<Transport> {
            return fullTransports.map { it.toTransport() }
        }
    }

    private object TransportInfoMapper {

        fun toTransportInfos(transports: List<Transport>): List<TransportInfo> {
            return transports.map { TransportInfo(it.fullPlate, it.sts?.number, it.sts?.is127Error ?: false) }
        }
    }
}
