/*
 * Returns module.provideFirebaseRemoteConfig() on each get(), so the module decides whether the
 * same instance comes back.
 */
package com.drarenex.app.domain.di.module;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideFirebaseRemoteConfigFactory implements Factory<FirebaseRemoteConfig> {
  private final AppModule module;

  public AppModule_ProvideFirebaseRemoteConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebaseRemoteConfig get() {
    // Rejects a null return with a NullPointerException rather than injecting null.
    return Preconditions.checkNotNull(module.provideFirebaseRemoteConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirebaseRemoteConfig> create(AppModule module) {
    return new AppModule_ProvideFirebaseRemoteConfigFactory(module);
  }
}
