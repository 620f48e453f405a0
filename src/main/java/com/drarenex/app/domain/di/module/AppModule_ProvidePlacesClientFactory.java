/*
 * Produces a Google Play services GeoDataClient by calling AppModule.providePlacesClient with a
 * Context taken from its provider during each get(). Construction resolves nothing. A null client
 * from the module raises NullPointerException with the shared message.
 */
package com.drarenex.app.domain.di.module;

import android.content.Context;

import com.google.android.gms.location.places.GeoDataClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePlacesClientFactory implements Factory<GeoDataClient> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidePlacesClientFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GeoDataClient get() {
    return Preconditions.checkNotNull(module.providePlacesClient(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GeoDataClient> create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvidePlacesClientFactory(module, contextProvider);
  }
}
