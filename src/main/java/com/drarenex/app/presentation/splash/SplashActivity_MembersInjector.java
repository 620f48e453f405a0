/*
 * Sets four dependencies on an existing SplashActivity: a NavigationManager and a CheckManager
 * from its base class, then a Gson instance and an AuthenticationManager of its own. The providers
 * are captured once by the constructor or create. Each injectMembers call reads them in field
 * order and assigns the results directly.
 */
package com.drarenex.app.presentation.splash;

import com.google.gson.Gson;
import com.drarenex.app.data.permissions.CheckManager;
import com.drarenex.app.domain.manager.navigation.NavigationManager;
import com.drarenex.app.domain.manager.network.AuthenticationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills four fields of an existing SplashActivity (BaseActivity's and SplashActivity's @Inject
 * fields, in that order).
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  /**
   * The first two providers have the same pair of types that VisioActivity's injector takes, and
   * they serve BaseActivity's fields.
   */
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<CheckManager> checkManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public SplashActivity_MembersInjector(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<CheckManager> checkManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
    this.checkManagerProvider = checkManagerProvider;
    this.gsonProvider = gsonProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  /**
   * The parameter order is navigation, check manager, Gson, authentication. All four provider
   * types differ, so a misordered call fails to compile.
   */
  public static MembersInjector<SplashActivity> create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<CheckManager> checkManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new SplashActivity_MembersInjector(
        navigationManagerProvider,
        checkManagerProvider,
        gsonProvider,
        authenticationManagerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null target fails fast, before any of the four providers is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.navigationManager = navigationManagerProvider.get();
    instance.checkManager = checkManagerProvider.get();
    instance.gson = gsonProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
  }
}
