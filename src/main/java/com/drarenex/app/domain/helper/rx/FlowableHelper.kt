/*
 * Subscribes RxJava Flowables with optional next, error and completion callbacks or a
 * caller-supplied subscriber, then hands each resulting Disposable to the shared CompositeHelper,
 * with or without a string tag, and returns what the helper's add gives back. The bindPairSubject
 * variants feed a stream into a BehaviorSubject, the tagged one after folding items and errors
 * into Pair values.
 */
package com.drarenex.app.domain.helper.rx

import android.support.v4.util.Pair
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subscribers.DisposableSubscriber

/**
 * Helper for easily subscribing to observable streams. Easily attaches and disposables to the passed in
 * CompositeHelper for easy clearing.
 */
class FlowableHelper(private val helper: CompositeHelper) {

    /**
     * Without an error callback, as here and in the next overload, an upstream error goes to
     * RxJava's global error handler as OnErrorNotImplementedException.
     */
    fun <T> subscribe(flowable: Flowable<T>): Disposable = helper.add(flowable.subscribe())

    fun <T> subscribe(flowable: Flowable<T>, next: (T) -> Unit): Disposable =
            helper.add(flowable.subscribe({ next(it) }))

    fun <T> subscribe(flowable: Flowable<T>, next: (T) -> Unit, error: (Throwable) -> Unit): Disposable =
            helper.add(flowable.subscribe({ next(it) }, { error(it) }))

    fun <T> subscribe(
        flowable: Flowable<T>,
        next: ((T) -> Unit),
        error: ((Throwable) -> Unit),
        complete: () -> Unit
    ): Disposable =
            helper.add(flowable.subscribe({ next(it) }, { error(it) }, { complete() }))

    /**
     * subscribeWith returns the passed subscriber itself, so the caller's DisposableSubscriber is
     * what gets registered.
     */
    fun <T> subscribe(flowable: Flowable<T>, observer: DisposableSubscriber<T>): Disposable =
            helper.add(flowable.subscribeWith(observer))

    /**
     * Items go straight to the subject and an error terminates it; completion is not forwarded, so
     * the subject stays open with its latest value.
     */
    fun <T> bindPairSubject(flowable: Flowable<T>, subject: BehaviorSubject<T>): Disposable =
            subscribe(flowable, { subject.onNext(it) }, { subject.onError(it) })

    // Tagged subscribers.
    fun <T> subscribe(tag: String, flowable: Flowable<T>): Disposable =
            helper.add(tag, flowable.subscribe())

    fun <T> subscribe(tag: String, flowable: Flowable<T>, next: (T) -> Unit): Disposable =
            helper.add(tag, flowable.subscribe({ next(it) }))

    fun <T> subscribe(
        tag: String, flowable: Flowable<T>,
        next: (T) -> Unit, error: (Throwable) -> Unit
    ): Disposable =
            helper.add(tag, flowable.subscribe({ next(it) }, { error(it) }))

    fun <T> subscribe(
        tag: String,
        flowable: Flowable<T>,
        next: (T) -> Unit,
        error: (Throwable) -> Unit,
        complete: () -> Unit
    ): Disposable =
            helper.add(tag, flowable.subscribe({ next(it) }, { error(it) }, { complete() }))

    fun <T> subscribe(tag: String, flowable: Flowable<T>, observer: DisposableSubscriber<T>): Disposable =
            helper.add(tag, flowable.subscribeWith(observer))

    /**
     * serializeForSubject turns an upstream error into a final value, so emitting 1 then failing
     * with E pushes Pair(1, null), then Pair(null, E), and the subject stays open.
     */
    fun <T> bindPairSubject(tag: String, flowable: Flowable<T>, subject: BehaviorSubject<Pair<T?, Throwable?>>): Disposable =
            helper.add(tag, flowable
                    .compose(serializeForSubject<T>())
                    .subscribe({ subject.onNext(it) }, { subject.onError(it) }))

    /**
     * Creates a Pair<T, Throwable> that will be pushed to a behavior subject taking into account both
     * onNext and onError events.
     */
    private fun <T> serializeForSubject(): FlowableTransformer<T, Pair<T?, Throwable?>> =
            FlowableTransformer { flowable ->
                flowable.map { t -> Pair<T?, Throwable?>(t, null) }
                        .onErrorReturn { t -> Pair<T?, Throwable?>(null, t) }
            }
}
