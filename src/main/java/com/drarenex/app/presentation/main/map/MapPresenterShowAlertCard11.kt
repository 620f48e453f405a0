package com.drarenex.app.presentation.main.map

import android.location.Location

internal class MapPresenterShowAlertCard11(private val handler: MapPresenterShowAlertCard1) : (Location) -> Unit {

    override fun invoke(it: Location) {
        // Called with the obtained location; the flag true is passed on to centerOnUser.
        handler.presenter.centerOnUser(it, true)
    }

}
