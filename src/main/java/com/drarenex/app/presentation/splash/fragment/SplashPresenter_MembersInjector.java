/*
 * Supplies an existing SplashPresenter with five dependencies: the navigation manager, event bus
 * and activity state manager shared with the other presenter injectors, plus an authentication
 * manager and a backend resources manager. The constructor or create takes the providers once, in
 * that order. Every injectMembers call reads each provider once and writes the results into the
 * presenter's fields, top to bottom.
 */
package com.drarenex.app.presentation.splash.fragment;

import com.drarenex.app.domain.manager.navigation.NavigationManager;
import com.drarenex.app.domain.manager.network.AuthenticationManager;
import com.drarenex.app.domain.manager.network.BackendResourcesManager;
import com.drarenex.app.domain.manager.state.ActivityStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills five fields of an existing SplashPresenter (BasePresenter's and SplashPresenter's @Inject
 * fields, in that order).
 */
public final class SplashPresenter_MembersInjector implements MembersInjector<SplashPresenter> {
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ActivityStateManager> stateManagerProvider;

  /**
   * authManager comes before resourcesManager here, the reverse of ProfilePresenter's injector.
   * Each call site must follow its own class's parameter order.
   */
  private final Provider<AuthenticationManager> authManagerProvider;

  private final Provider<BackendResourcesManager> resourcesManagerProvider;

  public SplashPresenter_MembersInjector(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ActivityStateManager> stateManagerProvider,
      Provider<AuthenticationManager> authManagerProvider,
      Provider<BackendResourcesManager> resourcesManagerProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
  }

  public static MembersInjector<SplashPresenter> create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ActivityStateManager> stateManagerProvider,
      Provider<AuthenticationManager> authManagerProvider,
      Provider<BackendResourcesManager> resourcesManagerProvider) {
    // Returns a new injector on every call.
    return new SplashPresenter_MembersInjector(
        navigationManagerProvider,
        eventBusProvider,
        stateManagerProvider,
        authManagerProvider,
        resourcesManagerProvider);
  }

  @Override
  public void injectMembers(SplashPresenter instance) {
    // The check runs before any provider call, so a null target leaves every provider untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.navigationManager = navigationManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.stateManager = stateManagerProvider.get();
    // If this get() throws, the three base fields are already set but authManager and
    // resourcesManager are not.
    instance.authManager = authManagerProvider.get();
    instance.resourcesManager = resourcesManagerProvider.get();
  }
}
