/*
 * Builds an AuthenticationManager on each get() by fetching six dependencies from their providers
 * and handing them to AppModule.provideAuthenticationManager. Two of those inputs are types that
 * other factories in this package produce: AlertsManager comes from the alerts factory and
 * DeferredMessageManager from the postponed-actions factory, so a get() here may in turn build
 * those objects. The result is checked for null and not kept, so repeated calls repeat the whole
 * resolution.
 */
package com.drarenex.app.domain.di.module;

import com.drarenex.app.data.network.Api;
import com.drarenex.app.data.preferences.PreferencesApi;
import com.drarenex.app.data.service.FirebaseIdProvider;
import com.drarenex.app.domain.helper.rx.RxHelper;
import com.drarenex.app.domain.manager.deferred_message.DeferredMessageManager;
import com.drarenex.app.domain.manager.network.AlertsManager;
import com.drarenex.app.domain.manager.network.AuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAuthenticationManagerFactory implements Factory<AuthenticationManager> {
  private final AppModule module;

  private final Provider<Api> apiProvider;

  private final Provider<PreferencesApi> preferencesApiProvider;

  private final Provider<RxHelper> rxHelperProvider;

  /**
   * Provider of the AlertsManager passed to the module. Resolving it may run the alerts factory's
   * own chain of Api, PreferencesApi, RxHelper and AlertsProvider.
   */
  private final Provider<AlertsManager> alertsManagerProvider;

  private final Provider<FirebaseIdProvider> firebaseIdProvider;

  private final Provider<DeferredMessageManager> deferredMessageManagerProvider;

  public AppModule_ProvideAuthenticationManagerFactory(
      AppModule module,
      Provider<Api> apiProvider,
      Provider<PreferencesApi> preferencesApiProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<AlertsManager> alertsManagerProvider,
      Provider<FirebaseIdProvider> firebaseIdProvider,
      Provider<DeferredMessageManager> deferredMessageManagerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.preferencesApiProvider = preferencesApiProvider;
    this.rxHelperProvider = rxHelperProvider;
    this.alertsManagerProvider = alertsManagerProvider;
    this.firebaseIdProvider = firebaseIdProvider;
    this.deferredMessageManagerProvider = deferredMessageManagerProvider;
  }

  @Override
  public AuthenticationManager get() {
    // Arguments are resolved left to right in the order the module method declares them. If
    // provideAuthenticationManager returns null, checkNotNull throws NullPointerException with the
    // message below instead of handing null to callers.
    return Preconditions.checkNotNull(
        module.provideAuthenticationManager(
            apiProvider.get(),
            preferencesApiProvider.get(),
            rxHelperProvider.get(),
            alertsManagerProvider.get(),
            firebaseIdProvider.get(),
            deferredMessageManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, returning the instance as
   * Factory<AuthenticationManager>.
   */
  public static Factory<AuthenticationManager> create(
      AppModule module,
      Provider<Api> apiProvider,
      Provider<PreferencesApi> preferencesApiProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<AlertsManager> alertsManagerProvider,
      Provider<FirebaseIdProvider> firebaseIdProvider,
      Provider<DeferredMessageManager> deferredMessageManagerProvider) {
    return new AppModule_ProvideAuthenticationManagerFactory(
        module,
        apiProvider,
        preferencesApiProvider,
        rxHelperProvider,
        alertsManagerProvider,
        firebaseIdProvider,
        deferredMessageManagerProvider);
  }
}
