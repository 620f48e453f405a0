/*
 * Sets the navigation manager and check manager on an existing VisioActivity. Two providers are
 * stored at construction. Each injectMembers call pulls one value from each provider and assigns
 * it, navigation first.
 */
package com.drarenex.app.presentation.visio;

import com.drarenex.app.data.permissions.CheckManager;
import com.drarenex.app.domain.manager.navigation.NavigationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills two fields of an existing VisioActivity (BaseActivity's @Inject fields, in that order).
 */
public final class VisioActivity_MembersInjector implements MembersInjector<VisioActivity> {
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<CheckManager> checkManagerProvider;

  /**
   * Takes the same two provider types, in the same order, as the first two parameters of
   * SplashActivity's injector.
   */
  public VisioActivity_MembersInjector(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<CheckManager> checkManagerProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
    this.checkManagerProvider = checkManagerProvider;
  }

  public static MembersInjector<VisioActivity> create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<CheckManager> checkManagerProvider) {
    return new VisioActivity_MembersInjector(
        navigationManagerProvider,
        checkManagerProvider);
  }

  @Override
  public void injectMembers(VisioActivity instance) {
    // A null target throws before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.navigationManager = navigationManagerProvider.get();
    // If the navigation get() above throws, checkManager is left unset.
    instance.checkManager = checkManagerProvider.get();
  }
}
