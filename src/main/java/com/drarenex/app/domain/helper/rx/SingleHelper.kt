/*
 * Subscribes RxJava Singles and hands each resulting Disposable to helper.add, with or without a
 * tag, returning what that call returns. The applySchedulers transformers, used through compose,
 * move subscription onto one scheduler and delivery onto another, by default the injected async
 * and main ones. Two bindPairSubject variants push a Single's outcome into a BehaviorSubject, the
 * tagged one as a value-or-error Pair.
 */
package com.drarenex.app.domain.helper.rx

import android.support.v4.util.Pair

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.subjects.BehaviorSubject

class SingleHelper(private val helper: CompositeHelper, private val asyncScheduler: Scheduler, private val mainScheduler: Scheduler) {

	// Wraps the value or the error into a pair, so an error is emitted as an item
	private fun <T : Any> serializeForSubject(): SingleTransformer<T, Pair<T?, Throwable?>> {
		// With T non-null, success 5 becomes (5, null) and failure e becomes (null, e), so
		// upstream errors never reach onError.
		return SingleTransformer { upstream ->
			upstream
				.map { Pair<T?, Throwable?>(it, null) }
				.onErrorReturn { Pair<T?, Throwable?>(null, it) }
		}
	}

	fun <T> applySchedulers(): SingleTransformer<T, T> = applySchedulers(asyncScheduler, mainScheduler)

	fun <T> applySchedulers(subscribeOn: Scheduler, observeOn: Scheduler): SingleTransformer<T, T> {
		return SingleTransformer {
			it.subscribeOn(subscribeOn)
				.observeOn(observeOn)
		}
	}

	fun <T> subscribe(single: Single<T>): Disposable = helper.add(single.subscribe())

	fun <T> subscribe(single: Single<T>, next: (T) -> Unit): Disposable = helper.add(single.subscribe(Consumer<T> { next(it) }))

	fun <T> subscribe(single: Single<T>, next: (T) -> Unit, error: (Throwable) -> Unit): Disposable = helper.add(single.subscribe(Consumer<T> { next(it) }, Consumer<Throwable> { error(it) }))

	fun <T> subscribe(single: Single<T>, observer: DisposableSingleObserver<T>): Disposable {
		return helper.add(single.subscribeWith(observer))
	}

	/**
	 * An error reaches the subject as onError, which terminates it, so later onNext calls to it
	 * are ignored.
	 */
	fun <T: Any> bindPairSubject(single: Single<T>, subject: BehaviorSubject<T>): Disposable = subscribe(single, {subject.onNext(it) }, {subject.onError(it) })


	fun <T> subscribe(tag: String, single: Single<T>): Disposable = helper.add(tag, single.subscribe())

	fun <T> subscribe(tag: String, single: Single<T>, next: (T) -> Unit): Disposable = helper.add(tag, single.subscribe(Consumer<T> { next(it) }))

	fun <T> subscribe(tag: String, single: Single<T>, next: (T) -> Unit, error: (Throwable) -> Unit): Disposable = helper.add(tag, single.subscribe(Consumer<T> { next(it) }, Consumer<Throwable> { error(it) }))

	fun <T> subscribe(tag: String, single: Single<T>, observer: DisposableSingleObserver<T>): Disposable = helper.add(tag, single.subscribeWith(observer))

	/**
	 * Unlike the untagged bindPairSubject, an upstream failure becomes a (null, error) item via
	 * serializeForSubject, so the subject stays open and a later bind can still emit into it.
	 */
	fun <T: Any> bindPairSubject(tag: String,  single: Single<T>, subject: BehaviorSubject<Pair<T?, Throwable?>>): Disposable = helper.add(tag, single.compose(serializeForSubject<T>()).subscribe(Consumer { subject.onNext(it) }, Consumer { subject.onError(it) }))
}
