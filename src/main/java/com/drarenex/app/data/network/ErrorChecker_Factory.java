/*
 * Supplies a new ErrorChecker on each get call, through one shared stateless factory instance
 * returned by create.
 */
package com.drarenex.app.data.network;

import dagger.internal.Factory;

public final class ErrorChecker_Factory implements Factory<ErrorChecker> {
  private static final ErrorChecker_Factory INSTANCE = new ErrorChecker_Factory();

  @Override
  public ErrorChecker get() {
    return new ErrorChecker();
  }

  public static Factory<ErrorChecker> create() {
    return INSTANCE;
  }
}
