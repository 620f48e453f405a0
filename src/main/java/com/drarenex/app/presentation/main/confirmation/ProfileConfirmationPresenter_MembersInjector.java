/*
 * Sets the dependency fields of a ProfileConfirmationPresenter that already exists, taking one
 * value from each of five Dagger providers. The providers are stored once, by the constructor or
 * the static create factory, and reused by every later injectMembers call. Four fields are
 * assigned directly from get(). The verification manager is passed with its provider to
 * BaseActivationPresenter_MembersInjector's helper instead.
 */
package com.drarenex.app.presentation.main.confirmation;

import com.drarenex.app.domain.manager.navigation.NavigationManager;
import com.drarenex.app.domain.manager.network.AuthenticationManager;
import com.drarenex.app.domain.manager.network.VerificationManager;
import com.drarenex.app.domain.manager.state.ActivityStateManager;
import com.drarenex.app.presentation.common.activation.BaseActivationPresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills five fields of an existing ProfileConfirmationPresenter (BasePresenter's,
 * BaseActivationPresenter's and ProfileConfirmationPresenter's @Inject fields, in that order).
 */
public final class ProfileConfirmationPresenter_MembersInjector implements MembersInjector<ProfileConfirmationPresenter> {
  /**
   * Only held here; no provider is read until injectMembers runs.
   */
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ActivityStateManager> stateManagerProvider;

  private final Provider<VerificationManager> verificationManagerProvider;

  private final Provider<AuthenticationManager> authManagerProvider;

  public ProfileConfirmationPresenter_MembersInjector(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ActivityStateManager> stateManagerProvider,
      Provider<VerificationManager> verificationManagerProvider,
      Provider<AuthenticationManager> authManagerProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.verificationManagerProvider = verificationManagerProvider;
    this.authManagerProvider = authManagerProvider;
  }

  /**
   * Returns the same object the constructor would build. The providers are not checked for null,
   * so a null one fails only when injectMembers calls get on it.
   */
  public static MembersInjector<ProfileConfirmationPresenter> create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ActivityStateManager> stateManagerProvider,
      Provider<VerificationManager> verificationManagerProvider,
      Provider<AuthenticationManager> authManagerProvider) {
    return new ProfileConfirmationPresenter_MembersInjector(
        navigationManagerProvider,
        eventBusProvider,
        stateManagerProvider,
        verificationManagerProvider,
        authManagerProvider);
  }

  @Override
  public void injectMembers(ProfileConfirmationPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set one at a time in this order. If a provider's get throws partway through, the
    // fields assigned before it keep their new values and the later ones are left as they were.
    instance.navigationManager = navigationManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.stateManager = stateManagerProvider.get();
    BaseActivationPresenter_MembersInjector.injectVerificationManager(instance, verificationManagerProvider);
    instance.authManager = authManagerProvider.get();
  }
}
