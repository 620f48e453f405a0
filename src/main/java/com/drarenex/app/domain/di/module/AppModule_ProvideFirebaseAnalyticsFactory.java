/*
 * Hands out the FirebaseAnalytics instance returned by AppModule.provideFirebaseAnalytics, with no
 * dependencies to resolve. This class stores nothing but the module and rejects a null result, so
 * whether callers share one instance depends on the module method.
 */
package com.drarenex.app.domain.di.module;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideFirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final AppModule module;

  public AppModule_ProvideFirebaseAnalyticsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAnalytics get() {
    return Preconditions.checkNotNull(module.provideFirebaseAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirebaseAnalytics> create(AppModule module) {
    return new AppModule_ProvideFirebaseAnalyticsFactory(module);
  }
}
