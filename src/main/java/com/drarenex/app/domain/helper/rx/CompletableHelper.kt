package com.drarenex.app.domain.helper.rx

import android.support.v4.util.Pair
import io.reactivex.Completable
import io.reactivex.SingleTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.subjects.BehaviorSubject

/**
 * Subscribes Completables and registers each resulting Disposable with the supplied
 * CompositeHelper, returning whatever the helper's add returns. The overloads differ in their
 * callbacks and in whether the disposable is stored under a tag, while the bindPairSubject
 * variants push the outcome into a BehaviorSubject instead. Subscription starts before
 * registration, so a Completable that finishes synchronously is already done when it is added.
 */
class CompletableHelper(private val helper: CompositeHelper) {

    fun <T> subscribe(completable: Completable): Disposable {
        return completable.subscribe()
            .let { helper.add(it) }
    }

    /**
     * next runs on completion, and with no error callback, errors go to the RxJava global error
     * handler.
     */
    fun <T> subscribe(completable: Completable, next: () -> Unit): Disposable {
        return completable.subscribe({ next.invoke() })
            .let { helper.add(it) }
    }

    fun <T> subscribe(completable: Completable, next: () -> Unit, error: (Throwable) -> Unit): Disposable {
        return completable.subscribe({ next.invoke() }) { error.invoke(it) }
            .let { helper.add(it) }
    }

    fun <T> subscribe(completable: Completable, observer: DisposableCompletableObserver): Disposable {
        return completable.subscribeWith(observer)
            .let { helper.add(it) }
    }

    /**
     * Completion pushes true into the subject, while an error ends the subject through onError,
     * and it emits nothing after that.
     */
    fun <T> bindPairSubject(completable: Completable, subject: BehaviorSubject<Boolean>): Disposable {
        return this.subscribe<T>(completable,
            { subject.onNext(true) },
            { subject.onError(it) })
    }

    fun <T> subscribe(tag: String, completable: Completable): Disposable {
        return completable.subscribe()
            .let { helper.add(tag, it) }
    }

    fun <T> subscribe(tag: String, completable: Completable, next: () -> Unit): Disposable {
        return completable.subscribe({ next.invoke() })
            .let { helper.add(tag, it) }
    }

    fun <T> subscribe(tag: String, completable: Completable, next: () -> Unit, error: (Throwable) -> Unit): Disposable {
        return completable.subscribe({ next.invoke() }) { error.invoke(it) }
            .let { helper.add(tag, it) }
    }

    fun <T> subscribe(tag: String, completable: Completable, observer: DisposableCompletableObserver): Disposable {
        return completable.subscribeWith(observer)
            .let { helper.add(tag, it) }
    }

    /**
     * Unlike the untagged variant, errors do not end the subject. Completion arrives as Pair(true,
     * null) and a failure as Pair(null, throwable), both through onNext.
     */
    fun <T> bindPairSubject(tag: String, completable: Completable, subject: BehaviorSubject<Pair<Boolean, Throwable?>>): Disposable {
        return completable.toSingle { true }
            .compose(serializeForSubject())
            .subscribe({ subject.onNext(it) }, { subject.onError(it) })
            .let { helper.add(tag, it) }
    }

    /**
     * Puts a success value in the first slot and turns any error into a value that carries it in
     * the second slot, so downstream sees only successes.
     */
    private fun <T> serializeForSubject(): SingleTransformer<T, Pair<T, Throwable?>> {
        return SingleTransformer {
            it.map { result -> Pair<T, Throwable?>(result, null) }
                .onErrorReturn { throwable -> Pair<T, Throwable?>(null, throwable) }
        }
    }

}
