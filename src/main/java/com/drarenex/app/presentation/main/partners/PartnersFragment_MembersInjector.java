/*
 * Sets the analytics instance on a PartnersFragment that already exists, following Dagger's
 * MembersInjector contract. The constructor or create stores one provider, and each injectMembers
 * call asks that provider for a value and writes it straight into the fragment's field.
 */
package com.drarenex.app.presentation.main.partners;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the single mFirebaseAnalytics field of an existing PartnersFragment.
 */
public final class PartnersFragment_MembersInjector implements MembersInjector<PartnersFragment> {
  private final Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider;

  public PartnersFragment_MembersInjector(
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider) {
    this.mFirebaseAnalyticsProvider = mFirebaseAnalyticsProvider;
  }

  public static MembersInjector<PartnersFragment> create(
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider) {
    return new PartnersFragment_MembersInjector(mFirebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(PartnersFragment instance) {
    // A null target fails here, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFirebaseAnalytics = mFirebaseAnalyticsProvider.get();
  }
}
