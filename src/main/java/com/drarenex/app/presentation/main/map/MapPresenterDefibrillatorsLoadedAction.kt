/*
 * Replaces the presenter's markers with freshly loaded ones and stores a fill-cluster action as
 * pending, rather than updating the cluster manager directly.
 */
package com.drarenex.app.presentation.main.map

import com.drarenex.app.data.model.view_model.DefibrillatorMarker

internal class MapPresenterDefibrillatorsLoadedAction(val presenter: MapPresenter) : (ArrayList<DefibrillatorMarker>) -> Unit {

    override fun invoke(list: ArrayList<DefibrillatorMarker>) {
        presenter.log.debug("Defibrillators got: {}", list)
        presenter.markers.clear()
        presenter.markers.addAll(list)
        presenter.pendingClusterAction = MapPresenterFillClusterAction(this)
    }
}
