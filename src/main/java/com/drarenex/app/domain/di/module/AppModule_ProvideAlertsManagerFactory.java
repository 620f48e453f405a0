/*
 * Supplies an AlertsManager on demand by resolving four dependencies from their providers and
 * passing them to AppModule.provideAlertsManager. Construction only stores the providers, so
 * nothing is built until get() runs. This class caches nothing: each get() resolves the
 * dependencies again and calls the module method again.
 */
package com.drarenex.app.domain.di.module;

import com.drarenex.app.data.network.Api;
import com.drarenex.app.data.preferences.PreferencesApi;
import com.drarenex.app.data.service.AlertsProvider;
import com.drarenex.app.domain.helper.rx.RxHelper;
import com.drarenex.app.domain.manager.network.AlertsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAlertsManagerFactory implements Factory<AlertsManager> {
  private final AppModule module;

  private final Provider<Api> apiProvider;

  private final Provider<PreferencesApi> preferencesApiProvider;

  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<AlertsProvider> alertsProvider;

  /**
   * Keeps the providers unresolved. A null module or provider is not caught here and only fails as
   * a NullPointerException once get() runs.
   */
  public AppModule_ProvideAlertsManagerFactory(
      AppModule module,
      Provider<Api> apiProvider,
      Provider<PreferencesApi> preferencesApiProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<AlertsProvider> alertsProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.preferencesApiProvider = preferencesApiProvider;
    this.rxHelperProvider = rxHelperProvider;
    this.alertsProvider = alertsProvider;
  }

  @Override
  public AlertsManager get() {
    // Java evaluates arguments left to right, so Api, PreferencesApi, RxHelper and AlertsProvider
    // are fetched in that order. A null result from the module raises NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.provideAlertsManager(
            apiProvider.get(),
            preferencesApiProvider.get(),
            rxHelperProvider.get(),
            alertsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor, but typed as the Factory interface.
   */
  public static Factory<AlertsManager> create(
      AppModule module,
      Provider<Api> apiProvider,
      Provider<PreferencesApi> preferencesApiProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<AlertsProvider> alertsProvider) {
    return new AppModule_ProvideAlertsManagerFactory(
        module, apiProvider, preferencesApiProvider, rxHelperProvider, alertsProvider);
  }
}
