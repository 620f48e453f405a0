/*
 * Replaces every item in the cluster manager with the presenter's current marker list and
 * re-clusters, so the map shows the latest loaded markers.
 */
package com.drarenex.app.presentation.main.map

import com.google.maps.android.clustering.ClusterManager
import com.drarenex.app.data.model.view_model.MapMarker

internal class MapPresenterFillClusterAction(private val handler: MapPresenterDefibrillatorsLoadedAction) : (ClusterManager<MapMarker>) -> Unit {

    override fun invoke(it: ClusterManager<MapMarker>) {
        it.clearItems()
        it.addItems(handler.presenter.markers)
        it.cluster()
    }

}
