/*
 * Keeps sending the device's location to the server for as long as a remote config flag selects
 * legacy tracking. The companion's startTracking launches the service. onCreate starts a
 * background HandlerThread whose looper receives the results of each send. The first
 * onStartCommand starts GeoLocationManager tracking and subscribes to its locations, sending each
 * one through AuthenticationManager and logging an analytics event with the outcome. Each location
 * also triggers a remote config fetch that can stop the service, and onDestroy then disposes the
 * subscription and quits the looper.
 */
package com.drarenex.app.data.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.drarenex.app.AnalyticsConstants
import com.drarenex.app.lazyLogger
import com.drarenex.app.data.location.GeoLocationManager
import com.drarenex.app.data.notificationchannel.NotificationHelper
import com.drarenex.app.data.remoteconfig.SauvRemoteConfig
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.manager.network.AuthenticationManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

class LocationUpdatesService : Service() {

    private val log by lazyLogger()
    @Inject lateinit var authenticationManager: AuthenticationManager
    @Inject lateinit var firebaseRemoteConfig: FirebaseRemoteConfig
    @Inject lateinit var geoLocationManager: GeoLocationManager
    @Inject lateinit var notificationHelper: NotificationHelper
    @Inject lateinit var sauvRemoteConfig: SauvRemoteConfig

    private lateinit var looper: Looper
    private lateinit var handler: Handler
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics
    /**
     * Set on the first start command so that later start requests don't create a second tracking
     * session or subscription.
     */
    private var isRunning = false
    private var locationSubscription: Disposable? = null

    /**
     * Injection runs at construction, before onCreate, so the lateinit fields are set before any
     * lifecycle callback reads them.
     */
    init {
        Injector.appComponent.inject(this)
    }

    /**
     * Returning null means clients can only start this service, never bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        log.debug("onCreate")
        // The looper is kept for two uses: building the send scheduler in onStartCommand and
        // quitting it in onDestroy.
        val thread = HandlerThread(javaClass.simpleName)
        thread.start()
        looper = thread.looper
        handler = Handler(looper)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log.debug("onStartCommand")
        if(!isRunning) {
            isRunning = true
            log.debug("startTracking")
            // A service started with startForegroundService on Android O or later must call
            // startForeground soon after, and the helper's pair supplies the notification id and
            // the notification.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notification = notificationHelper.buildLocationNotification(applicationContext, true)
                startForeground(notification.first, notification.second)
            }
            geoLocationManager.startTracking()
            locationSubscription = geoLocationManager.asObservable()
                    .flatMapMaybe { location ->
                        checkRemoteConfigAndMaybeStartAgain()
                        // Results of the send are delivered on the service's own HandlerThread,
                        // not the main thread. A failed send is reported and the next location
                        // is still sent.
                        val scheduler = AndroidSchedulers.from(looper)
                        authenticationManager.sendMyLocation(location, scheduler)
                                .toMaybe()
                                .doOnError {
                                    log.warn(it.message, it)
                                    sendFirebaseLocationSentEvent(false)
                                }
                                .onErrorComplete()
                    }
                    .subscribe({
                        log.debug("Location successfully sent")
                        sendFirebaseLocationSentEvent(true)
                    }, {
                        log.warn(it.message, it)
                        sendFirebaseLocationSentEvent(false)
                    })
        }
        // START_STICKY asks the system to recreate the service after it is killed, and that
        // restart arrives with a null intent, which this method does not read.
        return START_STICKY
    }

    // Hands over to the non-legacy tracking once the remote flag turns legacy tracking off
    private fun checkRemoteConfigAndMaybeStartAgain() {
        // Runs on every received location; when the flag reads false, stopSelf leads to onDestroy
        // disposing this service's subscription.
        sauvRemoteConfig.fetchConfig {
            if(!firebaseRemoteConfig.getBoolean(REMOTE_CONFIG_KEY_USE_LEGACY_LOCATION_TRACKING)) {
                stopSelf()
                geoLocationManager.startTracking()
            }
        }
    }

    /**
     * A single event name with a boolean parameter separates successful sends from failed ones.
     */
    private fun sendFirebaseLocationSentEvent(success: Boolean) {
        val bundle = Bundle().apply {
            putBoolean(AnalyticsConstants.EVENT_LOCATION_SENT_SUCCESS, success)
        }
        mFirebaseAnalytics.logEvent(AnalyticsConstants.EVENT_LOCATION_SENT, bundle)
        log.debug("Firebase event ${AnalyticsConstants.EVENT_LOCATION_SENT_SUCCESS} sent")
    }

    override fun onDestroy() {
        log.debug("onDestroy")
        // Pending handler work and the subscription are cleared before the looper quits, so no
        // send result is posted to a thread that has ended.
        handler.removeCallbacksAndMessages(null)
        locationSubscription?.dispose()
        looper.quit()
    }

    companion object {

        val REMOTE_CONFIG_KEY_USE_LEGACY_LOCATION_TRACKING = "useLegacyLocationTracking"

        /**
         * On Android O or later, startForegroundService is used so the service can be started in
         * the background, matching the startForeground call in onStartCommand.
         */
        fun startTracking(context: Context) {
            Log.d("LocationUpdatesService", "start legacy tracking")
            Intent(context, LocationUpdatesService::class.java).let {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(it)
                } else {
                    context.startService(it)
                }
            }
        }
    }
}
