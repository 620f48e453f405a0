/*
 * Handles a marker click by making it the current selection, deselecting the previous marker,
 * passing the new one to performIfDefibrillator with the select action, and returning true.
 */
package com.drarenex.app.presentation.main.map

import com.drarenex.app.data.model.view_model.MapMarker

internal class MapPresenterMarkerClickHandler(val presenter: MapPresenter) : (MapMarker) -> Boolean {

    override fun invoke(it: MapMarker): Boolean {
        presenter.log.debug("marker clicked {}", it)
        var oldMarker = presenter.currentSelectedMarker
        presenter.currentSelectedMarker = it
        presenter.deselectMarker(oldMarker)
        presenter.performIfDefibrillator(find = presenter.currentSelectedMarker, action = MapPresenterSelectDefibrillatorAction(this))
        return true
    }

}
