/*
 * Receives batched location results as broadcasts and forwards the newest location to the server.
 * Each broadcast first injects dependencies, then re-checks remote config, which can switch
 * tracking over to the legacy service. It then uploads only for the process-updates action, and
 * only when the intent holds a location. The upload outcome is reported as an analytics event. The
 * injection step must come first because every injected field is lateinit.
 */
package com.drarenex.app.data.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.android.gms.location.LocationResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.drarenex.app.AnalyticsConstants
import com.drarenex.app.lazyLogger
import com.drarenex.app.data.location.GeoLocationManager
import com.drarenex.app.data.notificationchannel.NotificationHelper
import com.drarenex.app.data.remoteconfig.SauvRemoteConfig
import com.drarenex.app.data.service.LocationUpdatesService
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.manager.network.AuthenticationManager

import javax.inject.Inject

class BackgroundLocationUpdateReceiver : BroadcastReceiver(){

    companion object {
        /**
         * Only intents with this exact action are uploaded; any other action still triggers the
         * remote-config check.
         */
        val ACTION_PROCESS_UPDATES = "com.drarenex.app.action_process_updates"
    }

    @Inject
    lateinit var authenticationManager: AuthenticationManager
    @Inject
    lateinit var notificationHelper: NotificationHelper
    @Inject
    lateinit var  geoLocationManager : GeoLocationManager
    @Inject
    lateinit var mFirebaseAnalytics: FirebaseAnalytics
    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig
    @Inject
    lateinit var sauvRemoteConfig : SauvRemoteConfig

    private val log by lazyLogger()

    override fun onReceive(context: Context, intent: Intent?) {
        log.debug("onReceive background location update")
        log.debug("intent action = ${intent?.action}")
        // Fills the lateinit fields; any field read before this call throws
        // UninitializedPropertyAccessException.
        Injector.appComponent.inject(this)
        // Placed before the action test, so every delivered broadcast can flip the tracking mode,
        // not just location ones.
        checkRemoteConfigAndMaybeStartAgain(context)
        if (intent?.action == ACTION_PROCESS_UPDATES) {
            // extractResult yields null when the intent carries no location result; nothing is
            // sent then and goAsync is never called.
            LocationResult.extractResult(intent)?.run {
                val location = lastLocation
                // A result without a last location is skipped silently.
                location?.let {
                    log.debug("locationCallback: location got: $location")
                    // The send completes asynchronously, so onReceive may return before either
                    // callback runs: the broadcast is kept pending until one has.
                    val pendingResult = goAsync()
                    authenticationManager.sendMyLocation(it).subscribe(
                            {
                                log.debug("Location successfully sent")
                                // The same event is logged on both paths, with true here and false
                                // on error, so success and failure counts share one event name.
                                sendFirebaseLocationSentEvent(true)
                                pendingResult.finish()
                            }
                            , { exception ->
                        log.warn(exception.message, exception)
                        sendFirebaseLocationSentEvent(false)
                        pendingResult.finish()
                    })

                }
            }
        }
    }

    private fun checkRemoteConfigAndMaybeStartAgain(context: Context) {
        sauvRemoteConfig.fetchConfig({
            // The check runs inside the fetchConfig callback. When the flag is set, fused tracking
            // is stopped before the legacy service starts, so both don't run together; a false
            // flag changes nothing here.
            if (firebaseRemoteConfig.getBoolean(LocationUpdatesService.REMOTE_CONFIG_KEY_USE_LEGACY_LOCATION_TRACKING)) {
                geoLocationManager.stopTracking()
                LocationUpdatesService.startTracking(context)
            }
        })
    }

    /**
     * Logs the shared location-sent event, with the success flag as its only parameter.
     */
    private fun sendFirebaseLocationSentEvent(success: Boolean ) {
        val bundle = Bundle()
        bundle.putBoolean(AnalyticsConstants.EVENT_LOCATION_SENT_SUCCESS, success)
        mFirebaseAnalytics.logEvent(AnalyticsConstants.EVENT_LOCATION_SENT, bundle)
        log.debug("Firebase event ${AnalyticsConstants.EVENT_LOCATION_SENT_SUCCESS} sent")
    }

}
