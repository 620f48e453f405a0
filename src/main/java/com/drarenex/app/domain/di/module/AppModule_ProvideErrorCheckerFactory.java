/*
 * Returns the ErrorChecker built by AppModule.provideErrorChecker, which takes no inputs, so this
 * factory needs only the module. Each get() calls the module again, and a null result throws
 * NullPointerException.
 */
package com.drarenex.app.domain.di.module;

import com.drarenex.app.data.network.ErrorChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideErrorCheckerFactory implements Factory<ErrorChecker> {
  private final AppModule module;

  public AppModule_ProvideErrorCheckerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ErrorChecker get() {
    return Preconditions.checkNotNull(module.provideErrorChecker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ErrorChecker> create(AppModule module) {
    return new AppModule_ProvideErrorCheckerFactory(module);
  }
}
