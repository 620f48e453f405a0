/*
 * Each call builds a new MapPresenterGpsLocationReceiver and hands it this factory, which holds
 * the presenter.
 */
package com.drarenex.app.presentation.main.map

internal class MapPresenterGpsLocationReceiverFactory(val presenter: MapPresenter) : () -> MapPresenterGpsLocationReceiver {
    override fun invoke(): MapPresenterGpsLocationReceiver {
        return MapPresenterGpsLocationReceiver(this)
    }
}
