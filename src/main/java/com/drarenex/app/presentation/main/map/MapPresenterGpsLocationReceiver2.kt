package com.drarenex.app.presentation.main.map

internal class MapPresenterGpsLocationReceiver2(val presenter: MapPresenter) : () -> MapPresenterGpsLocationReceiver21 {
    override fun invoke(): MapPresenterGpsLocationReceiver21 {
        // Each call creates a new receiver bound to this presenter.
        return MapPresenterGpsLocationReceiver21(this)
    }
}
