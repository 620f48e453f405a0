/*
 * Empties the cluster manager and re-clusters so no old markers remain, then asks the permission
 * checker for a location, which a center-on-user callback receives.
 */
package com.drarenex.app.presentation.main.map

import com.google.maps.android.clustering.ClusterManager
import com.drarenex.app.data.model.view_model.MapMarker

internal class MapPresenterClearAndCenterAction(val presenter: MapPresenter) : (ClusterManager<MapMarker>) -> Unit {

    override fun invoke(it: ClusterManager<MapMarker>) {
        it.clearItems()
        it.cluster()
        presenter.locationPermissionChecker.checkPermissionAndObtainLocation(
            MapPresenterCenterOnUserAction(
                this
            )
        )
    }

}
