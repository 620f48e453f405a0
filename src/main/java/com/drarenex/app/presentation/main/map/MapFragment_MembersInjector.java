/*
 * Sets the navigation manager and analytics fields on an existing MapFragment, taking one value
 * from each of the two providers stored by the constructor or by create.
 */
package com.drarenex.app.presentation.main.map;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.drarenex.app.domain.manager.navigation.NavigationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills two fields of an existing MapFragment.
 */
public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider;

  public MapFragment_MembersInjector(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
    this.mFirebaseAnalyticsProvider = mFirebaseAnalyticsProvider;
  }

  /**
   * Equivalent to calling the constructor with the same two providers.
   */
  public static MembersInjector<MapFragment> create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider) {
    return new MapFragment_MembersInjector(
        navigationManagerProvider,
        mFirebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(MapFragment instance) {
    // A null fragment fails here, before either provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Navigation is set before analytics, so if the navigation provider throws, mFirebaseAnalytics
    // is left as it was.
    instance.navigationManager = navigationManagerProvider.get();
    instance.mFirebaseAnalytics = mFirebaseAnalyticsProvider.get();
  }
}
