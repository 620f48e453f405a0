/*
 * Injects six dependencies into a BackgroundLocationUpdateReceiver: a notification helper, an
 * authentication manager, Firebase analytics, two remote-config objects and a location manager.
 * Providers are stored once, by the constructor or create. Each injectMembers call pulls one value
 * from every provider and writes it into the receiver's matching field. The receiver must
 * therefore expose these six fields with at least package access, since they are set directly
 * rather than through setters.
 */
package com.drarenex.app.data.receiver;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackgroundLocationUpdateReceiver_MembersInjector implements MembersInjector<BackgroundLocationUpdateReceiver> {
  private final Provider<com.drarenex.app.data.notificationchannel.NotificationHelper> notificationHelperProvider;

  private final Provider<com.drarenex.app.domain.manager.network.AuthenticationManager> authenticationManagerProvider;

  private final Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider;

  private final Provider<com.drarenex.app.data.remoteconfig.SauvRemoteConfig> sauvRemoteConfigProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<com.drarenex.app.data.location.GeoLocationManager> geoLocationManagerProvider;

  /**
   * Only stores the references; no provider is called until injectMembers, so building the
   * injector creates none of the dependencies.
   */
  public BackgroundLocationUpdateReceiver_MembersInjector(
      Provider<com.drarenex.app.data.notificationchannel.NotificationHelper> notificationHelperProvider,
      Provider<com.drarenex.app.domain.manager.network.AuthenticationManager> authenticationManagerProvider,
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider,
      Provider<com.drarenex.app.data.remoteconfig.SauvRemoteConfig> sauvRemoteConfigProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<com.drarenex.app.data.location.GeoLocationManager> geoLocationManagerProvider) {
    this.notificationHelperProvider = notificationHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.mFirebaseAnalyticsProvider = mFirebaseAnalyticsProvider;
    this.sauvRemoteConfigProvider =
        sauvRemoteConfigProvider;
    this.firebaseRemoteConfigProvider =
        firebaseRemoteConfigProvider;
    this.geoLocationManagerProvider =
        geoLocationManagerProvider;
  }

  public static MembersInjector<BackgroundLocationUpdateReceiver> create(
      Provider<com.drarenex.app.data.notificationchannel.NotificationHelper> notificationHelperProvider,
      Provider<com.drarenex.app.domain.manager.network.AuthenticationManager> authenticationManagerProvider,
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider,
      Provider<com.drarenex.app.data.remoteconfig.SauvRemoteConfig> sauvRemoteConfigProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<com.drarenex.app.data.location.GeoLocationManager> geoLocationManagerProvider) {
    return new BackgroundLocationUpdateReceiver_MembersInjector(
        notificationHelperProvider,
        authenticationManagerProvider,
        mFirebaseAnalyticsProvider,
        sauvRemoteConfigProvider,
        firebaseRemoteConfigProvider,
        geoLocationManagerProvider);
  }

  @Override
  public void injectMembers(BackgroundLocationUpdateReceiver instance) {
    // A null receiver fails fast with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets its own get call per injection, so injecting two receivers asks every
    // provider twice; whether they end up sharing objects is decided by the provider.
    instance.notificationHelper = notificationHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.mFirebaseAnalytics = mFirebaseAnalyticsProvider.get();
    instance.sauvRemoteConfig = sauvRemoteConfigProvider.get();
    instance.firebaseRemoteConfig = firebaseRemoteConfigProvider.get();
    // The location manager is assigned last; if an earlier provider throws, this field is left
    // unchanged.
    instance.geoLocationManager = geoLocationManagerProvider.get();
  }
}
