/*
 * Fills the four injectable fields of a SaveLifeApplication instance from Dagger providers. The
 * providers are handed over once, through the constructor or the static create method, and kept in
 * final fields. Each injectMembers call then asks every provider for a value and assigns it
 * straight to the matching field on the target. Whether that value is a shared or a fresh object
 * depends on the provider, not on this class.
 */
package com.drarenex.app;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.drarenex.app.data.location.GeoLocationManager;
import com.drarenex.app.data.notificationchannel.NotificationHelper;
import com.drarenex.app.data.remoteconfig.SauvRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SaveLifeApplication_MembersInjector implements MembersInjector<SaveLifeApplication> {
  private final Provider<GeoLocationManager> geoLocationManagerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<SauvRemoteConfig> sauvRemoteConfigProvider;

  public SaveLifeApplication_MembersInjector(
      Provider<GeoLocationManager> geoLocationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<SauvRemoteConfig> sauvRemoteConfigProvider) {
    this.geoLocationManagerProvider =
        geoLocationManagerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.firebaseRemoteConfigProvider =
        firebaseRemoteConfigProvider;
    this.sauvRemoteConfigProvider =
        sauvRemoteConfigProvider;
  }

  public static MembersInjector<SaveLifeApplication> create(
      Provider<GeoLocationManager> geoLocationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<SauvRemoteConfig> sauvRemoteConfigProvider) {
    return new SaveLifeApplication_MembersInjector(
        geoLocationManagerProvider,
        notificationHelperProvider,
        firebaseRemoteConfigProvider,
        sauvRemoteConfigProvider);
  }

  @Override
  public void injectMembers(SaveLifeApplication instance) {
    // Null targets are rejected up front, so no provider is queried for them.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in a fixed order, location manager first and the second remote-config field
    // last; if one provider throws, the fields before it stay assigned and those after it keep
    // their old values.
    instance.geoLocationManager = geoLocationManagerProvider.get();
    instance.notificationHelper = notificationHelperProvider.get();
    instance.firebaseRemoteConfig = firebaseRemoteConfigProvider.get();
    instance.sauvRemoteConfig = sauvRemoteConfigProvider.get();
  }
}
