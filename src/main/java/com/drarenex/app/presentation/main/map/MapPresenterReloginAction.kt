/*
 * Relogin callback that reaches the presenter through its factory and calls forceLogout(true).
 */
package com.drarenex.app.presentation.main.map

internal class MapPresenterReloginAction (private val handler: MapPresenterErrorHandlerFactory) : () -> Unit {

    override fun invoke() {
        handler.presenter.forceLogout(true)
    }

}
