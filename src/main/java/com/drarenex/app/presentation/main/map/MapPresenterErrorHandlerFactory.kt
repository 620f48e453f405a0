/*
 * Builds an ErrorHandler bound to the presenter's view state, with a relogin callback that forces
 * a logout; if the view state is not an ErrorHandleView, the cast throws.
 */
package com.drarenex.app.presentation.main.map

import com.drarenex.app.presentation.common.errorhandler.ErrorHandleView
import com.drarenex.app.presentation.common.errorhandler.ErrorHandler

internal class MapPresenterErrorHandlerFactory (val presenter: MapPresenter) : () -> ErrorHandler {

    override fun invoke(): ErrorHandler {
        val view = presenter.viewState as ErrorHandleView
        val function: () -> Unit = MapPresenterReloginAction(this)
        return ErrorHandler(view, onReloginNeed = function)
    }

}
