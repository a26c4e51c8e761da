/*
 * Reads a cached policy by id from the local database off the main thread and delivers it on the
 * main thread.
 */
package app.policy

import app.action.SingleArgAction
import io.reactivex.Single
import kotlin.collections.first
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Policy

class GetPolicy(private val database: Database) : SingleArgAction<Long, Policy>() {

    override fun run(args: Long): Single<Policy> = database.policyDao()
            .findById(args)
            .map { Policy(it.first()) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}
