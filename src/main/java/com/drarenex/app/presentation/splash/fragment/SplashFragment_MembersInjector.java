/*
 * Gives an existing SplashFragment its FirebaseAnalytics field value. The injector stores the
 * single provider passed to its constructor or create. Each injectMembers call takes one value
 * from that provider and assigns it, replacing any earlier value.
 */
package com.drarenex.app.presentation.splash.fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the single mFirebaseAnalytics field of an existing SplashFragment.
 */
public final class SplashFragment_MembersInjector implements MembersInjector<SplashFragment> {
  private final Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider;

  public SplashFragment_MembersInjector(
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider) {
    this.mFirebaseAnalyticsProvider = mFirebaseAnalyticsProvider;
  }

  public static MembersInjector<SplashFragment> create(
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider) {
    return new SplashFragment_MembersInjector(mFirebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(SplashFragment instance) {
    // A null fragment throws right away, so the provider is never asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFirebaseAnalytics = mFirebaseAnalyticsProvider.get();
  }
}
