/*
 * Injects an existing ToolbarPresenter with its navigation manager, event bus and activity state
 * manager. The providers come in through the constructor or create and are kept in final fields.
 * Each injectMembers call reads every provider once, in field order, and assigns the result
 * straight into the presenter.
 */
package com.drarenex.app.presentation.toolbar;

import com.drarenex.app.domain.manager.navigation.NavigationManager;
import com.drarenex.app.domain.manager.state.ActivityStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills three fields of an existing ToolbarPresenter (BasePresenter's @Inject fields, in that
 * order).
 */
public final class ToolbarPresenter_MembersInjector implements MembersInjector<ToolbarPresenter> {
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ActivityStateManager> stateManagerProvider;

  public ToolbarPresenter_MembersInjector(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ActivityStateManager> stateManagerProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.stateManagerProvider = stateManagerProvider;
  }

  /**
   * Builds a new injector on each call from the three providers, taken in the same order as the
   * constructor.
   */
  public static MembersInjector<ToolbarPresenter> create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ActivityStateManager> stateManagerProvider) {
    return new ToolbarPresenter_MembersInjector(
        navigationManagerProvider,
        eventBusProvider,
        stateManagerProvider);
  }

  @Override
  public void injectMembers(ToolbarPresenter instance) {
    // A null target throws before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Running injectMembers again repeats all three get() calls and overwrites the fields.
    instance.navigationManager = navigationManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.stateManager = stateManagerProvider.get();
  }
}
