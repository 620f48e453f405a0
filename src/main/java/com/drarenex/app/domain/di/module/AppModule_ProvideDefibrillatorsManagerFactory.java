/*
 * Creates a DefibrillatorsManager by pulling an Api, a PreferencesApi, a SauvFileProvider and an
 * RxHelper from their providers and passing them, in that order, to
 * AppModule.provideDefibrillatorsManager. The SauvFileProvider is the type that the
 * temporary-file-provider factory in this package makes from a Context. Providers are stored
 * unresolved at construction and queried again on every get(), so this class never holds a built
 * manager.
 */
package com.drarenex.app.domain.di.module;

import com.drarenex.app.data.network.Api;
import com.drarenex.app.data.preferences.PreferencesApi;
import com.drarenex.app.data.provider.SauvFileProvider;
import com.drarenex.app.domain.helper.rx.RxHelper;
import com.drarenex.app.domain.manager.network.DefibrillatorsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDefibrillatorsManagerFactory implements Factory<DefibrillatorsManager> {
  private final AppModule module;

  private final Provider<Api> apiProvider;

  private final Provider<PreferencesApi> preferencesApiProvider;

  /**
   * A Provider wrapping the SauvFileProvider, not the file provider itself; get() must be called
   * on it to obtain that object.
   */
  private final Provider<SauvFileProvider> fileProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public AppModule_ProvideDefibrillatorsManagerFactory(
      AppModule module,
      Provider<Api> apiProvider,
      Provider<PreferencesApi> preferencesApiProvider,
      Provider<SauvFileProvider> fileProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.preferencesApiProvider = preferencesApiProvider;
    this.fileProvider = fileProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public DefibrillatorsManager get() {
    // A null return from provideDefibrillatorsManager becomes a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideDefibrillatorsManager(
            apiProvider.get(), preferencesApiProvider.get(), fileProvider.get(), rxHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, exposed as Factory<DefibrillatorsManager>.
   */
  public static Factory<DefibrillatorsManager> create(
      AppModule module,
      Provider<Api> apiProvider,
      Provider<PreferencesApi> preferencesApiProvider,
      Provider<SauvFileProvider> fileProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new AppModule_ProvideDefibrillatorsManagerFactory(
        module, apiProvider, preferencesApiProvider, fileProvider, rxHelperProvider);
  }
}
