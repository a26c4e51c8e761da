/*
 * Gives Moxy presenters one place to run RxJava work and to drive a loading, content and error
 * view from it. The helpers that take a raw stream subscribe on the io scheduler and deliver on
 * the main thread. The action-based launch and interact helpers subscribe to whatever run()
 * returns and set no schedulers. Each helper adds its subscription to the shared disposables,
 * which onDestroy clears. The action helpers build a callbacks object around a lambda that reads
 * viewState, apply the caller's block to set flags and handlers, and then subscribe the observer
 * it creates; that observer updates the view through LceViewDelegate before it calls the handlers.
 */
package ru.syredex.android.common.mvp

import android.os.Bundle
import androidx.core.os.bundleOf
import api.ApiException
import moxy.MvpPresenter
import moxy.MvpView
import app.base2.BaseView
import app.action.CompletableAction
import app.action.CompletableArgAction
import app.action.MaybeAction
import app.action.MaybeArgAction
import app.action.SingleAction
import app.action.SingleArgAction
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber

/**
 * Generic over the view so subclasses get a typed viewState; the callbacks classes below see it
 * only as MvpView and cast it to BaseView.
 */
abstract class BasePresenter<V: MvpView>: MvpPresenter<V>() {

    /**
     * Holds every subscription the helpers make, and it is public, so other code can add to it or
     * clear it as well. onDestroy clears it rather than disposing it, so it still accepts
     * subscriptions afterwards.
     */
    val disposables = CompositeDisposable()

    /**
     * Member extension that can only be called inside a presenter's scope; it attaches a
     * subscription a subclass built itself to the same disposables and returns it for chaining.
     */
    fun Disposable.addToDisposables() = this.addTo(disposables)

    // Subscribes and observes on the shared schedulers, then adds the subscription to disposables
    protected fun subscribeCompletable(
            completable: Completable,
            observer: DisposableCompletableObserver
    ) = completable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(observer)
            .addTo(disposables)

    /**
     * The subscriber passed in keeps DisposableSubscriber's default onStart unless it overrides
     * it, and that default requests every item.
     */
    protected fun <T> subscribeFlowable(
            flowable: Flowable<T>,
            subscriber: DisposableSubscriber<T>
    ) = flowable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(subscriber)
            .addTo(disposables)

    /**
     * Returns the observer already added to disposables, so a caller can keep it and dispose of
     * that one call early.
     */
    protected fun <T> subscribeSingle(
            single: Single<T>,
            observer: DisposableSingleObserver<T>
    ) = single.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(observer)
            .addTo(disposables)

    /**
     * Lambda form of subscribeSingle for callers that only use the result; an error is dropped.
     */
    protected fun <T : Any> subscribeSingle(single: Single<T>, onResult: (T) -> Unit) =
            subscribeSingle(single, object : DisposableSingleObserver<T>() {
                // Runs on the main thread, because subscribeSingle observes there.
                override fun onSuccess(t: T) = onResult(t)

                // Nothing is logged and the view is not updated, so a failed single leaves the
                // screen as it was.
                override fun onError(e: Throwable) = Unit
            })

    /**
     * Unlike subscribeCompletable, this applies no schedulers, so the observer's events and the
     * view updates they make run on the threads the Completable from run() uses.
     */
    protected fun launchCompletable(
            action: CompletableAction,
            apply: CompletableCallbacks.() -> Unit
    ) {
        // The block is applied before createObserver, and the observer reads the flags and
        // handlers only when events arrive. viewState is passed as a lambda, so each event reads
        // the current view state. onStart, and with it showLoading, can fire inside subscribeWith,
        // before addTo runs.
        action.run().subscribeWith(CompletableCallbacks { viewState }.apply(apply)
                        .createObserver())
                .addTo(disposables)
    }

    /**
     * Same path as launchCompletable, except that argument is passed to run.
     */
    protected fun <T> launchCompletableWith(
            action: CompletableArgAction<T>,
            argument: T,
            apply: CompletableCallbacks.() -> Unit
    ) {
        action.run(argument).subscribeWith(CompletableCallbacks { viewState }.apply(apply)
                        .createObserver())
                .addTo(disposables)
    }

    /**
     * What run() returns is subscribed with a DisposableSubscriber, so items arrive through onNext
     * and the end comes through onComplete or onError.
     */
    protected fun <R> launchFlowable(
            action: MaybeAction<R>,
            apply: FlowableCallbacks<R>.() -> Unit
    ) {
        // Only start, completion and error update the view here; the items themselves go straight
        // to the caller's onNext handler.
        action.run().subscribeWith(FlowableCallbacks<R> { viewState }.apply(apply)
                        .createSubscriber())
                .addTo(disposables)
    }

    protected fun <T, R> launchFlowableWith(
            action: MaybeArgAction<T, R>,
            argument: T,
            apply: FlowableCallbacks<R>.() -> Unit
    ) {
        action.run(argument).subscribeWith(FlowableCallbacks<R> { viewState }.apply(apply)
                        .createSubscriber())
                .addTo(disposables)
    }

    /**
     * R is bounded by Any because SingleCallbacks requires a non-null result type.
     */
    protected fun <R : Any> launchSingle(
            action: SingleAction<R>,
            apply: SingleCallbacks<R>.() -> Unit
    ) {
        // With an empty block, a success calls showLoading on subscribe, then showContent and the
        // success handler. A failure calls showLoading, then showContent followed by showError,
        // then the error handler.
        action.run().subscribeWith(SingleCallbacks<R> { viewState }.apply(apply)
                        .createObserver())
                .addTo(disposables)
    }

    protected fun <T, R : Any> launchSingleWith(
            action: SingleArgAction<T, R>,
            argument: T,
            apply: SingleCallbacks<R>.() -> Unit
    ) {
        action.run(argument).subscribeWith(SingleCallbacks<R> { viewState }.apply(apply)
                        .createObserver())
                .addTo(disposables)
    }

    /** Subscribes [observer] to [observable] on the io scheduler, delivering on the main thread. */
    protected fun <T> launchObservable(
            observable: Observable<T>,
            observer: DisposableObserver<T>
    ) = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(observer)
            .addTo(disposables)

    /** Same as subscribeSingle, for callers that name it launchSingle. */
    protected fun <T> launchSingle(single: Single<T>, observer: DisposableSingleObserver<T>) = subscribeSingle(single, observer)

    /** Same as subscribeCompletable, for callers that name it launchCompletable. */
    protected fun launchCompletable(completable: Completable, observer: DisposableCompletableObserver) = subscribeCompletable(completable, observer)

    // interact picks the launch by the action's type.
    protected fun interact(action: CompletableAction, apply: CompletableCallbacks.() -> Unit) = launchCompletable(action, apply)
    protected fun <T> interact(action: CompletableArgAction<T>, argument: T, apply: CompletableCallbacks.() -> Unit) = launchCompletableWith(action, argument, apply)
    /**
     * The Maybe forms configure FlowableCallbacks, so results are handled with onNext and the end
     * with onComplete, not with onSuccess.
     */
    protected fun <R> interact(action: MaybeAction<R>, apply: FlowableCallbacks<R>.() -> Unit) = launchFlowable(action, apply)
    protected fun <T, R> interact(action: MaybeArgAction<T, R>, argument: T, apply: FlowableCallbacks<R>.() -> Unit) = launchFlowableWith(action, argument, apply)
    /**
     * The R : Any bound mirrors launchSingle, so an action whose result type is nullable cannot
     * use this form.
     */
    protected fun <R : Any> interact(action: SingleAction<R>, apply: SingleCallbacks<R>.() -> Unit) = launchSingle(action, apply)
    protected fun <T, R : Any> interact(action: SingleArgAction<T, R>, argument: T, apply: SingleCallbacks<R>.() -> Unit) = launchSingleWith(action, argument, apply)

    /**
     * Resolves the view through the lambda on every call and casts it to BaseView, so the
     * presenter's view state must implement BaseView or each update throws ClassCastException.
     */
    protected class LceViewDelegate(private val view: () -> MvpView) {

        // API errors carry their message to the view, others give an empty bundle
        private fun toErrorBundle(e: Throwable): Bundle {
            // Only the key error_message is ever set. Bundle.EMPTY is a shared immutable bundle,
            // so a view must not write into the bundle it receives for a non-ApiException error.
            return when (e) {
                is ApiException -> bundleOf(
                        "error_message" to e.error.message
                )
                else            -> Bundle.EMPTY
            }
        }

        fun showLoading() {
            (view() as BaseView).showLoading()
        }

        // Switches to content first and then shows the error, so the view leaves its loading state
        // before the error reaches it.
        fun showError(throwable: Throwable) {
            // Runs for each error sent through this delegate, whether or not the caller's handler
            // also deals with it.
            throwable.printStackTrace()
            (view() as BaseView).showContent()
            (view() as BaseView).showError(toErrorBundle(throwable))
        }

        fun showContent() {
            (view() as BaseView).showContent()
        }
    }

    /**
     * Collects one call's flags and handlers. All three flags start true and all handlers start as
     * no-ops, so an empty block still drives loading, content and error.
     */
    class CompletableCallbacks(private val view: () -> MvpView) {

        private val lceDelegate = LceViewDelegate(view)

        /**
         * Each flag gates only the view update for its own event; the matching handler runs either
         * way.
         */
        private var startLoadingEnabled = true
        private var completeLoadingEnabled = true
        private var errorLoadingEnabled = true

        private var onStart: () -> Unit = {}
        private var onComplete: () -> Unit = {}
        private var onError: (Throwable) -> Unit = {}

        // Updates the LCE view when enabled and forwards each event to its callback
        fun createObserver() = object: DisposableCompletableObserver() {
            // DisposableCompletableObserver calls onStart once the upstream subscribes, so loading
            // is shown before any result.
            override fun onStart() {
                if (startLoadingEnabled) {
                    lceDelegate.showLoading()
                }
                // The caller's start handler runs after showLoading, so it sees the loading state
                // already set.
                this@CompletableCallbacks.onStart.invoke()
            }

            override fun onComplete() {
                if (completeLoadingEnabled) {
                    lceDelegate.showContent()
                }
                this@CompletableCallbacks.onComplete.invoke()
            }

            override fun onError(e: Throwable) {
                if (errorLoadingEnabled) {
                    lceDelegate.showError(e)
                }
                this@CompletableCallbacks.onError.invoke(e)
            }
        }

        /**
         * Replaces both the flag and the handler. Calling it twice keeps only the last handler,
         * and calling it with only a handler resets the flag to true.
         */
        fun setOnComplete(
                enableLoading: Boolean = true,
                onComplete: () -> Unit = {}
        ) {
            this.completeLoadingEnabled = enableLoading
            this.onComplete = onComplete
        }

        fun setOnError(
                enableLoading: Boolean = true,
                onError: (Throwable) -> Unit = {}
        ) {
            this.errorLoadingEnabled = enableLoading
            this.onError = onError
        }

        fun setOnStart(
                enableLoading: Boolean = true,
                onStart: () -> Unit = {}
        ) {
            this.startLoadingEnabled = enableLoading
            this.onStart = onStart
        }

        /** Same as the setters above, under the names the presenters use. */
        fun onStart(enableLoading: Boolean = true, onStart: () -> Unit = {}) = setOnStart(enableLoading, onStart)
        fun onComplete(enableLoading: Boolean = true, onComplete: () -> Unit = {}) = setOnComplete(enableLoading, onComplete)
        fun onError(enableLoading: Boolean = true, onError: (Throwable) -> Unit = {}) = setOnError(enableLoading, onError)

        /**
         * Other spellings the presenters use. The whole-call switches (disableLoading, onFinish...)
         * take enableLoading like the setters: false shows no loading on subscribe and no content
         * switch when the call ends; the error update keeps its own flag.
         */
        fun disableLoading(enableLoading: Boolean = false) { startLoadingEnabled = enableLoading; completeLoadingEnabled = enableLoading }
        /**
         * Passing true turns both the start and completion updates back on.
         */
        fun onFinish(enableLoading: Boolean) = disableLoading(enableLoading)
        fun setLoading(enableLoading: Boolean) = disableLoading(enableLoading)
        /**
         * Touches only the start flag, so completion still switches to content unless that flag is
         * set separately.
         */
        fun setStartLoading(enableLoading: Boolean) { startLoadingEnabled = enableLoading }
        fun setLoadingOnStart(enableLoading: Boolean) = setStartLoading(enableLoading)
        fun setCompleteLoading(enableLoading: Boolean) { completeLoadingEnabled = enableLoading }
        fun setLoadingOnComplete(enableLoading: Boolean) = setCompleteLoading(enableLoading)
        /**
         * Changes only the error flag and keeps the handler. Passing only a flag to setOnError or
         * onError instead also resets the handler to a no-op.
         */
        fun setErrorLoading(enableLoading: Boolean) { errorLoadingEnabled = enableLoading }
        fun doOnComplete(enableLoading: Boolean = true, onComplete: () -> Unit = {}) = setOnComplete(enableLoading, onComplete)
    }

    /**
     * Works like CompletableCallbacks, plus an onNext handler that receives each item without any
     * view change.
     */
    class FlowableCallbacks<T>(private val view: () -> MvpView) {

        private val lceDelegate = LceViewDelegate(view)

        private var startLoadingEnabled = true
        private var errorLoadingEnabled = true
        private var completeLoadingEnabled = true

        private var onStart: () -> Unit = {}
        private var onNext: (T) -> Unit = {}
        private var onComplete: () -> Unit = {}
        private var onError: (Throwable) -> Unit = {}

        // Updates the LCE view when enabled and forwards each event to its callback
        fun createSubscriber() = object: DisposableSubscriber<T>() {
            override fun onStart() {
                // Keeps DisposableSubscriber's default request for every item; without it no items
                // would be requested and onNext would never run.
                super.onStart()
                if (startLoadingEnabled) {
                    lceDelegate.showLoading()
                }
                this@FlowableCallbacks.onStart.invoke()
            }

            // No view update happens per item, and content is shown only on completion. A stream
            // that never completes is therefore never switched to content by this subscriber.
            override fun onNext(t: T) {
                this@FlowableCallbacks.onNext.invoke(t)
            }

            // With completeLoadingEnabled false, the caller's handler is the only reaction to the
            // end of the stream.
            override fun onComplete() {
                if (completeLoadingEnabled) {
                    lceDelegate.showContent()
                }
                this@FlowableCallbacks.onComplete.invoke()
            }

            override fun onError(e: Throwable) {
                if (errorLoadingEnabled) {
                    lceDelegate.showError(e)
                }
                this@FlowableCallbacks.onError.invoke(e)
            }
        }

        fun setOnComplete(
                enableLoading: Boolean = true,
                onComplete: () -> Unit = {}
        ) {
            this.completeLoadingEnabled = enableLoading
            this.onComplete = onComplete
        }

        fun setOnError(
                enableLoading: Boolean = true,
                onError: (Throwable) -> Unit = {}
        ) {
            this.errorLoadingEnabled = enableLoading
            this.onError = onError
        }

        /**
         * Unlike the other setters, this one has no loading flag, because onNext makes no view
         * update.
         */
        fun setOnNext(onNext: (T) -> Unit) {
            this.onNext = onNext
        }

        fun setOnStart(
                enableLoading: Boolean = true,
                onStart: () -> Unit = {}
        ) {
            this.startLoadingEnabled = enableLoading
            this.onStart = onStart
        }

        /** Same as the setters above, under the names the presenters use. */
        fun onStart(enableLoading: Boolean = true, onStart: () -> Unit = {}) = setOnStart(enableLoading, onStart)
        fun onComplete(enableLoading: Boolean = true, onComplete: () -> Unit = {}) = setOnComplete(enableLoading, onComplete)
        fun onError(enableLoading: Boolean = true, onError: (Throwable) -> Unit = {}) = setOnError(enableLoading, onError)
        fun onNext(onNext: (T) -> Unit) = setOnNext(onNext)

        /**
         * Other spellings the presenters use. onFinish switches the whole call's loading: false
         * shows no loading on subscribe and no content switch on completion.
         */
        fun onFinish(enableLoading: Boolean) { startLoadingEnabled = enableLoading; completeLoadingEnabled = enableLoading }
        fun doOnStart(enableLoading: Boolean = true, onStart: () -> Unit = {}) = setOnStart(enableLoading, onStart)
        fun doOnNext(onNext: (T) -> Unit) = setOnNext(onNext)
        fun doOnComplete(enableLoading: Boolean = true, onComplete: () -> Unit = {}) = setOnComplete(enableLoading, onComplete)
        fun doOnError(enableLoading: Boolean = true, onError: (Throwable) -> Unit = {}) = setOnError(enableLoading, onError)
    }

    /**
     * T is bounded by Any, matching RxJava's rule that a Single never emits null.
     */
    class SingleCallbacks<T : Any>(private val view: () -> MvpView) {

        private val lceDelegate = LceViewDelegate(view)

        private var startLoadingEnabled = true
        /**
         * Gates showContent on success. A Single has no completion event, so this flag plays the
         * part the complete flag plays in the other callbacks.
         */
        private var successLoadingEnabled = true
        private var errorLoadingEnabled = true

        private var onStart: () -> Unit = {}
        private var onSuccess: (T) -> Unit = {}
        private var onError: (Throwable) -> Unit = {}

        // Updates the LCE view when enabled and forwards each event to its callback
        fun createObserver() = object: DisposableSingleObserver<T>() {
            override fun onStart() {
                if (startLoadingEnabled) {
                    lceDelegate.showLoading()
                }
                this@SingleCallbacks.onStart.invoke()
            }

            // Success is the single's only terminal value, so content is shown once, before the
            // success handler runs.
            override fun onSuccess(t: T) {
                if (successLoadingEnabled) {
                    lceDelegate.showContent()
                }
                this@SingleCallbacks.onSuccess.invoke(t)
            }

            // Called instead of onSuccess, never in addition to it, so exactly one of the two view
            // updates happens per call.
            override fun onError(e: Throwable) {
                if (errorLoadingEnabled) {
                    lceDelegate.showError(e)
                }
                this@SingleCallbacks.onError.invoke(e)
            }
        }

        fun setOnError(
                enableLoading: Boolean = true,
                onError: (Throwable) -> Unit = {}
        ) {
            this.errorLoadingEnabled = enableLoading
            this.onError = onError
        }

        fun setOnStart(
                enableLoading: Boolean = true,
                onStart: () -> Unit = {}
        ) {
            this.startLoadingEnabled = enableLoading
            this.onStart = onStart
        }

        /**
         * As with the other setters, passing only a flag also resets the success handler to a
         * no-op.
         */
        fun setOnSuccess(
                enableLoading: Boolean = true,
                onSuccess: (T) -> Unit = {}
        ) {
            this.successLoadingEnabled = enableLoading
            this.onSuccess = onSuccess
        }

        /** Same as the setters above, under the names the presenters use. */
        fun onStart(enableLoading: Boolean = true, onStart: () -> Unit = {}) = setOnStart(enableLoading, onStart)
        fun onSuccess(enableLoading: Boolean = true, onSuccess: (T) -> Unit = {}) = setOnSuccess(enableLoading, onSuccess)
        fun onError(enableLoading: Boolean = true, onError: (Throwable) -> Unit = {}) = setOnError(enableLoading, onError)

        /**
         * Other spellings the presenters use. The whole-call switches (disableLoading, onFinish...)
         * take enableLoading like the setters: false shows no loading on subscribe and no content
         * switch when the call ends; the error update keeps its own flag.
         */
        fun disableLoading(enableLoading: Boolean = false) { startLoadingEnabled = enableLoading; successLoadingEnabled = enableLoading }
        /**
         * onFinish through setLoadingState all set the start and success flags together. For
         * example, loading(false) leaves errorLoadingEnabled true, so a failure still calls
         * showContent and then showError while a success changes nothing.
         */
        fun onFinish(enableLoading: Boolean) = disableLoading(enableLoading)
        fun setOnFinish(enableLoading: Boolean) = disableLoading(enableLoading)
        fun onProgress(enableLoading: Boolean) = disableLoading(enableLoading)
        fun loadingEnabled(enableLoading: Boolean) = disableLoading(enableLoading)
        fun loading(enableLoading: Boolean) = disableLoading(enableLoading)
        fun setLoadingState(enableLoading: Boolean) = disableLoading(enableLoading)
        /**
         * Changes only the error flag and keeps whatever error handler is already set.
         */
        fun errorEnabled(enableLoading: Boolean) { errorLoadingEnabled = enableLoading }
        fun errors(enableLoading: Boolean) = errorEnabled(enableLoading)
        fun doOnStart(enableLoading: Boolean = true, onStart: () -> Unit = {}) = setOnStart(enableLoading, onStart)
        fun doOnSuccess(enableLoading: Boolean = true, onSuccess: (T) -> Unit = {}) = setOnSuccess(enableLoading, onSuccess)
        fun doOnError(enableLoading: Boolean = true, onError: (Throwable) -> Unit = {}) = setOnError(enableLoading, onError)
        /**
         * success and error behave exactly like setOnSuccess and setOnError, including resetting
         * the handler when only a flag is passed.
         */
        fun success(enableLoading: Boolean = true, onSuccess: (T) -> Unit = {}) = setOnSuccess(enableLoading, onSuccess)
        fun error(enableLoading: Boolean = true, onError: (Throwable) -> Unit = {}) = setOnError(enableLoading, onError)

        /** Turns the loading shown on subscribe on or off, keeping the start callback. */
        fun isLoadingEnabled(enableLoading: Boolean) {
            // Leaves successLoadingEnabled alone, so with false the view still switches to content
            // on success even though loading was never shown.
            this.startLoadingEnabled = enableLoading
        }
    }

    /**
     * Moxy calls this when the presenter is destroyed, after its views have detached.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Runs after the parent teardown and disposes every pending subscription, so no callback
        // from these helpers reaches the view after this point.
        disposables.clear()
    }
}
