/*
 * Creates a new RxHelper on every get(). The factory holds no state, so one shared factory
 * instance serves all callers.
 */
package com.drarenex.app.domain.helper.rx;

import dagger.internal.Factory;

public final class RxHelper_Factory implements Factory<RxHelper> {
  private static final RxHelper_Factory INSTANCE = new RxHelper_Factory();

  @Override
  public RxHelper get() {
    return new RxHelper();
  }

  public static Factory<RxHelper> create() {
    return INSTANCE;
  }
}
