/*
 * Broadcast receiver that ignores the intent's content and, on every broadcast, asks the
 * presenter's permission checker to obtain a location, passing no callback.
 */
package com.drarenex.app.presentation.main.map

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class MapPresenterGpsLocationReceiver internal constructor(private val handler: MapPresenterGpsLocationReceiverFactory) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        handler.presenter.locationPermissionChecker.checkPermissionAndObtainLocation()
    }

}
