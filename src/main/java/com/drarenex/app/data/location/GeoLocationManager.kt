/*
 * Gets device location fixes from the fused location client and publishes each non-null fix
 * through one replaying stream. init must run first, since the other methods read the client or
 * manager it sets. singleLocationUpdate asks for one quick high-accuracy fix. startTracking
 * registers a slow recurring request that feeds an in-process callback and, unless remote config
 * selects legacy tracking, also sends broadcasts to the background receiver. Both callbacks store
 * the fix in currentLocation and push it into the subject that asObservable and singleUpdate
 * expose.
 */
package com.drarenex.app.data.location

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.support.v4.content.ContextCompat
import android.util.Log
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.drarenex.app.data.receiver.BackgroundLocationUpdateReceiver
import com.drarenex.app.data.service.LocationUpdatesService
import com.drarenex.app.lazyLogger
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

class GeoLocationManager(val firebaseRemoteConfig: FirebaseRemoteConfig) {
    private val log by lazyLogger()
    private lateinit var locationManager: LocationManager
    private lateinit var locationClient: FusedLocationProviderClient

    private val REFRESH_TIMEOUT_SHORT = 1000L
    /**
     * 1000 × 30 × 10 = 300000 ms, so tracking asks for a fix about every five minutes, and its
     * fastest interval of a tenth of that lets fixes through as often as every 30 seconds.
     */
    private val REFRESH_TIMEOUT_LONG = REFRESH_TIMEOUT_SHORT * 30 * 10
    private val REFRESH_DISTANCE = 500f

    /**
     * Holds the latest fix from either callback. It becomes null again when a result carries no
     * location, while the subject keeps its last value.
     */
    var currentLocation: Location? = null
        private set

    /**
     * Replays its most recent location to each new subscriber, so a late subscriber gets the last
     * fix at once.
     */
    private val channel: BehaviorSubject<Location> = BehaviorSubject.create()

    /**
     * The lateinit fields stay unset until this runs, and reading them earlier throws.
     */
    fun init(context: Context) {
        log.debug("init")
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationClient = LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * True when either the GPS or the network provider is on, so network-only positioning counts
     * as enabled.
     */
    fun isGpsEnabled(): Boolean {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun singleLocationUpdate() {
        // Intervals of 1000 ms, a batching wait of 5000 ms and a limit of one update ask for a
        // single quick fix.
        val locationRequest = LocationRequest()
            .setInterval(REFRESH_TIMEOUT_SHORT)
            .setFastestInterval(REFRESH_TIMEOUT_SHORT)
            .setMaxWaitTime(REFRESH_TIMEOUT_SHORT * 5)
            .setPriority(PRIORITY_HIGH_ACCURACY)
            .setNumUpdates(1)

        // Without fine-location permission no request is made and nothing reaches the stream.
        if (ContextCompat.checkSelfPermission(
                locationClient.applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Results arrive on the calling thread's looper. The callback removes itself once its
            // fix has come.
            locationClient.requestLocationUpdates(
                locationRequest,
                singleLocationCallback,
                Looper.myLooper()
            )
        }
    }

    fun startTracking() {
        val locationRequest = LocationRequest()
            .setInterval(REFRESH_TIMEOUT_LONG)
            .setFastestInterval(REFRESH_TIMEOUT_LONG / 10)
            .setSmallestDisplacement(REFRESH_DISTANCE)
            .setPriority(PRIORITY_HIGH_ACCURACY)

        if (ContextCompat.checkSelfPermission(
                locationClient.applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            locationClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.myLooper()
            )

            // Unless remote config chooses legacy tracking, the same request is also registered
            // for broadcast delivery to the background receiver.
            if (!firebaseRemoteConfig.getBoolean(LocationUpdatesService.REMOTE_CONFIG_KEY_USE_LEGACY_LOCATION_TRACKING)) {
                Log.d("LocationUpdatesService", "start new tracking")
                locationClient.requestLocationUpdates(
                    locationRequest,
                    pendingIntent
                )
            }
        }
    }

    // Broadcast that delivers location updates to the background receiver
    private val pendingIntent: PendingIntent
        get() {
            // Request code 0 with the same component and action yields an equal PendingIntent on
            // each call, so stopTracking removes the registration that startTracking made.
            val intent =
                Intent(locationClient.applicationContext, BackgroundLocationUpdateReceiver::class.java)
            intent.action = BackgroundLocationUpdateReceiver.ACTION_PROCESS_UPDATES
            return PendingIntent.getBroadcast(
                locationClient.applicationContext,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

    fun stopTracking(): Task<Void> {
        return locationClient.removeLocationUpdates(pendingIntent)
    }

    private val locationCallback = object : LocationCallback() {

        override fun onLocationResult(locationResult: LocationResult?) {
            val location = locationResult?.lastLocation
            log.debug("locationCallback: location got: {}", location)
            // A null result clears currentLocation but emits nothing, because RxJava subjects
            // cannot carry null.
            currentLocation = location
            currentLocation?.let { channel.onNext(it) }
        }
    }

    private val singleLocationCallback = object : LocationCallback() {

        override fun onLocationResult(locationResult: LocationResult?) {
            val location = locationResult?.lastLocation
            log.debug("singleLocationCallback: location got: {}", location)
            locationClient.removeLocationUpdates(this)
            currentLocation = location
            currentLocation?.let { channel.onNext(it) }
        }
    }

    fun asObservable(): Observable<Location> {
        return channel
    }

    fun singleUpdate(): Single<Location> {
        // Emits the cached latest fix at once if there is one; otherwise it waits for the next
        // fix.
        return channel.take(1).singleOrError()
    }
}
