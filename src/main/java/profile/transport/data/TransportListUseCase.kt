package profile.transport.data

import app.action.SingleAction
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Transport

class TransportListUseCase(private val database: Database) : SingleAction<List<Transport>>() {

    override fun run(): Single<List<Transport>> {
        return database.transportDao().getAllOrdered()
            .map { list ->
                list.map {
                    // Each stored row becomes a Transport with its STS (callers send the STS
                    // number). An empty table gives an empty list.
                    it.toTransport()
                }
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }
}
