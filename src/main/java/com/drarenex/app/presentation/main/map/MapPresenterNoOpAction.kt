/*
 * Zero-argument callback whose invocation does nothing; because it is an object, one instance is
 * shared.
 */
package com.drarenex.app.presentation.main.map

internal object MapPresenterNoOpAction : () -> Unit {
    override fun invoke() {}
}
