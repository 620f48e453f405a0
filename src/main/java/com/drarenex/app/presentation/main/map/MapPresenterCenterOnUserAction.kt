/*
 * Recenters the map on a received location, reaching the presenter through the clear-and-center
 * action that created it.
 */
package com.drarenex.app.presentation.main.map

import android.location.Location

internal class MapPresenterCenterOnUserAction(private val handler: MapPresenterClearAndCenterAction) : (Location) -> Unit {

    override fun invoke(it: Location) {
        handler.presenter.centerOnUser(it, true)
    }

}
