/*
 * Returns the NavigationManager from AppModule.provideNavigationManager, which takes no arguments,
 * so this factory holds only the module. No instance is kept between get() calls, and a null
 * return throws NullPointerException.
 */
package com.drarenex.app.domain.di.module;

import com.drarenex.app.domain.manager.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideNavigationManagerFactory implements Factory<NavigationManager> {
  private final AppModule module;

  public AppModule_ProvideNavigationManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NavigationManager get() {
    return Preconditions.checkNotNull(module.provideNavigationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NavigationManager> create(AppModule module) {
    return new AppModule_ProvideNavigationManagerFactory(module);
  }
}
