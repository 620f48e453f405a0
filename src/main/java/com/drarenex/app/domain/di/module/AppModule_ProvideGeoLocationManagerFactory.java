/*
 * Builds a GeoLocationManager from a FirebaseRemoteConfig through
 * AppModule.provideGeoLocationManager. The remote config is fetched from its provider on each
 * get(), not at construction, so that provider only has to be ready once the manager is first
 * requested. The check-manager factory in this package takes this type as an input.
 */
package com.drarenex.app.domain.di.module;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.drarenex.app.data.location.GeoLocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGeoLocationManagerFactory implements Factory<GeoLocationManager> {
  private final AppModule module;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public AppModule_ProvideGeoLocationManagerFactory(
      AppModule module, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.module = module;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  @Override
  public GeoLocationManager get() {
    // A null GeoLocationManager from the module is turned into a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideGeoLocationManager(firebaseRemoteConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GeoLocationManager> create(
      AppModule module, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new AppModule_ProvideGeoLocationManagerFactory(module, firebaseRemoteConfigProvider);
  }
}
