/*
 * Selects a clicked defibrillator marker by flagging it selected, redrawing it and opening its
 * info window. It then navigates the map router to the defibrillator info page, passing the
 * defibrillator together with the presenter's current alert distance and time.
 */
package com.drarenex.app.presentation.main.map

import com.drarenex.app.data.model.DefibrillatorWrapper
import com.drarenex.app.data.model.view_model.DefibrillatorMarker
import com.drarenex.app.domain.model.pages.MapPages

internal class MapPresenterSelectDefibrillatorAction(private val handler: MapPresenterMarkerClickHandler) : (DefibrillatorMarker) -> Unit {

    override fun invoke(it: DefibrillatorMarker) {
        it.selected = true
        handler.presenter.redrawMarkerIfVisible(it)
        handler.presenter.renderer.getMarker(it).showInfoWindow()
        handler.presenter.getRouter(MapPages.ROUTER).navigateTo(
            MapPages.DEFIBRILLATOR_INFO,
            DefibrillatorWrapper(
                it.defibrillator,
                handler.presenter.currentAlertDistance,
                handler.presenter.currentAlertTime
            )
        )
    }

}
