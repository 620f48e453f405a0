/*
 * Wraps RxJava Observable subscriptions so that each resulting Disposable is registered with the
 * injected CompositeHelper, optionally under a tag, letting the owner cancel them together or one
 * tag at a time. The scheduler transformers are meant to be applied with compose before one of the
 * subscribe calls. The pair-subject binding turns a stream's values and error into Pair items
 * pushed into a BehaviorSubject.
 */
package com.drarenex.app.domain.helper.rx

import android.support.v4.util.Pair
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.BehaviorSubject

class ObservableHelper(private val helper: CompositeHelper,
                       private val asyncScheduler: Scheduler,
                       private val mainScheduler: Scheduler) {

    /**
     * Turns each value into Pair(value, null), and an upstream error into one final Pair(null,
     * error) followed by normal completion; e.g. a stream emitting 1, 2 then failing with e yields
     * (1, null), (2, null), (null, e).
     */
    private fun <T> serializeForSubject(): ObservableTransformer<T, Pair<T, Throwable>> {
        return ObservableTransformer {
            it.map<Pair<T, Throwable>> { Pair(it, null) }
                    .onErrorReturn { Pair(null, it) }
        }
    }

    /**
     * Uses the constructor-supplied schedulers: upstream work subscribes on the async one and
     * results are delivered on the main one.
     */
    fun <T> applySchedulers(): ObservableTransformer<T, T> {
        return applySchedulers(asyncScheduler, mainScheduler)
    }

    /**
     * subscribeOn decides where the upstream runs and observeOn where downstream callbacks run.
     */
    fun <T> applySchedulers(subscribeOn: Scheduler, observeOn: Scheduler): ObservableTransformer<T, T> {
        return ObservableTransformer { it.subscribeOn(subscribeOn).observeOn(observeOn) }
    }

    /**
     * With no callbacks, an error goes to RxJavaPlugins' global handler; the Disposable is still
     * tracked so the helper can cancel it.
     */
    fun <T> subscribe(observable: Observable<T>): Disposable {
        return helper.add(observable.subscribe())
    }

    fun <T> subscribe(observable: Observable<T>, next: (T) -> Unit): Disposable {
        return helper.add(observable.subscribe(next))
    }

    fun <T> subscribe(observable: Observable<T>, next: (T) -> Unit, error: (Throwable) -> Unit): Disposable {
        return helper.add(observable.subscribe(next, error))
    }

    fun <T> subscribe(observable: Observable<T>, next: (T) -> Unit, error: (Throwable) -> Unit, complete: () -> Unit): Disposable {
        return helper.add(observable.subscribe(next, error, complete))
    }

    fun <T> subscribe(observable: Observable<T>, observer: DisposableObserver<T>): Disposable {
        return helper.add(observable.subscribeWith(observer))
    }

    /**
     * Values and the error go straight into the subject, so an upstream error terminates it;
     * completion is not forwarded, leaving the subject open.
     */
    fun <T> bindPairSubject(observable: Observable<T>, subject: BehaviorSubject<T>): Disposable {
        return subscribe(observable, { subject.onNext(it) }, { subject.onError(it) })
    }

    /**
     * With RxHelper as the helper, a tagged subscription replaces and disposes an earlier one
     * under the same tag.
     */
    fun <T> subscribe(tag: String, observable: Observable<T>): Disposable {
        return helper.add(tag, observable.subscribe())
    }

    fun <T> subscribe(tag: String, observable: Observable<T>, next: (T) -> Unit): Disposable {
        return helper.add(tag, observable.subscribe(next))
    }

    fun <T> subscribe(tag: String, observable: Observable<T>, next: (T) -> Unit, error: (Throwable) -> Unit): Disposable {
        return helper.add(tag, observable.subscribe(next, error))
    }

    fun <T> subscribe(tag: String, observable: Observable<T>, next: (T) -> Unit, error: (Throwable) -> Unit, complete: () -> Unit): Disposable {
        return helper.add(tag, observable.subscribe(next, error, complete))
    }

    fun <T> subscribe(tag: String, observable: Observable<T>, observer: DisposableObserver<T>): Disposable {
        return helper.add(tag, observable.subscribeWith(observer))
    }

    /**
     * Because serializeForSubject converts upstream errors into values, the subject stays open
     * after the stream ends, and subscribers check Pair.second to tell failures from values.
     */
    fun <T> bindPairSubject(tag: String, observable: Observable<T>, subject: BehaviorSubject<Pair<T, Throwable>>): Disposable {
        return helper.add(tag, observable.compose(serializeForSubject())
                .subscribe({ subject.onNext(it) }, { subject.onError(it) }))
    }
}
