/*
 * Makes a NotificationHelper by passing a Context, fetched from its provider during get(), to
 * AppModule.provideNotificationHelper. Storing the provider rather than the Context defers the
 * lookup until a helper is actually requested. A null result is rejected with
 * NullPointerException.
 */
package com.drarenex.app.domain.di.module;

import android.content.Context;

import com.drarenex.app.data.notificationchannel.NotificationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNotificationHelperFactory implements Factory<NotificationHelper> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideNotificationHelperFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationHelper get() {
    return Preconditions.checkNotNull(module.provideNotificationHelper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationHelper> create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideNotificationHelperFactory(module, contextProvider);
  }
}
