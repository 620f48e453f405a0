/*
 * Creates a PreferencesApi from a Context through AppModule.providePreferencesApi, resolving the
 * Context only when get() runs. The OkHttpClient, alerts, authentication, defibrillators and
 * verification factories in this package all take a PreferencesApi, so each of their get() calls
 * may come through here.
 */
package com.drarenex.app.domain.di.module;

import android.content.Context;

import com.drarenex.app.data.preferences.PreferencesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePreferencesApiFactory implements Factory<PreferencesApi> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidePreferencesApiFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesApi get() {
    return Preconditions.checkNotNull(module.providePreferencesApi(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreferencesApi> create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidePreferencesApiFactory(module, contextProvider);
  }
}
