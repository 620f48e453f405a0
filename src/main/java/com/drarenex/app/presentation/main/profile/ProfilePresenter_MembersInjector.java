/*
 * Supplies an existing ProfilePresenter with six dependencies: navigation, the event bus, activity
 * state, backend resources, authentication and preferences. The constructor and create take the
 * providers in one fixed order and keep them in final fields. Each injectMembers call reads every
 * provider once and assigns the results field by field, base-class fields first.
 */
package com.drarenex.app.presentation.main.profile;

import com.drarenex.app.data.preferences.PreferencesApi;
import com.drarenex.app.domain.manager.navigation.NavigationManager;
import com.drarenex.app.domain.manager.network.AuthenticationManager;
import com.drarenex.app.domain.manager.network.BackendResourcesManager;
import com.drarenex.app.domain.manager.state.ActivityStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills six fields of an existing ProfilePresenter (BasePresenter's, BaseCredentialsPresenter's and
 * ProfilePresenter's @Inject fields, in that order).
 */
public final class ProfilePresenter_MembersInjector implements MembersInjector<ProfilePresenter> {
  /**
   * The first three providers serve the same fields the other presenter injectors fill. The last
   * three serve fields that this presenter's hierarchy adds beyond those.
   */
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ActivityStateManager> stateManagerProvider;

  private final Provider<BackendResourcesManager> resourcesManagerProvider;

  private final Provider<AuthenticationManager> authManagerProvider;

  private final Provider<PreferencesApi> preferencesProvider;

  public ProfilePresenter_MembersInjector(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ActivityStateManager> stateManagerProvider,
      Provider<BackendResourcesManager> resourcesManagerProvider,
      Provider<AuthenticationManager> authManagerProvider,
      Provider<PreferencesApi> preferencesProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Returns a new injector on each call, and nothing is cached between calls. Arguments must
   * follow this parameter order, navigation first and preferences last.
   */
  public static MembersInjector<ProfilePresenter> create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ActivityStateManager> stateManagerProvider,
      Provider<BackendResourcesManager> resourcesManagerProvider,
      Provider<AuthenticationManager> authManagerProvider,
      Provider<PreferencesApi> preferencesProvider) {
    return new ProfilePresenter_MembersInjector(
        navigationManagerProvider,
        eventBusProvider,
        stateManagerProvider,
        resourcesManagerProvider,
        authManagerProvider,
        preferencesProvider);
  }

  @Override
  public void injectMembers(ProfilePresenter instance) {
    // Rejecting null up front means no provider is called for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.navigationManager = navigationManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.stateManager = stateManagerProvider.get();
    // A get() that throws from here on leaves the three base fields above already written and the
    // rest unset.
    instance.resourcesManager = resourcesManagerProvider.get();
    instance.authManager = authManagerProvider.get();
    // Each get() runs exactly once per injectMembers call, so calling injectMembers twice asks
    // every provider twice and overwrites all six fields.
    instance.preferences = preferencesProvider.get();
  }
}
