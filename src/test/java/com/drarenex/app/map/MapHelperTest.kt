package com.drarenex.app.map

import com.drarenex.app.data.model.Defibrillator
import com.drarenex.app.data.model.view_model.DefibrillatorMarker
import com.drarenex.app.domain.helper.map.MapHelper
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test

/** MapHelper's bounds (alert and defibrillator cards) and cluster centre (cluster taps). */
class MapHelperTest {

    /** Both points fit, and the box reaches south by its own diagonal, leaving room for the card. */
    @Test
    fun paddedBoundsHoldBothPointsAndReachSouthByTheDiagonal() {
        val bounds = MapHelper.getPaddedBounds(LatLng(45.76, 4.83), LatLng(45.75, 4.84))
        assertEquals(45.76, bounds.northeast.latitude, 1e-9)
        assertEquals(4.84, bounds.northeast.longitude, 1e-9)
        assertEquals(4.83, bounds.southwest.longitude, 1e-9)
        // the diagonal from (45.75, 4.83) to (45.76, 4.84) is about 1360 m, 0.0122 degrees of latitude
        assertEquals(45.7378, bounds.southwest.latitude, 1e-4)

        val point = MapHelper.getPaddedBounds(LatLng(45.76, 4.83), LatLng(45.76, 4.83))
        for (corner in listOf(point.southwest, point.northeast)) {
            assertEquals(45.76, corner.latitude, 1e-9)
            assertEquals(4.83, corner.longitude, 1e-9)
        }
    }

    @Test
    fun clusterCentreIsTheMeanOfItsMarkers() {
        fun marker(lat: Double, lng: Double) = DefibrillatorMarker(Defibrillator(institutionName = "", additionalInfo = null, address = "", location = LatLng(lat, lng)))
        val centre = MapHelper.getCenterClusterCoordinates(listOf(marker(45.75, 4.82), marker(45.76, 4.84), marker(45.77, 4.83)))
        assertEquals(45.76, centre.latitude, 1e-5)
        assertEquals(4.83, centre.longitude, 1e-5)
    }
}
