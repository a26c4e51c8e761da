package app.inject

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/*
 * Work runs on the io scheduler and its results arrive on the main thread. Every helper here does
 * exactly that and nothing else: subscribeOn(io) followed by observeOn(main).
 */

fun <T> Single<T>.applyIoMainSingle(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

@JvmName("applyIoMainSingleOf")
fun <T> applyIoMainSingle(single: Single<T>): Single<T> = single.applyIoMainSingle()

fun Completable.applyIoMainCompletable(): Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** The same as [applyIoMainCompletable], for callers that read it as a property. */
val Completable.applyIoMainCompletable: Completable
    get() = applyIoMainCompletable()

fun <T> Flowable<T>.applyIoMainFlowable(): Flowable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

@JvmName("applyIoMainFlowableOf")
fun <T> applyIoMainFlowable(flowable: Flowable<T>): Flowable<T> = flowable.applyIoMainFlowable()

fun Completable.applyIoMain(): Completable = applyIoMainCompletable()

fun <T> Single<T>.ioMain(): Single<T> = applyIoMainSingle()

fun Completable.ioMain(): Completable = applyIoMainCompletable()

fun <T> Single<T>.applySchedulers(): Single<T> = applyIoMainSingle()

fun Completable.applySchedulers(): Completable = applyIoMainCompletable()

fun <T> Flowable<T>.applySchedulers(): Flowable<T> = applyIoMainFlowable()

fun <T> Observable<T>.applySchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Maybe<T>.applySchedulers(): Maybe<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** The same for RxJava 3 streams. */
fun <T : Any> io.reactivex.rxjava3.core.Single<T>.applyIoMainSingle(): io.reactivex.rxjava3.core.Single<T> =
    subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())

/** This single, or, when there is none, a single that fails with an IllegalStateException. */
fun <T> Single<T>?.orError(): Single<T> = this ?: Single.error(IllegalStateException("No request to run"))
