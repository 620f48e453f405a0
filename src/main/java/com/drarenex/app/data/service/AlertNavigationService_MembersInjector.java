/*
 * Wires an alerts manager, a notification helper and an authentication manager into an
 * AlertNavigationService. create and the constructor keep the three providers. injectMembers reads
 * each provider once per call and assigns the result directly to the service's field of the same
 * role.
 */
package com.drarenex.app.data.service;

import com.drarenex.app.data.notificationchannel.NotificationHelper;
import com.drarenex.app.domain.manager.network.AlertsManager;
import com.drarenex.app.domain.manager.network.AuthenticationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertNavigationService_MembersInjector implements MembersInjector<AlertNavigationService> {
  private final Provider<AlertsManager> alertsManagerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public AlertNavigationService_MembersInjector(
      Provider<AlertsManager> alertsManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.alertsManagerProvider = alertsManagerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  /**
   * Static entry point that returns a new injector around the given providers; each call builds a
   * separate injector object.
   */
  public static MembersInjector<AlertNavigationService> create(
      Provider<AlertsManager> alertsManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new AlertNavigationService_MembersInjector(
        alertsManagerProvider,
        notificationHelperProvider,
        authenticationManagerProvider);
  }

  @Override
  public void injectMembers(AlertNavigationService instance) {
    // Null targets raise NullPointerException with no field touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in the order alerts manager, notification helper, authentication manager.
    instance.alertsManager = alertsManagerProvider.get();
    instance.notificationHelper = notificationHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
  }
}
