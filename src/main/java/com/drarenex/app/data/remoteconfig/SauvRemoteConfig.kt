/*
 * Fetches Firebase Remote Config values and, on success, activates them and then runs the caller's
 * callback; on failure it only logs. Developer mode is switched off just before the fetch, so the
 * check that follows reads it as off and picks the one-hour expiration.
 */
package com.drarenex.app.data.remoteconfig

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.drarenex.app.lazyLogger

class SauvRemoteConfig(val firebaseRemoteConfig: FirebaseRemoteConfig) {

    private val log by lazyLogger()

    fun fetchConfig(onRemoteConfigFetched: () -> Unit) {
        log.debug("tracking fetch remote")
        firebaseRemoteConfig.setConfigSettings(FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build())

        // The expiration is in seconds: 0 would force a fetch from the server each time, while
        // 3600 lets cached values up to an hour old answer the fetch.
        val cacheExpiration = if (firebaseRemoteConfig.info.configSettings.isDeveloperModeEnabled)
            0L
        else
            3600L

        firebaseRemoteConfig.fetch(cacheExpiration).addOnSuccessListener(object : OnSuccessListener<Void> {
            override fun onSuccess(aVoid: Void?) {
                log.debug("tracking remote config fetch succeeded")
                firebaseRemoteConfig.activateFetched()
                onRemoteConfigFetched.invoke()
            }

        }).addOnFailureListener(object : OnFailureListener {
            // The callback is never run on failure, so callers waiting on it get no signal.
            override fun onFailure(ex: Exception) {
                log.debug("tracking remote config fetch failed")
                log.error(ex.message)
            }

        })
    }

}
