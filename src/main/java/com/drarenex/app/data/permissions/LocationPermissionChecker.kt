/*
 * Checks the location permission through CheckManager and, once it is granted, either fetches one
 * location or subscribes to continuing updates from GeoLocationManager. If the permission is
 * missing or the location feature is off, it only asks the view to request it. Each subscription
 * is stored in RxHelper under its own tag so that unsubscribeLocationUpdates can dispose of both.
 * Every location received is saved in userLocation before the caller's callback runs. Errors are
 * only logged, and callbacks are not invoked for them.
 */
package com.drarenex.app.data.permissions

import android.location.Location
import com.drarenex.app.data.location.GeoLocationManager
import com.drarenex.app.domain.helper.rx.RxHelper
import com.drarenex.app.lazyLogger
import com.drarenex.app.presentation.common.LocationPermissionView
import com.drarenex.app.toLatLng

class LocationPermissionChecker(val checkManager: CheckManager,
                                private val geoLocationManager: GeoLocationManager,
                                val rxHelper: RxHelper,
                                val viewState: LocationPermissionView) {
    private val log by lazyLogger()

    /**
     * Last location received from either subscription; it stays null until the first one arrives
     * and is never reset here.
     */
    var userLocation: Location? = null

    fun hasCachedLocation() = userLocation !== null


    /**
     * onPermissionGranted runs only from CheckManager's success callback; the other two outcomes
     * just ask the view to request the permission or feature, and nothing here re-runs the check
     * afterwards.
     */
    fun checkPermission(onPermissionGranted: () -> Unit) {
        checkManager.checkPermission(
                Permission.LOCATION,
                onPermissionRequired = { viewState.requestLocationPermission() },
                onFeatureRequired = { viewState.requestLocationFeature() },
                onSuccess = { onPermissionGranted() })
    }

    /**
     * The callback is optional; with null, the fetched location is still cached in userLocation.
     */
    fun checkPermissionAndObtainLocation(onLocation: ((Location) -> Unit)? = null) {
        log.debug("checkPermissionAndObtainLocation, callback: {}", onLocation)
        checkPermission {
            obtainLocation(onLocation)
        }
    }

    fun checkPermissionAndSubscribeUpdates(onLocation: (Location) -> Unit) {
        log.debug("checkPermissionAndSubscribeUpdates, callback: {}", onLocation)
        checkPermission {
            subscribeLocationUpdates(onLocation)
        }
    }

    fun unsubscribeLocationUpdates() {
        rxHelper.unsubscribe(LOCATION_UPDATES_SUBSCRIPTION_TAG)
        rxHelper.unsubscribe(SINGLE_LOCATION_SUBSCRIPTION_TAG)
    }


    private fun obtainLocation(onLocation: ((Location) -> Unit)? = null) {
        log.debug("obtainLocation, callback: {}", onLocation)
        geoLocationManager
                .singleLocationUpdate()
        // Registered under SINGLE_LOCATION_SUBSCRIPTION_TAG so that unsubscribeLocationUpdates can
        // cancel a pending one-off fetch as well as tracking.
        rxHelper.add(SINGLE_LOCATION_SUBSCRIPTION_TAG, rxHelper.single
                .subscribe(
                        geoLocationManager.singleUpdate(),
                        {
                            log.debug("obtainLocation location = ${it.toLatLng().latitude},${it.toLatLng().longitude}")
                            // Cached before invoking the callback, so hasCachedLocation() already
                            // returns true inside it.
                            userLocation = it
                            onLocation?.invoke(it)
                        },
                        {
                            log.warn("Error listening location:\n", it)
                        }
                ))
    }

    private fun subscribeLocationUpdates(onLocation: (Location) -> Unit) {
        log.debug("obtainLocation, callback: {}", onLocation)
        // Tracking is started before the observable subscription is added under
        // LOCATION_UPDATES_SUBSCRIPTION_TAG.
        geoLocationManager.startTracking()
        rxHelper.add(LOCATION_UPDATES_SUBSCRIPTION_TAG, rxHelper.observable
                .subscribe(
                        geoLocationManager.asObservable(),
                        {
                            userLocation = it
                            onLocation(it)
                        },
                        {
                            log.warn("Error listening location:\n", it)
                        }
                ))
    }

    companion object {
        /**
         * Separate tags keep the one-off fetch and continuous updates as distinct RxHelper
         * entries.
         */
        val SINGLE_LOCATION_SUBSCRIPTION_TAG = "single_location_subscription_tag"
        val LOCATION_UPDATES_SUBSCRIPTION_TAG = "location_updates_subscription_tag"
    }
}
