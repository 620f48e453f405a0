/*
 * Reads BehaviorSubjects of value-or-error Pairs through ObservableHelper.subscribe, optionally
 * tagged, and turns each Pair back into a call to next or error with deserializeEmission.
 * debounceWithBuffer separately groups bursts of subject items into lists.
 */
package com.drarenex.app.domain.helper.rx

import android.support.v4.util.Pair

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import java.util.concurrent.TimeUnit

class SubjectHelper(private val helper: ObservableHelper) {

	fun <T> subscribe(subject: BehaviorSubject<Pair<T?, Throwable?>>, next: (T) -> Unit): Disposable {
		// The error callback here is empty, so error Pairs and malformed Pairs produce no
		// callback.
		return helper.subscribe(subject, { pair -> deserializeEmission(pair, next = next) { } })
	}

	fun <T> subscribe(subject: BehaviorSubject<Pair<T?, Throwable?>>, next: (T) -> Unit, error: (Throwable) -> Unit): Disposable {
		return helper.subscribe(subject, { pair -> deserializeEmission(pair, next = next, error = error) })
	}

	fun <T> subscribe(tag: String, subject: BehaviorSubject<Pair<T?, Throwable?>>, next: (T) -> Unit) : Disposable {
		return helper.subscribe(tag, subject, { pair -> deserializeEmission(pair, next = next) { } })
	}

	fun <T> subscribe(tag: String, subject: BehaviorSubject<Pair<T?, Throwable?>>, next: (T) -> Unit, error: (Throwable) -> Unit): Disposable {
		return helper.subscribe(tag, subject, { pair -> deserializeEmission(pair, next = next, error = error) })
	}

	fun <T> debounceWithBuffer(subject: Subject<T>, debounceTime: Long): Observable<List<T>> {
		// share lets buffer and its debounce boundary use one upstream subscription: with 300 ms,
		// items at 0, 100 and 200 ms form one list emitted at 500 ms.
		return subject.share()
			.let { sharedSubject -> sharedSubject.buffer(sharedSubject.debounce(debounceTime, TimeUnit.MILLISECONDS)) }
	}

	// Unpacks a (value, error) pair into the matching callback
	fun <T> deserializeEmission(value: Pair<T?, Throwable?>?, next: (T) -> Unit, error: (Throwable) -> Unit) {
		// A non-null first wins even when second is set; a null Pair or two nulls reach error as a
		// RuntimeException.
		when {
			value != null -> when {
				value.first != null -> {
					next(value.first!!)
				}
				value.second != null -> value.second?.let { error(it) }
				else -> error(RuntimeException("pair with nulls"))
			}
			else -> error(RuntimeException("no pair"))
		}
	}
}
