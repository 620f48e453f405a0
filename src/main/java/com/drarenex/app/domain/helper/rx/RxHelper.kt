/*
 * Owns a CompositeDisposable plus a tag-to-Disposable map, and implements CompositeHelper for the
 * per-type helpers it creates, so their subscriptions land in one place. clear() cancels
 * everything, while tagged entries can also be removed or checked one by one.
 */
package com.drarenex.app.domain.helper.rx

import android.os.AsyncTask
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class RxHelper @Inject constructor() : CompositeHelper {
    companion object {
        /**
         * Shared by every instance through the companion: work runs on the AsyncTask thread pool
         * and results return on the Android main thread.
         */
        private val ASYNC_SCHEDULER = Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR)
        private val MAIN_SCHEDULER = AndroidSchedulers.mainThread()
    }

    private val composite = CompositeDisposable()
    /**
     * Holds only the latest Disposable per tag; each tagged Disposable is also in composite.
     */
    private val map = hashMapOf<String, Disposable>()

    val completable = CompletableHelper(this)
    val maybe = MaybeHelper(this)
    val single = SingleHelper(this, ASYNC_SCHEDULER, MAIN_SCHEDULER)
    val observable = ObservableHelper(this, ASYNC_SCHEDULER, MAIN_SCHEDULER)
    val flowable = FlowableHelper(this)
    /**
     * Built from the observable helper rather than this, so subject subscriptions go through
     * ObservableHelper's registration.
     */
    val subject = SubjectHelper(observable)

    override fun add(disposable: Disposable): Disposable {
        composite.add(disposable)
        return disposable
    }

    override fun add(tag: String, disposable: Disposable): Disposable {
        composite.add(disposable)

        // A previous subscription under the same tag is removed (and disposed)
        if (map.containsKey(tag)) {
            composite.remove(map[tag]!!)
        }

        map[tag] = disposable

        return disposable
    }

    override fun remove(disposable: Disposable): Disposable {
        // CompositeDisposable.remove also disposes; the tag map is not touched here.
        composite.remove(disposable)
        return disposable
    }

    override fun remove(tag: String): Disposable? {
        if (map.containsKey(tag)) {
            val disposable = map[tag]!!
            composite.remove(disposable)
            // Dropping the tag means a later add(tag, ...) no longer finds this entry to remove.
            map.remove(tag)

            return disposable
        }

        return null
    }

    override fun clear() {
        // Disposes all tracked subscriptions but, unlike dispose(), leaves composite usable for
        // later adds.
        composite.clear()
        map.clear()
    }

    override fun inProgress(disposable: Disposable?): Boolean {
        // True while the subscription has not been disposed.
        return !disposable!!.isDisposed
    }

    override fun inProgress(tag: String): Boolean {
        return inProgress(map[tag])
    }

    fun unsubscribe(disposable: Disposable) {
        remove(disposable)
    }

    fun unsubscribe(tag: String) {
        remove(tag)
    }
}
