/*
 * Sets four dependencies on a VisioPresenter that already exists. The constructor, or create,
 * stores one Provider per dependency. Each injectMembers call then asks every provider for a fresh
 * value and writes it into the matching field of the given instance. Nothing is cached here, so
 * whether repeated injections share objects depends only on the providers passed in.
 */
package com.drarenex.app.presentation.visio.fragment;

import com.drarenex.app.domain.manager.navigation.NavigationManager;
import com.drarenex.app.domain.manager.network.VisioManager;
import com.drarenex.app.domain.manager.state.ActivityStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills four fields of an existing VisioPresenter (BasePresenter's and VisioPresenter's @Inject
 * fields, in that order).
 */
public final class VisioPresenter_MembersInjector implements MembersInjector<VisioPresenter> {
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ActivityStateManager> stateManagerProvider;

  private final Provider<VisioManager> visioManagerProvider;

  public VisioPresenter_MembersInjector(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ActivityStateManager> stateManagerProvider,
      Provider<VisioManager> visioManagerProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.visioManagerProvider = visioManagerProvider;
  }

  public static MembersInjector<VisioPresenter> create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ActivityStateManager> stateManagerProvider,
      Provider<VisioManager> visioManagerProvider) {
    return new VisioPresenter_MembersInjector(
        navigationManagerProvider,
        eventBusProvider,
        stateManagerProvider,
        visioManagerProvider);
  }

  @Override
  public void injectMembers(VisioPresenter instance) {
    // A null instance fails at once, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() runs at injection time, so a provider that throws leaves the earlier fields set
    // and the later ones untouched.
    instance.navigationManager = navigationManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.stateManager = stateManagerProvider.get();
    instance.visioManager = visioManagerProvider.get();
  }
}
