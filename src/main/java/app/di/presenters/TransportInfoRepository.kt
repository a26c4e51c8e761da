package app.di.presenters

import ac.b_2
import app.action.MaybeAction
import app.inject.removeWhitespace
import app.transport.FullTransport
import bc.a_2
import dao.DriverLicense
import db.h_2
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Transport

class TransportInfoRepository(private val database: Database) :
        MaybeAction<Pair<List<TransportInfoRepository.TransportInfo>, List<String>>>() {

    /**
     * grzNumber holds the transport's fullPlate; is127Error is false whenever the transport has no
     * STS.
     */
    data class TransportInfo(val grzNumber: String, val stsNumber: String?, val is127Error: Boolean)

    override fun run(): h_2<Pair<List<TransportInfo>, List<String>>> {
        return loadTransportInfo()
                .d0(a_2.c())
                .J(AndroidSchedulers.mainThread())
    }

    private fun loadTransportInfo(): h_2<Pair<List<TransportInfo>, List<String>>> {
        val dlNumbers = database.driverLicenseDao().observeAll().G(DlNumberMapper::toDlNumbers).q()
        val transportInfos = database.transportDao().observeAll()
                .G(VehicleNumberMapper::toVehicleNumbers)
                .G(TransportInfoMapper::toTransportInfos)
                .q()

        return b_2.a(transportInfos, dlNumbers)
    }

    private object DlNumberMapper {

        /**
         * Whitespace is removed so each number is a single unspaced string; order and duplicates
         * are kept.
         */
        fun toDlNumbers(licenses: List<DriverLicense>): List<String> = licenses.map { it.number.removeWhitespace() }
    }

    private object VehicleNumberMapper {

        fun toVehicleNumbers(fullTransports: List<FullTransport>): List<Transport> {
            return fullTransports.map { it.toTransport() }
        }
    }

    private object TransportInfoMapper {

        fun toTransportInfos(transports: List<Transport>): List<TransportInfo> {
            // A transport without STS still yields an entry, with a null stsNumber, so the output
            // always has one entry per transport.
            return transports.map { TransportInfo(it.fullPlate, it.sts?.number, it.sts?.is127Error ?: false) }
        }
    }
}
