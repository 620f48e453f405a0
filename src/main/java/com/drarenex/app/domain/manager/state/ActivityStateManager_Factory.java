/*
 * Builds a new ActivityStateManager on every get(), passing in whichever Context the provider
 * returns at that moment.
 */
package com.drarenex.app.domain.manager.state;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityStateManager_Factory implements Factory<ActivityStateManager> {
  private final Provider<Context> contextProvider;

  public ActivityStateManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivityStateManager get() {
    // The Context is fetched per call, so each manager receives whatever the provider returns at
    // that time.
    return new ActivityStateManager(contextProvider.get());
  }

  public static Factory<ActivityStateManager> create(Provider<Context> contextProvider) {
    return new ActivityStateManager_Factory(contextProvider);
  }
}
