/*
 * Fills the authManager field of an existing OnboardingReactModule from a Dagger provider; create
 * or the constructor stores the provider, and injectMembers reads it once per call.
 */
package com.drarenex.app.react.onboarding;

import com.drarenex.app.domain.manager.network.AuthenticationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingReactModule_MembersInjector implements MembersInjector<OnboardingReactModule> {
  private final Provider<AuthenticationManager> authManagerProvider;

  public OnboardingReactModule_MembersInjector(Provider<AuthenticationManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  public static MembersInjector<OnboardingReactModule> create(
      Provider<AuthenticationManager> authManagerProvider) {
    return new OnboardingReactModule_MembersInjector(authManagerProvider);
  }

  @Override
  public void injectMembers(OnboardingReactModule instance) {
    // A null instance fails fast here instead of failing at the field write below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get call on each injection, so whether instances share one manager depends on the
    // provider's scope.
    instance.authManager = authManagerProvider.get();
  }
}
