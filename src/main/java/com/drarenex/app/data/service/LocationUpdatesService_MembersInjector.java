/*
 * Fills five fields of a LocationUpdatesService: a location manager, an authentication manager, a
 * notification helper and two remote-config objects. The constructor or the static create method
 * stores the providers. injectMembers later pulls one value from each per call and writes it
 * directly into the service. The injector keeps no other state, so one instance can be reused for
 * many services.
 */
package com.drarenex.app.data.service;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.drarenex.app.domain.manager.network.AuthenticationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationUpdatesService_MembersInjector implements MembersInjector<LocationUpdatesService> {
  private final Provider<com.drarenex.app.data.location.GeoLocationManager> geoLocationManagerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<com.drarenex.app.data.notificationchannel.NotificationHelper> notificationHelperProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<com.drarenex.app.data.remoteconfig.SauvRemoteConfig> sauvRemoteConfigProvider;

  /**
   * Only copies the provider references; no dependency is created or resolved here.
   */
  public LocationUpdatesService_MembersInjector(
      Provider<com.drarenex.app.data.location.GeoLocationManager> geoLocationManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<com.drarenex.app.data.notificationchannel.NotificationHelper> notificationHelperProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<com.drarenex.app.data.remoteconfig.SauvRemoteConfig> sauvRemoteConfigProvider) {
    this.geoLocationManagerProvider =
        geoLocationManagerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.firebaseRemoteConfigProvider =
        firebaseRemoteConfigProvider;
    this.sauvRemoteConfigProvider =
        sauvRemoteConfigProvider;
  }

  /**
   * Returns a fresh injector wrapping the given providers; no instance is shared between calls.
   */
  public static MembersInjector<LocationUpdatesService> create(
      Provider<com.drarenex.app.data.location.GeoLocationManager> geoLocationManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<com.drarenex.app.data.notificationchannel.NotificationHelper> notificationHelperProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<com.drarenex.app.data.remoteconfig.SauvRemoteConfig> sauvRemoteConfigProvider) {
    return new LocationUpdatesService_MembersInjector(
        geoLocationManagerProvider,
        authenticationManagerProvider,
        notificationHelperProvider,
        firebaseRemoteConfigProvider,
        sauvRemoteConfigProvider);
  }

  @Override
  public void injectMembers(LocationUpdatesService instance) {
    // A null service throws NullPointerException and no provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set location manager first and the second remote-config object last; each get
    // call may return a new or a shared object, depending on the provider.
    instance.geoLocationManager = geoLocationManagerProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.notificationHelper = notificationHelperProvider.get();
    instance.firebaseRemoteConfig = firebaseRemoteConfigProvider.get();
    instance.sauvRemoteConfig = sauvRemoteConfigProvider.get();
  }
}
