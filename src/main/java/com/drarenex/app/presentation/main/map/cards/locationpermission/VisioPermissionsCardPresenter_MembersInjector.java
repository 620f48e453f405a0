/*
 * Populates the dependencies of a VisioPermissionsCardPresenter that already exists. It handles
 * the same six dependency types, in the same order, as the location-permission card's injector in
 * this package. Providers are kept from construction or create and resolved only inside
 * injectMembers, one get per provider per call. Each result is written directly to the presenter,
 * so a repeated call overwrites all six fields.
 */
package com.drarenex.app.presentation.main.map.cards.locationpermission;

import com.drarenex.app.data.location.GeoLocationManager;
import com.drarenex.app.data.permissions.CheckManager;
import com.drarenex.app.domain.manager.navigation.NavigationManager;
import com.drarenex.app.domain.manager.network.AlertsManager;
import com.drarenex.app.domain.manager.state.ActivityStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills six fields of an existing VisioPermissionsCardPresenter (BasePresenter's and
 * VisioPermissionsCardPresenter's @Inject fields, in that order).
 */
public final class VisioPermissionsCardPresenter_MembersInjector implements MembersInjector<VisioPermissionsCardPresenter> {
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ActivityStateManager> stateManagerProvider;

  private final Provider<AlertsManager> alertsManagerProvider;

  private final Provider<CheckManager> checkManagerProvider;

  private final Provider<GeoLocationManager> geoLocationManagerProvider;

  /**
   * Providers are stored unchecked. A null one causes a NullPointerException only when
   * injectMembers reaches it.
   */
  public VisioPermissionsCardPresenter_MembersInjector(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ActivityStateManager> stateManagerProvider,
      Provider<AlertsManager> alertsManagerProvider,
      Provider<CheckManager> checkManagerProvider,
      Provider<GeoLocationManager> geoLocationManagerProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.alertsManagerProvider = alertsManagerProvider;
    this.checkManagerProvider = checkManagerProvider;
    this.geoLocationManagerProvider = geoLocationManagerProvider;
  }

  /**
   * Only wraps the constructor and hands back the interface type, so callers do not reference this
   * class.
   */
  public static MembersInjector<VisioPermissionsCardPresenter> create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ActivityStateManager> stateManagerProvider,
      Provider<AlertsManager> alertsManagerProvider,
      Provider<CheckManager> checkManagerProvider,
      Provider<GeoLocationManager> geoLocationManagerProvider) {
    return new VisioPermissionsCardPresenter_MembersInjector(
        navigationManagerProvider,
        eventBusProvider,
        stateManagerProvider,
        alertsManagerProvider,
        checkManagerProvider,
        geoLocationManagerProvider);
  }

  @Override
  public void injectMembers(VisioPermissionsCardPresenter instance) {
    // Failing here, before any get, means no provider is queried when there is no presenter to
    // receive the values.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in a fixed order. If a provider throws, the assignments already made remain
    // and the remaining fields keep their old values.
    instance.navigationManager = navigationManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.stateManager = stateManagerProvider.get();
    instance.alertsManager = alertsManagerProvider.get();
    instance.checkManager = checkManagerProvider.get();
    // The final assignment. It runs only if the five earlier providers all returned without
    // throwing.
    instance.geoLocationManager = geoLocationManagerProvider.get();
  }
}
