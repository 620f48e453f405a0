/*
 * Keeps a NavigationManager provider and a CheckManager provider. Each time injectMembers runs, it
 * takes one value from each and writes them into the activity's navigationManager and checkManager
 * fields. The constructor only stores the providers. create returns the same kind of injector
 * typed as MembersInjector.
 */
package com.drarenex.app.presentation.main;

import com.drarenex.app.data.permissions.CheckManager;
import com.drarenex.app.domain.manager.navigation.NavigationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills two fields of an existing MainActivity (BaseActivity's @Inject fields, in that order).
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<CheckManager> checkManagerProvider;

  public MainActivity_MembersInjector(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<CheckManager> checkManagerProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
    this.checkManagerProvider = checkManagerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<CheckManager> checkManagerProvider) {
    return new MainActivity_MembersInjector(
        navigationManagerProvider,
        checkManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity is rejected with NullPointerException before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are set one after the other. If the first provider throws, checkManager is left
    // unassigned.
    instance.navigationManager = navigationManagerProvider.get();
    instance.checkManager = checkManagerProvider.get();
  }
}
