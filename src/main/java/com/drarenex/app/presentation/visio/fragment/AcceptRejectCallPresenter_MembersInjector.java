/*
 * Fills an existing AcceptRejectCallPresenter's navigation manager, event bus and activity state
 * manager. Three providers go into final fields through the constructor or create, always in that
 * order. Each injectMembers call asks each provider for one object and writes it to the matching
 * field, overwriting any earlier value.
 */
package com.drarenex.app.presentation.visio.fragment;

import com.drarenex.app.domain.manager.navigation.NavigationManager;
import com.drarenex.app.domain.manager.state.ActivityStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills three fields of an existing AcceptRejectCallPresenter (BasePresenter's @Inject fields, in
 * that order).
 */
public final class AcceptRejectCallPresenter_MembersInjector implements MembersInjector<AcceptRejectCallPresenter> {
  /**
   * These are kept as providers, not instances, so each injection gets whatever the provider's
   * binding hands out at that moment.
   */
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ActivityStateManager> stateManagerProvider;

  public AcceptRejectCallPresenter_MembersInjector(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ActivityStateManager> stateManagerProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.stateManagerProvider = stateManagerProvider;
  }

  public static MembersInjector<AcceptRejectCallPresenter> create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ActivityStateManager> stateManagerProvider) {
    return new AcceptRejectCallPresenter_MembersInjector(
        navigationManagerProvider,
        eventBusProvider,
        stateManagerProvider);
  }

  @Override
  public void injectMembers(AcceptRejectCallPresenter instance) {
    // The null check runs before all the get() calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A provider that throws ends injection partway, with the earlier fields already set.
    instance.navigationManager = navigationManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.stateManager = stateManagerProvider.get();
  }
}
