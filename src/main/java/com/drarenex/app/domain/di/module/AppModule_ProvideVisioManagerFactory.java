/*
 * Returns the VisioManager built by AppModule.provideVisioManager, which needs no dependencies, so
 * only the module is stored. Every get() calls the module method again and throws
 * NullPointerException if it returns null.
 */
package com.drarenex.app.domain.di.module;

import com.drarenex.app.domain.manager.network.VisioManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideVisioManagerFactory implements Factory<VisioManager> {
  private final AppModule module;

  public AppModule_ProvideVisioManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public VisioManager get() {
    return Preconditions.checkNotNull(module.provideVisioManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VisioManager> create(AppModule module) {
    return new AppModule_ProvideVisioManagerFactory(module);
  }
}
