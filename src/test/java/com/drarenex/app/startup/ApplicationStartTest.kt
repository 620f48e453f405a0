package com.drarenex.app.startup

import android.app.NotificationManager
import android.content.Context
import android.location.LocationManager
import com.drarenex.app.AppTestRunner
import com.drarenex.app.R
import com.drarenex.app.SaveLifeApplication
import com.drarenex.app.data.service.LocationUpdatesService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * A1: SaveLifeApplication.onCreate (SoLoader, Injector, MvpFacade, Joda, GeoLocationManager,
 * Fabric, channels, remote config) runs through when the process starts; a throw there fails every
 * test before it runs.
 */
@RunWith(AppTestRunner::class)
class ApplicationStartTest {

    @Test
    fun onCreateSetsUpInjectionLocationChannelsAndRemoteConfig() {
        val app = RuntimeEnvironment.getApplication() as SaveLifeApplication
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // injected, and GeoLocationManager.init gave it the location manager it reads
        assertEquals(locations.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locations.isProviderEnabled(LocationManager.NETWORK_PROVIDER), app.geoLocationManager.isGpsEnabled())

        val notifications = app.getSystemService(NotificationManager::class.java)
        val alerts = notifications.getNotificationChannel(app.getString(R.string.alert_notification_channel_id))
        val navigation = notifications.getNotificationChannel(app.getString(R.string.navigation_notification_channel_id))
        assertEquals(app.getString(R.string.alert_notification_channel_name), alerts.name)
        assertEquals(app.getString(R.string.navigation_notification_channel_name), navigation.name)
        assertEquals(NotificationManager.IMPORTANCE_LOW, alerts.importance)
        assertEquals(NotificationManager.IMPORTANCE_LOW, navigation.importance)

        // the in-app default (R.xml.firebase_remote_config_defaults) after the fetch: new tracking
        assertFalse(app.firebaseRemoteConfig.getBoolean(LocationUpdatesService.REMOTE_CONFIG_KEY_USE_LEGACY_LOCATION_TRACKING))
    }
}
