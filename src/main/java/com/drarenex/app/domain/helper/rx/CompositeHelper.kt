/*
 * Contract for holding Disposables, either plainly or under a string tag, so they can be removed,
 * checked for progress, or cleared together.
 */
package com.drarenex.app.domain.helper.rx

import io.reactivex.disposables.Disposable

interface CompositeHelper {

    fun add(disposable: Disposable): Disposable

    fun add(tag: String, disposable: Disposable): Disposable

    fun remove(disposable: Disposable): Disposable

    fun remove(tag: String): Disposable?

    fun inProgress(disposable: Disposable?): Boolean

    fun inProgress(tag: String): Boolean

    fun clear()
}
