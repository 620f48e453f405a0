/*
 * Assigns an analytics instance to an existing DefibrillatorDetailsFragment from the single
 * provider it was built with; the fragment itself is created elsewhere and passed in.
 */
package com.drarenex.app.presentation.main.defibrillatordetails;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the single mFirebaseAnalytics field of an existing DefibrillatorDetailsFragment.
 */
public final class DefibrillatorDetailsFragment_MembersInjector implements MembersInjector<DefibrillatorDetailsFragment> {
  private final Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider;

  public DefibrillatorDetailsFragment_MembersInjector(
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider) {
    this.mFirebaseAnalyticsProvider = mFirebaseAnalyticsProvider;
  }

  public static MembersInjector<DefibrillatorDetailsFragment> create(
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider) {
    return new DefibrillatorDetailsFragment_MembersInjector(mFirebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(DefibrillatorDetailsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly from another class, so it cannot be private in the fragment.
    // Each injection asks the provider again through get.
    instance.mFirebaseAnalytics = mFirebaseAnalyticsProvider.get();
  }
}
