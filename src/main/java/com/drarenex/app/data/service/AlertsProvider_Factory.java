/*
 * create returns one shared factory; its get builds a new AlertsProvider with the no-argument
 * constructor on every call.
 */
package com.drarenex.app.data.service;

import dagger.internal.Factory;

public final class AlertsProvider_Factory implements Factory<AlertsProvider> {
  private static final AlertsProvider_Factory INSTANCE = new AlertsProvider_Factory();

  @Override
  public AlertsProvider get() {
    return new AlertsProvider();
  }

  public static Factory<AlertsProvider> create() {
    return INSTANCE;
  }
}
