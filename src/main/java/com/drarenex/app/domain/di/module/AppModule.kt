/*
 * Supplies the application-wide objects for the Dagger graph: the application itself as Context,
 * the networking stack, preferences, domain managers, and location, notification and Firebase
 * helpers. Providers feed one another. For example, PreferencesApi goes into the OkHttp client,
 * which together with Gson builds Api, and Api is passed to each network manager. Every method is
 * @Singleton, so each object is built once on first request and the same instance is handed to all
 * consumers of that component.
 */
package com.drarenex.app.domain.di.module

import android.content.Context
import android.location.Geocoder

import com.google.android.gms.location.places.GeoDataClient
import com.google.android.gms.location.places.Places
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.drarenex.app.SaveLifeApplication
import com.drarenex.app.data.converter.JodaDateTimeConverter
import com.drarenex.app.data.converter.LatLngConverter
import com.drarenex.app.data.location.GeoLocationManager
import com.drarenex.app.data.network.Api
import com.drarenex.app.data.network.ConnectivityInterceptor
import com.drarenex.app.data.network.ErrorChecker
import com.drarenex.app.data.network.HeadersInterceptor
import com.drarenex.app.data.notificationchannel.NotificationHelper
import com.drarenex.app.data.permissions.CheckManager
import com.drarenex.app.data.preferences.PreferencesApi
import com.drarenex.app.data.provider.SauvFileProvider
import com.drarenex.app.data.remoteconfig.SauvRemoteConfig
import com.drarenex.app.data.service.AlertsProvider
import com.drarenex.app.data.service.FirebaseIdProvider
import com.drarenex.app.domain.helper.rx.RxHelper
import com.drarenex.app.domain.manager.deferred_message.DeferredMessageManager
import com.drarenex.app.domain.manager.navigation.NavigationManager
import com.drarenex.app.domain.manager.network.AlertsManager
import com.drarenex.app.domain.manager.network.AuthenticationManager
import com.drarenex.app.domain.manager.network.BackendResourcesManager
import com.drarenex.app.domain.manager.network.DefibrillatorsManager
import com.drarenex.app.domain.manager.network.VerificationManager
import com.drarenex.app.domain.manager.network.VisioManager

import dagger.Module
import dagger.Provides

import java.util.Locale

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.joda.time.DateTime

/**
 * The application passed in backs both the SaveLifeApplication and Context bindings, and is also
 * used directly by the interceptors and the analytics provider.
 */
@Module
class AppModule(val app: SaveLifeApplication) {

    @Provides
    @Singleton
    fun provideApp() = app

    /**
     * Binds the Application object as Context, so every Context consumer in this module gets the
     * Application and never an activity, which lets singletons hold it safely past any activity.
     */
    @Provides
    @Singleton
    fun provideContext(): Context = app

    @Provides
    @Singleton
    fun provideGeoLocationManager(firebaseRemoteConfig: FirebaseRemoteConfig): GeoLocationManager =
            GeoLocationManager(firebaseRemoteConfig)

    @Provides
    @Singleton
    fun provideCheckManager(context: Context, geoLocationManager: GeoLocationManager): CheckManager =
            CheckManager(context, geoLocationManager)

    @Provides
    @Singleton
    fun provideNavigationManager() = NavigationManager()

    @Provides
    @Singleton
    fun provideApi(client: OkHttpClient, gson: Gson) = Api(client, gson)

    /**
     * Application interceptors run in the order they are added: HeadersInterceptor first, then
     * logging, then ConnectivityInterceptor. A request that reaches the connectivity check has
     * therefore already had its request line logged.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
            preferencesApi: PreferencesApi
    ): OkHttpClient {

        // Request line and status only, so headers and bodies stay out of the log
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BASIC

        return OkHttpClient.Builder()
                .addInterceptor(HeadersInterceptor(app, preferencesApi))
                .addInterceptor(interceptor)
                .addInterceptor(ConnectivityInterceptor(app))
                .build()
    }

    /**
     * registerTypeAdapter matches the exact type, so only DateTime and LatLng themselves go
     * through the converters, not their subclasses. Api receives this same Gson.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder()
            .registerTypeAdapter(DateTime::class.java, JodaDateTimeConverter())
            .registerTypeAdapter(LatLng::class.java, LatLngConverter())
            .create()

    @Provides
    @Singleton
    fun providePreferencesApi(context: Context) = PreferencesApi(context)

    /**
     * The AlertsManager and DeferredMessageManager passed here are the same singleton instances
     * injected elsewhere, so any state they hold is shared with AuthenticationManager.
     */
    @Provides
    @Singleton
    fun provideAuthenticationManager(
            api: Api,
            preferencesApi: PreferencesApi,
            rxHelper: RxHelper,
            alertsManager: AlertsManager,
            firebaseIdProvider: FirebaseIdProvider,
            deferredMessageManager: DeferredMessageManager
    ) = AuthenticationManager(api, preferencesApi, rxHelper, alertsManager, firebaseIdProvider, deferredMessageManager)

    @Provides
    @Singleton
    fun provideVerificationManager(
            api: Api,
            preferencesApi: PreferencesApi,
            rxHelper: RxHelper
    ) = VerificationManager(api, preferencesApi, rxHelper)

    @Provides
    @Singleton
    fun provideDefibrillatorsManager(
            api: Api,
            preferencesApi: PreferencesApi,
            fileProvider: SauvFileProvider,
            rxHelper: RxHelper
    ) = DefibrillatorsManager(api, preferencesApi, fileProvider, rxHelper)

    @Provides
    @Singleton
    fun provideAlertsManager(
            api: Api,
            preferencesApi: PreferencesApi,
            rxHelper: RxHelper,
            alertsProvider: AlertsProvider
    ) = AlertsManager(api, preferencesApi, rxHelper, alertsProvider)

    @Provides
    @Singleton
    fun provideResourcesManager(
            api: Api,
            rxHelper: RxHelper
    ) = BackendResourcesManager(api, rxHelper)

    @Provides
    @Singleton
    fun provideTemporaryFileProvider(context: Context) = SauvFileProvider(context)

    @Provides
    @Singleton
    fun providePlacesClient(context: Context): GeoDataClient = Places.getGeoDataClient(context, null)

    /**
     * The locale is read once, when the singleton is first built, so a later change of the default
     * locale does not reach this Geocoder.
     */
    @Provides
    @Singleton
    fun provideGeocoder(context: Context) = Geocoder(context, Locale.getDefault())

    @Provides
    @Singleton
    fun provideNotificationHelper(context: Context) = NotificationHelper(context)

    @Provides
    @Singleton
    fun providePostponedActionsManager() = DeferredMessageManager()

    @Provides
    @Singleton
    fun provideErrorChecker() = ErrorChecker()

    @Provides
    @Singleton
    fun provideFirebaseAnalytics(): FirebaseAnalytics = FirebaseAnalytics.getInstance(app)

    /**
     * Both Firebase getters already return process-wide instances, and the singleton binding lets
     * them be injected. This one FirebaseRemoteConfig is shared by GeoLocationManager and
     * SauvRemoteConfig.
     */
    @Provides
    @Singleton
    fun provideFirebaseRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    @Provides
    @Singleton
    fun provideSauvRemoteConfig(
            firebaseRemoteConfig: FirebaseRemoteConfig
    ) = SauvRemoteConfig(firebaseRemoteConfig)

    /**
     * Built with no dependencies. As a singleton, any state it holds lasts as long as the
     * component.
     */
    @Provides
    @Singleton
    fun provideVisioManager() = VisioManager()

}
