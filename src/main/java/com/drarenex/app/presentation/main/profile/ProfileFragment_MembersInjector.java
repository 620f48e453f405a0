/*
 * Writes a FirebaseAnalytics instance into an existing ProfileFragment. The injector keeps one
 * provider from construction, and on each injectMembers call it fetches a value and assigns it to
 * the fragment's field directly.
 */
package com.drarenex.app.presentation.main.profile;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the single mFirebaseAnalytics field of an existing ProfileFragment.
 */
public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider;

  public ProfileFragment_MembersInjector(
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider) {
    this.mFirebaseAnalyticsProvider = mFirebaseAnalyticsProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider) {
    return new ProfileFragment_MembersInjector(mFirebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Because this class assigns the field directly, the field cannot be private. The value
    // replaces whatever the field held before.
    instance.mFirebaseAnalytics = mFirebaseAnalyticsProvider.get();
  }
}
