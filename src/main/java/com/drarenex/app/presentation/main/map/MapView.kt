/*
 * Declares the map screen's view contract by combining the progress, location permission, visio
 * permission and error handling views, and adds one defibrillator dialog method.
 */
package com.drarenex.app.presentation.main.map

import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.drarenex.app.presentation.common.LocationPermissionView
import com.drarenex.app.presentation.common.ProgressView
import com.drarenex.app.presentation.common.VisioPermissionsView
import com.drarenex.app.presentation.common.errorhandler.ErrorHandleView

interface MapView : ProgressView, LocationPermissionView, VisioPermissionsView, ErrorHandleView {

    /**
     * This strategy matches the command in MapView$$State, which clears the queue when this dialog
     * is shown.
     */
    @StateStrategyType(value = SingleStateStrategy::class)
    fun showDefibrillatorLoadFailedDialog()

}
