/*
 * Subscribes RxJava Maybe sources with optional success, error and completion callbacks, and
 * passes each subscription's Disposable to the CompositeHelper, either plain or under a string
 * tag, returning whatever helper.add gives back. The bindPairSubject variants route results into a
 * BehaviorSubject; the tagged one first turns every outcome, including an empty completion, into a
 * single (value, error) pair item.
 */
package com.drarenex.app.domain.helper.rx

import android.support.v4.util.Pair
import io.reactivex.Maybe
import io.reactivex.MaybeTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableMaybeObserver
import io.reactivex.subjects.BehaviorSubject

class MaybeHelper(private val helper: CompositeHelper) {
    // Wraps a success value as (value, null) and an error as (null, error), so errors reach the subject as items
    private fun <T> serializeForSubject(): MaybeTransformer<T, Pair<T?, Throwable?>> =
            MaybeTransformer { maybe -> maybe.map { Pair<T?, Throwable?>(it, null) }.onErrorReturn { error -> Pair<T?, Throwable?>(null, error) } }

    /**
     * With no callbacks, an error from the Maybe has no handler here and goes to RxJava's global
     * error handling.
     */
    fun <T> subscribe(maybe: Maybe<T>): Disposable =
            helper.add(maybe.subscribe())

    fun <T> subscribe(maybe: Maybe<T>, next: (T) -> Unit): Disposable =
            helper.add(maybe.subscribe({ next(it) }))

    fun <T> subscribe(maybe: Maybe<T>, next: (T) -> Unit, error: (Throwable) -> Unit): Disposable =
            helper.add(maybe.subscribe({ next(it) }, { error(it) }))

    fun <T> subscribe(maybe: Maybe<T>, next: (T) -> Unit, error: (Throwable) -> Unit, complete: () -> Unit): Disposable =
            helper.add(maybe.subscribe({ next(it) }, { error(it) }, { complete() }))

    /**
     * subscribeWith returns the given observer, so that observer itself is what gets registered.
     */
    fun <T> subscribe(maybe: Maybe<T>, observer: DisposableMaybeObserver<T>): Disposable =
            helper.add(maybe.subscribeWith(observer))

    /**
     * An empty Maybe reaches the subject with nothing, since no completion callback is given.
     */
    fun <T> bindPairSubject(maybe: Maybe<T>, subject: BehaviorSubject<T>): Disposable =
            subscribe(maybe, { subject.onNext(it) }, { subject.onError(it) })

    fun <T> subscribe(tag: String, maybe: Maybe<T>): Disposable =
            helper.add(tag, maybe.subscribe())

    fun <T> subscribe(tag: String, maybe: Maybe<T>, next: (T) -> Unit): Disposable =
            helper.add(tag, maybe.subscribe({ next(it) }))

    fun <T> subscribe(tag: String, maybe: Maybe<T>, next: (T) -> Unit, error: (Throwable) -> Unit): Disposable =
            helper.add(tag, maybe.subscribe({ next(it) }, { error(it) }))

    fun <T> subscribe(tag: String, maybe: Maybe<T>, next: (T) -> Unit, error: (Throwable) -> Unit, complete: () -> Unit): Disposable =
            helper.add(tag, maybe.subscribe({ next(it) }, { error(it) }, { complete() }))

    fun <T> subscribe(tag: String, maybe: Maybe<T>, observer: DisposableMaybeObserver<T>): Disposable =
            helper.add(tag, maybe.subscribeWith(observer))

    /**
     * toSingle supplies (null, null) when the Maybe completes empty, so a finished Maybe yields
     * one pair: just(5) gives (5, null), error(e) gives (null, e), and empty gives (null, null).
     */
    fun <T> bindPairSubject(tag: String, maybe: Maybe<T>, subject: BehaviorSubject<Pair<T?, Throwable?>>): Disposable =
            helper.add(tag, maybe.compose(serializeForSubject()).toSingle(Pair(null, null)).subscribe({ subject.onNext(it) }, { subject.onError(it) }))
}
