/*
 * Each get() fetches an OkHttpClient and a Gson from the providers at that moment and passes them
 * to provideApi. The factory keeps no Api of its own, so whether the result is shared depends on
 * how the factory is used.
 */
package com.drarenex.app.domain.di.module;

import com.google.gson.Gson;
import com.drarenex.app.data.network.Api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the Api from the OkHttpClient and Gson through AppModule.provideApi.
 */
public final class AppModule_ProvideApiFactory implements Factory<Api> {
  private final AppModule module;

  /**
   * Both providers are read only inside get(), never in the constructor.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideApiFactory(
      AppModule module, Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Api get() {
    // If provideApi returns null, checkNotNull throws a NullPointerException with this message
    // instead of passing null on.
    return Preconditions.checkNotNull(
        module.provideApi(clientProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a new factory on each call, the same as calling the constructor.
   */
  public static Factory<Api> create(
      AppModule module, Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new AppModule_ProvideApiFactory(module, clientProvider, gsonProvider);
  }
}
