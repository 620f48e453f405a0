/*
 * Creates an Android Geocoder through AppModule.provideGeocoder, passing the Context obtained from
 * its provider at call time. Each get() asks the module again and rejects null.
 */
package com.drarenex.app.domain.di.module;

import android.content.Context;
import android.location.Geocoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGeocoderFactory implements Factory<Geocoder> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideGeocoderFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Geocoder get() {
    // The message is split into two literals that join to the same text the other factories in
    // this package use.
    return Preconditions.checkNotNull(module.provideGeocoder(contextProvider.get()), "Cannot return null from a non-@Nullable " + "@Provides method");
  }

  public static Factory<Geocoder> create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideGeocoderFactory(module, contextProvider);
  }
}
