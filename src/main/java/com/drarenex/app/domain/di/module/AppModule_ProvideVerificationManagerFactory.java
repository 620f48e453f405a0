/*
 * Creates a VerificationManager from an Api, a PreferencesApi and an RxHelper, resolved from their
 * providers in that order and passed to AppModule.provideVerificationManager. Its dependencies are
 * those of the alerts factory without the AlertsProvider. Providers are kept unresolved at
 * construction and queried on every get(), so the manager is rebuilt per call unless the module
 * method returns a shared object.
 */
package com.drarenex.app.domain.di.module;

import com.drarenex.app.data.network.Api;
import com.drarenex.app.data.preferences.PreferencesApi;
import com.drarenex.app.domain.helper.rx.RxHelper;
import com.drarenex.app.domain.manager.network.VerificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideVerificationManagerFactory implements Factory<VerificationManager> {
  private final AppModule module;

  private final Provider<Api> apiProvider;

  private final Provider<PreferencesApi> preferencesApiProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public AppModule_ProvideVerificationManagerFactory(
      AppModule module,
      Provider<Api> apiProvider,
      Provider<PreferencesApi> preferencesApiProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.preferencesApiProvider = preferencesApiProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public VerificationManager get() {
    // A null manager from the module becomes a NullPointerException carrying the message below,
    // rather than reaching injection sites.
    return Preconditions.checkNotNull(
        module.provideVerificationManager(apiProvider.get(), preferencesApiProvider.get(), rxHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VerificationManager> create(
      AppModule module,
      Provider<Api> apiProvider,
      Provider<PreferencesApi> preferencesApiProvider,
      Provider<RxHelper> rxHelperProvider) {
    // Same as the constructor, but returned as Factory<VerificationManager>.
    return new AppModule_ProvideVerificationManagerFactory(module, apiProvider, preferencesApiProvider, rxHelperProvider);
  }
}
