package com.drarenex.app.map

import android.support.v4.app.FragmentActivity
import android.view.View
import com.drarenex.app.hasView
import com.drarenex.app.mapView
import com.drarenex.app.start.Host
import com.drarenex.app.text
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition

/** Whether the view with that id shows that text. */
internal fun Host.showsText(id: String, text: String): Boolean = hasView(id) && text(id) == text

/** The markers the user sees on the map (clusters count as one). */
internal fun Host.visibleMarkers(): List<View> = mapView().let { map ->
    (0 until map.childCount).map { map.getChildAt(it) }
        .filter { it.visibility == View.VISIBLE && it.contentDescription == "marker" }
}

/** The map's camera, as the map fragment hands its map over. */
internal fun Host.camera(): CameraPosition {
    val map = (top() as FragmentActivity).supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }
        .first { it is SupportMapFragment } as SupportMapFragment
    var camera: CameraPosition? = null
    map.getMapAsync { camera = it.cameraPosition }
    settle(100)
    return camera!!
}

/** A finger dragged on the map by (dx, dy) pixels. */
internal fun Host.dragMap(dx: Float, dy: Float) {
    drag("\"map\"", dx, dy)
    settle(1500)
}

/** Two fingers spread (factor > 1) or pinched (factor < 1) on the map. */
internal fun Host.pinchMap(factor: Float) {
    pinch("\"map\"", factor)
    settle(1500)
}
