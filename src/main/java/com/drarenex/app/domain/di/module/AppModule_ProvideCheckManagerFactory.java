/*
 * Produces a CheckManager from an Android Context and a GeoLocationManager by calling
 * AppModule.provideCheckManager on every get(). A sibling factory in this package builds the
 * GeoLocationManager from Firebase Remote Config, so resolving it here may create one. Nothing is
 * cached, and a null result is turned into a NullPointerException.
 */
package com.drarenex.app.domain.di.module;

import android.content.Context;

import com.drarenex.app.data.location.GeoLocationManager;
import com.drarenex.app.data.permissions.CheckManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCheckManagerFactory implements Factory<CheckManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<GeoLocationManager> geoLocationManagerProvider;

  public AppModule_ProvideCheckManagerFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<GeoLocationManager> geoLocationManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.geoLocationManagerProvider = geoLocationManagerProvider;
  }

  @Override
  public CheckManager get() {
    // The Context is fetched before the GeoLocationManager because arguments evaluate left to
    // right.
    return Preconditions.checkNotNull(
        module.provideCheckManager(contextProvider.get(), geoLocationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CheckManager> create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<GeoLocationManager> geoLocationManagerProvider) {
    return new AppModule_ProvideCheckManagerFactory(module, contextProvider, geoLocationManagerProvider);
  }
}
