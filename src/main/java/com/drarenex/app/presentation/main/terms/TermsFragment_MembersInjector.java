/*
 * Gives an existing TermsFragment its FirebaseAnalytics object. One provider is captured when the
 * injector is built, and every injectMembers call pulls a value from it and stores it in the
 * fragment's field. Calling it again overwrites the earlier value.
 */
package com.drarenex.app.presentation.main.terms;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the single mFirebaseAnalytics field of an existing TermsFragment.
 */
public final class TermsFragment_MembersInjector implements MembersInjector<TermsFragment> {
  private final Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider;

  public TermsFragment_MembersInjector(
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider) {
    this.mFirebaseAnalyticsProvider = mFirebaseAnalyticsProvider;
  }

  public static MembersInjector<TermsFragment> create(
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider) {
    return new TermsFragment_MembersInjector(mFirebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(TermsFragment instance) {
    // A null target throws at once with a fixed message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFirebaseAnalytics = mFirebaseAnalyticsProvider.get();
  }
}
