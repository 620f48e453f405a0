/*
 * Injects a location manager and two remote-config objects into a BootReceiver. The three
 * providers are captured once by the constructor or create and reused. Each injectMembers call
 * fetches one value from each provider and assigns it straight to the receiver's field.
 */
package com.drarenex.app.data.receiver;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootReceiver_MembersInjector implements MembersInjector<BootReceiver> {
  private final Provider<com.drarenex.app.data.location.GeoLocationManager> geoLocationManagerProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<com.drarenex.app.data.remoteconfig.SauvRemoteConfig> sauvRemoteConfigProvider;

  /**
   * Holds the providers without calling them, so nothing is built until injection time.
   */
  public BootReceiver_MembersInjector(
      Provider<com.drarenex.app.data.location.GeoLocationManager> geoLocationManagerProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<com.drarenex.app.data.remoteconfig.SauvRemoteConfig> sauvRemoteConfigProvider) {
    this.geoLocationManagerProvider =
        geoLocationManagerProvider;
    this.firebaseRemoteConfigProvider =
        firebaseRemoteConfigProvider;
    this.sauvRemoteConfigProvider =
        sauvRemoteConfigProvider;
  }

  public static MembersInjector<BootReceiver> create(
      Provider<com.drarenex.app.data.location.GeoLocationManager> geoLocationManagerProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<com.drarenex.app.data.remoteconfig.SauvRemoteConfig> sauvRemoteConfigProvider) {
    return new BootReceiver_MembersInjector(
        geoLocationManagerProvider,
        firebaseRemoteConfigProvider,
        sauvRemoteConfigProvider);
  }

  @Override
  public void injectMembers(BootReceiver instance) {
    // Rejects a null receiver before touching any provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment order is fixed: location first, then the Firebase config, then the other config,
    // so a failing provider leaves the later fields unchanged.
    instance.geoLocationManager = geoLocationManagerProvider.get();
    instance.firebaseRemoteConfig = firebaseRemoteConfigProvider.get();
    instance.sauvRemoteConfig = sauvRemoteConfigProvider.get();
  }
}
