/*
 * Produces a SauvFileProvider by calling AppModule.provideTemporaryFileProvider with a Context
 * fetched during get(). The class name and the returned type differ, and the defibrillators
 * factory in this package takes a SauvFileProvider as input. A null return raises
 * NullPointerException.
 */
package com.drarenex.app.domain.di.module;

import android.content.Context;

import com.drarenex.app.data.provider.SauvFileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideTemporaryFileProviderFactory implements Factory<SauvFileProvider> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideTemporaryFileProviderFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SauvFileProvider get() {
    return Preconditions.checkNotNull(module.provideTemporaryFileProvider(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SauvFileProvider> create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideTemporaryFileProviderFactory(module, contextProvider);
  }
}
