/*
 * Writes the injected dependencies into an AlertCardPresenter that already exists. The constructor
 * or create keeps the providers. Each injectMembers call then pulls one value from each provider
 * and assigns it directly to the presenter, so a repeated call replaces the navigation, event bus,
 * state and alerts fields again.
 */
package com.drarenex.app.presentation.main.map.cards.alert;

import com.drarenex.app.domain.manager.navigation.NavigationManager;
import com.drarenex.app.domain.manager.network.AlertsManager;
import com.drarenex.app.domain.manager.state.ActivityStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills four fields of an existing AlertCardPresenter (BasePresenter's and AlertCardPresenter's
 * @Inject fields, in that order).
 */
public final class AlertCardPresenter_MembersInjector implements MembersInjector<AlertCardPresenter> {
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ActivityStateManager> stateManagerProvider;

  private final Provider<AlertsManager> alertsManagerProvider;

  /**
   * Providers are stored as given; a null one is not noticed until injectMembers calls get on it.
   */
  public AlertCardPresenter_MembersInjector(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ActivityStateManager> stateManagerProvider,
      Provider<AlertsManager> alertsManagerProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.alertsManagerProvider = alertsManagerProvider;
  }

  public static MembersInjector<AlertCardPresenter> create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ActivityStateManager> stateManagerProvider,
      Provider<AlertsManager> alertsManagerProvider) {
    return new AlertCardPresenter_MembersInjector(
        navigationManagerProvider,
        eventBusProvider,
        stateManagerProvider,
        alertsManagerProvider);
  }

  @Override
  public void injectMembers(AlertCardPresenter instance) {
    // Checked first, so a null presenter fails with a clear message before any provider is asked
    // for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a get throws midway, earlier fields are already replaced while later ones keep their
    // previous values.
    instance.navigationManager = navigationManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.stateManager = stateManagerProvider.get();
    instance.alertsManager = alertsManagerProvider.get();
  }
}
