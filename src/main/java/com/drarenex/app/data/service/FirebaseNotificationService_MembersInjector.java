/*
 * Injects six collaborators into a FirebaseNotificationService: a Gson instance, an alerts
 * provider, a notification helper, a navigation manager, a Firebase id provider and an
 * authentication manager. The providers are kept from construction. Every injectMembers call
 * queries each one once and stores the result directly in the service's field of the same role.
 */
package com.drarenex.app.data.service;

import com.google.gson.Gson;
import com.drarenex.app.domain.manager.navigation.NavigationManager;
import com.drarenex.app.domain.manager.network.AuthenticationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseNotificationService_MembersInjector implements MembersInjector<FirebaseNotificationService> {
  private final Provider<Gson> gsonProvider;

  /**
   * Despite the name, this holds a Provider of AlertsProvider; calling get yields the
   * AlertsProvider that is stored in the service.
   */
  private final Provider<AlertsProvider> alertsProvider;

  private final Provider<com.drarenex.app.data.notificationchannel.NotificationHelper> notificationHelperProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<com.drarenex.app.data.service.FirebaseIdProvider> firebaseIdProvider;

  private final Provider<AuthenticationManager> authManagerProvider;

  public FirebaseNotificationService_MembersInjector(
      Provider<Gson> gsonProvider,
      Provider<AlertsProvider> alertsProvider,
      Provider<com.drarenex.app.data.notificationchannel.NotificationHelper> notificationHelperProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<com.drarenex.app.data.service.FirebaseIdProvider> firebaseIdProvider,
      Provider<AuthenticationManager> authManagerProvider) {
    this.gsonProvider = gsonProvider;
    this.alertsProvider = alertsProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.firebaseIdProvider = firebaseIdProvider;
    this.authManagerProvider = authManagerProvider;
  }

  public static MembersInjector<FirebaseNotificationService> create(
      Provider<Gson> gsonProvider,
      Provider<AlertsProvider> alertsProvider,
      Provider<com.drarenex.app.data.notificationchannel.NotificationHelper> notificationHelperProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<com.drarenex.app.data.service.FirebaseIdProvider> firebaseIdProvider,
      Provider<AuthenticationManager> authManagerProvider) {
    return new FirebaseNotificationService_MembersInjector(
        gsonProvider,
        alertsProvider,
        notificationHelperProvider,
        navigationManagerProvider,
        firebaseIdProvider,
        authManagerProvider);
  }

  @Override
  public void injectMembers(FirebaseNotificationService instance) {
    // Throws NullPointerException on a null service before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in declaration order; a provider that throws leaves every later field
    // unchanged.
    instance.gson = gsonProvider.get();
    instance.alertsProvider = alertsProvider.get();
    instance.notificationHelper = notificationHelperProvider.get();
    instance.navigationManager = navigationManagerProvider.get();
    // As with the alerts field, get unwraps the provider, so the service holds a
    // FirebaseIdProvider itself.
    instance.firebaseIdProvider = firebaseIdProvider.get();
    instance.authManager = authManagerProvider.get();
  }
}
