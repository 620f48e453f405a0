/*
 * Builds a BackendResourcesManager by fetching an Api and an RxHelper from their providers and
 * passing them, Api first, to AppModule.provideResourcesManager. The providers are stored
 * untouched at construction, so neither dependency is created until the first get(). Each call
 * repeats the lookup and the module call.
 */
package com.drarenex.app.domain.di.module;

import com.drarenex.app.data.network.Api;
import com.drarenex.app.domain.helper.rx.RxHelper;
import com.drarenex.app.domain.manager.network.BackendResourcesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideResourcesManagerFactory implements Factory<BackendResourcesManager> {
  private final AppModule module;

  private final Provider<Api> apiProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public AppModule_ProvideResourcesManagerFactory(AppModule module,
      Provider<Api> apiProvider, Provider<RxHelper> rxHelperProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public BackendResourcesManager get() {
    // Unlike the alerts, authentication, defibrillators and verification factories, this one
    // passes no PreferencesApi, only the Api and RxHelper. A null manager raises
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideResourcesManager(apiProvider.get(), rxHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BackendResourcesManager> create(AppModule module,
      Provider<Api> apiProvider, Provider<RxHelper> rxHelperProvider) {
    return new AppModule_ProvideResourcesManagerFactory(module, apiProvider, rxHelperProvider);
  }
}
