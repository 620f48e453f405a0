/*
 * Obtains a SauvRemoteConfig from AppModule.provideSauvRemoteConfig, passing the
 * FirebaseRemoteConfig that its provider returns at get() time. The geolocation factory in this
 * package also takes that FirebaseRemoteConfig type, so whether the two share one instance depends
 * on that provider. Nothing is cached here, and a null result is rejected.
 */
package com.drarenex.app.domain.di.module;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.drarenex.app.data.remoteconfig.SauvRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSauvRemoteConfigFactory implements Factory<SauvRemoteConfig> {
  private final AppModule module;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public AppModule_ProvideSauvRemoteConfigFactory(
      AppModule module, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.module = module;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  @Override
  public SauvRemoteConfig get() {
    return Preconditions.checkNotNull(
        module.provideSauvRemoteConfig(firebaseRemoteConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SauvRemoteConfig> create(
      AppModule module, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new AppModule_ProvideSauvRemoteConfigFactory(module, firebaseRemoteConfigProvider);
  }
}
