package com.drarenex.app.presentation.main.map

/**
 * Callback passed to ErrorHandler; invoking it always forces a logout.
 */
internal class MapPresenterErrorHandler21 (private val handler: MapPresenterErrorHandler2) : () -> Unit {

    override fun invoke() {
        handler.presenter.forceLogout(true)
    }

}
