/*
 * create always returns the same stateless factory, and each get call on it constructs a new
 * FirebaseIdProvider with no arguments.
 */
package com.drarenex.app.data.service;

import dagger.internal.Factory;

public final class FirebaseIdProvider_Factory implements Factory<FirebaseIdProvider> {
  private static final FirebaseIdProvider_Factory INSTANCE = new FirebaseIdProvider_Factory();

  @Override
  public FirebaseIdProvider get() {
    return new FirebaseIdProvider();
  }

  public static Factory<FirebaseIdProvider> create() {
    return INSTANCE;
  }
}
