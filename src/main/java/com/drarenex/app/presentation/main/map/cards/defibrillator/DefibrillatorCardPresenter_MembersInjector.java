/*
 * Sets the dependencies of a DefibrillatorCardPresenter that was created elsewhere. Providers come
 * in through the constructor or through create, which only calls the constructor. Nothing is
 * resolved until injectMembers, which asks each provider once per call and assigns the result to a
 * field that must not be private. Calling it twice replaces every field again.
 */
package com.drarenex.app.presentation.main.map.cards.defibrillator;

import com.drarenex.app.data.permissions.CheckManager;
import com.drarenex.app.domain.manager.navigation.NavigationManager;
import com.drarenex.app.domain.manager.state.ActivityStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills four fields of an existing DefibrillatorCardPresenter (BasePresenter's and
 * DefibrillatorCardPresenter's @Inject fields, in that order).
 */
public final class DefibrillatorCardPresenter_MembersInjector implements MembersInjector<DefibrillatorCardPresenter> {
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ActivityStateManager> stateManagerProvider;

  private final Provider<CheckManager> checkManagerProvider;

  /**
   * No null checks are made. A null provider surfaces as a NullPointerException only when
   * injectMembers reaches it.
   */
  public DefibrillatorCardPresenter_MembersInjector(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ActivityStateManager> stateManagerProvider,
      Provider<CheckManager> checkManagerProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.checkManagerProvider = checkManagerProvider;
  }

  public static MembersInjector<DefibrillatorCardPresenter> create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ActivityStateManager> stateManagerProvider,
      Provider<CheckManager> checkManagerProvider) {
    return new DefibrillatorCardPresenter_MembersInjector(
        navigationManagerProvider,
        eventBusProvider,
        stateManagerProvider,
        checkManagerProvider);
  }

  @Override
  public void injectMembers(DefibrillatorCardPresenter instance) {
    // Rejecting null before any assignment means no provider is queried for a presenter that
    // cannot receive the values.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set one by one. A provider that throws leaves the earlier fields updated and the
    // later ones, including checkManager, unchanged.
    instance.navigationManager = navigationManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.stateManager = stateManagerProvider.get();
    instance.checkManager = checkManagerProvider.get();
  }
}
