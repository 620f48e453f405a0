/*
 * Sets up process-wide state when the app starts: native library loading, dependency injection,
 * the MVP framework, Joda time zone data, location tracking, crash reporting, notification
 * channels and remote config. The injected fields are filled during onCreate, so each use of them
 * has to come after the inject call.
 */
package com.drarenex.app

import android.app.Application
import android.content.Context
import android.support.multidex.MultiDex
import com.arellomobile.mvp.MvpFacade
import com.crashlytics.android.Crashlytics
import com.facebook.soloader.SoLoader
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.drarenex.app.data.location.GeoLocationManager
import com.drarenex.app.data.notificationchannel.NotificationHelper
import com.drarenex.app.data.remoteconfig.SauvRemoteConfig
import com.drarenex.app.domain.di.Injector
import io.fabric.sdk.android.Fabric
import javax.inject.Inject
import net.danlew.android.joda.JodaTimeAndroid

class SaveLifeApplication : Application() {

    @Inject
    lateinit var notificationHelper: NotificationHelper

    @Inject
    lateinit var geoLocationManager: GeoLocationManager

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var sauvRemoteConfig: SauvRemoteConfig

    private val log by lazyLogger()

    override fun onCreate() {
        super.onCreate()
        log.debug("created")

        SoLoader.init(this, false)
        // The component graph is built first so the next line can fill the four @Inject fields;
        // touching geoLocationManager, notificationHelper or either config object before that
        // would throw an uninitialized-property exception.
        Injector.initialize(this)
        Injector.appComponent.inject(this)
        MvpFacade.init()

        JodaTimeAndroid.init(this)

        geoLocationManager.init(this)

        // Enable Crashlytics
        Fabric.with(this, Crashlytics())

        notificationHelper.buildChannels()
        setupFirebaseRemoteConfig()
    }

    private fun setupFirebaseRemoteConfig() {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build()
        firebaseRemoteConfig.setConfigSettings(configSettings)
        // Defaults are registered before the fetch, so reads have bundled values to fall back on
        // before any fetched values arrive.
        firebaseRemoteConfig.setDefaults(R.xml.firebase_remote_config_defaults)
        // With an empty callback, startup neither waits on nor reacts to the fetch result.
        sauvRemoteConfig.fetchConfig {}
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // This runs before onCreate, so the secondary dex files are loaded before any code in them
        // is needed.
        MultiDex.install(this)
    }
}
