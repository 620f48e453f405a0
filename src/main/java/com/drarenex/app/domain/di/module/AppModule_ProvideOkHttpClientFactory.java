/*
 * Builds the OkHttpClient through AppModule.provideOkHttpClient, giving it a PreferencesApi
 * fetched from its provider on each get(). The preferences factory in this package creates that
 * PreferencesApi type from a Context, so requesting a client can trigger its creation. The client
 * is not cached here, and null is rejected.
 */
package com.drarenex.app.domain.di.module;

import com.drarenex.app.data.preferences.PreferencesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<PreferencesApi> preferencesApiProvider;

  public AppModule_ProvideOkHttpClientFactory(AppModule module,
      Provider<PreferencesApi> preferencesApiProvider) {
    this.module = module;
    this.preferencesApiProvider = preferencesApiProvider;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(module.provideOkHttpClient(preferencesApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(AppModule module,
      Provider<PreferencesApi> preferencesApiProvider) {
    return new AppModule_ProvideOkHttpClientFactory(module, preferencesApiProvider);
  }
}
