/*
 * Computes map geometry with the Maps SphericalUtil library: a fixed box around a location for
 * prediction queries, the mean position of a group of markers, and bounds around two points
 * stretched southward. The functions are stateless, and the public Location overload converts to
 * LatLng and hands off to the private LatLng version.
 */
package com.drarenex.app.domain.helper.map

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import com.drarenex.app.data.model.view_model.MapMarker

object MapHelper {

    /**
     * Distance in meters from the center out to each corner of the prediction box.
     */
    private val PREDICTIONS_DISTANCE_OFFSET = 500.0

    /**
     * Compass headings are in degrees clockwise from north, and 225 and 45 point to opposite
     * corners, so the box is centered on the location.
     */
    private val PREDICTIONS_SOUTH_WEST_ANGLE = 225.0

    private val PREDICTIONS_NORTH_EAST_ANGLE = 45.0

    fun getPredictionBounds(location: Location): LatLngBounds {
        return getPredictionBounds(LatLng(location.latitude, location.longitude))
    }

    /**
     * Takes the plain arithmetic mean of the latitudes and longitudes, summed as Float. An empty
     * collection gives 0/0, which is NaN for both coordinates.
     */
    fun getCenterClusterCoordinates(markers: Collection<MapMarker>): LatLng {
        var lat = 0F
        var lon = 0F
        val size = markers.size
        markers.forEach {
            lat += it.position.latitude.toFloat()
            lon += it.position.longitude.toFloat()
        }
        return LatLng((lat / size).toDouble(), (lon / size).toDouble())
    }

    fun getPaddedBounds(location: LatLng, userLocation: LatLng): LatLngBounds {
        var bounds = LatLngBounds.builder()
            .include(location)
            .include(userLocation)
            .build()

        val northeast = bounds.northeast
        val southwest = bounds.southwest

        val meters = SphericalUtil.computeDistanceBetween(northeast, southwest)

        // Moves the southwest corner due south by the full diagonal, so a 1,000 m diagonal pushes
        // the southern edge 1,000 m lower than the lower of the two points.
        val newSw = SphericalUtil.computeOffset(southwest, meters, 180.0)

        bounds = LatLngBounds.builder()
            .include(northeast)
            .include(southwest)
            .include(newSw)
            .build()
        return bounds
    }

    /**
     * With a 500 m half-diagonal, each corner lies about 354 m north or south and east or west of
     * the center, so the sides are roughly 707 m.
     */
    private fun getPredictionBounds(location: LatLng): LatLngBounds {
        val southwest = SphericalUtil.computeOffset(
            location,
            PREDICTIONS_DISTANCE_OFFSET,
            PREDICTIONS_SOUTH_WEST_ANGLE
        )
        val northeast = SphericalUtil.computeOffset(
            location,
            PREDICTIONS_DISTANCE_OFFSET,
            PREDICTIONS_NORTH_EAST_ANGLE
        )
        return LatLngBounds(southwest, northeast)
    }

}
