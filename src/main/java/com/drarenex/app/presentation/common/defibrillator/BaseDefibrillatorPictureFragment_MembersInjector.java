/*
 * Holds a FirebaseAnalytics provider and asks it for a value only when injectMembers runs, not at
 * construction, then stores that value in the fragment's mFirebaseAnalytics field. Each injected
 * fragment therefore gets whatever the provider returns at that moment. create is a static way to
 * get the same injector, typed as MembersInjector.
 */
package com.drarenex.app.presentation.common.defibrillator;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the single mFirebaseAnalytics field of an existing BaseDefibrillatorPictureFragment.
 */
public final class BaseDefibrillatorPictureFragment_MembersInjector implements MembersInjector<BaseDefibrillatorPictureFragment> {
  private final Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider;

  public BaseDefibrillatorPictureFragment_MembersInjector(
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider) {
    this.mFirebaseAnalyticsProvider = mFirebaseAnalyticsProvider;
  }

  public static MembersInjector<BaseDefibrillatorPictureFragment> create(
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider) {
    return new BaseDefibrillatorPictureFragment_MembersInjector(mFirebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(BaseDefibrillatorPictureFragment instance) {
    // A null fragment fails at once with NullPointerException, before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFirebaseAnalytics = mFirebaseAnalyticsProvider.get();
  }
}
