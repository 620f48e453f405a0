/*
 * Supplies the DeferredMessageManager made by AppModule.providePostponedActionsManager, a method
 * whose name differs from the type it returns. The authentication factory in this package consumes
 * this type. Null results throw NullPointerException.
 */
package com.drarenex.app.domain.di.module;

import com.drarenex.app.domain.manager.deferred_message.DeferredMessageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePostponedActionsManagerFactory implements Factory<DeferredMessageManager> {
  private final AppModule module;

  public AppModule_ProvidePostponedActionsManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DeferredMessageManager get() {
    return Preconditions.checkNotNull(module.providePostponedActionsManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeferredMessageManager> create(AppModule module) {
    return new AppModule_ProvidePostponedActionsManagerFactory(module);
  }
}
