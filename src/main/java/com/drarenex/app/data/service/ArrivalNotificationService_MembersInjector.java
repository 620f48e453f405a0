/*
 * Sets the single notification-helper field of an ArrivalNotificationService from a stored
 * provider, fetching a fresh value from it on each injectMembers call.
 */
package com.drarenex.app.data.service;

import com.drarenex.app.data.notificationchannel.NotificationHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArrivalNotificationService_MembersInjector implements MembersInjector<ArrivalNotificationService> {
  private final Provider<NotificationHelper> notificationHelperProvider;

  public ArrivalNotificationService_MembersInjector(
      Provider<NotificationHelper> notificationHelperProvider) {
    this.notificationHelperProvider = notificationHelperProvider;
  }

  /**
   * Builds a new injector per call rather than caching one.
   */
  public static MembersInjector<ArrivalNotificationService> create(
      Provider<NotificationHelper> notificationHelperProvider) {
    return new ArrivalNotificationService_MembersInjector(notificationHelperProvider);
  }

  @Override
  public void injectMembers(ArrivalNotificationService instance) {
    // A null service is rejected before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The helper is assigned directly to the field, so that field must be non-private on the
    // service.
    instance.notificationHelper = notificationHelperProvider.get();
  }
}
