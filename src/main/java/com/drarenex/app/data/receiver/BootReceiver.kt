/*
 * Restarts location tracking after a broadcast, choosing the mechanism from remote config.
 * Injection runs first. Exactly one tracker is then started inside the fetchConfig callback: the
 * legacy service when the flag is true, otherwise the geo location manager.
 */
package com.drarenex.app.data.receiver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.drarenex.app.lazyLogger
import com.drarenex.app.data.location.GeoLocationManager
import com.drarenex.app.data.remoteconfig.SauvRemoteConfig
import com.drarenex.app.data.service.LocationUpdatesService
import com.drarenex.app.domain.di.Injector

import javax.inject.Inject

class BootReceiver : BroadcastReceiver() {

    private val log by lazyLogger()
    @Inject
    lateinit var geoLocationManager: GeoLocationManager
    @Inject
    lateinit var sauvRemoteConfig: SauvRemoteConfig
    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

  /**
   * The intent action is never checked, so any broadcast delivered to this receiver starts
   * tracking.
   */
  @SuppressLint("UnsafeProtectedBroadcastReceiver")
  override fun onReceive(context: Context, intent: Intent?) {
      log.debug("onReceive")
      Injector.appComponent.inject(this)
      // The choice waits for the fetchConfig callback, so nothing is started if it never runs.
      sauvRemoteConfig.fetchConfig({
          if (firebaseRemoteConfig.getBoolean(LocationUpdatesService.REMOTE_CONFIG_KEY_USE_LEGACY_LOCATION_TRACKING)) {
              LocationUpdatesService.startTracking(context)
          } else {
              geoLocationManager.startTracking()
          }
      })
  }
}
