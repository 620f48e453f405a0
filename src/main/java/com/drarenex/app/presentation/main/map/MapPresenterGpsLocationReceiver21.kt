package com.drarenex.app.presentation.main.map

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class MapPresenterGpsLocationReceiver21 internal constructor(private val handler: MapPresenterGpsLocationReceiver2) : BroadcastReceiver() {

    /**
     * Any broadcast triggers this, and its intent is ignored; it rechecks permission and obtains
     * the location again.
     */
    override fun onReceive(context: Context, intent: Intent) {
        handler.presenter.locationPermissionChecker.checkPermissionAndObtainLocation()
    }

}
