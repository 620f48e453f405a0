/*
 * Asks the module for the EventBus on each get(), so whether everyone shares one bus depends on
 * provideEventBus.
 */
package com.drarenex.app.domain.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class EventBusModule_ProvideEventBusFactory implements Factory<EventBus> {
  private final EventBusModule module;

  public EventBusModule_ProvideEventBusFactory(EventBusModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    // Refuses a null bus with a NullPointerException and this message.
    return Preconditions.checkNotNull(module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventBus> create(EventBusModule module) {
    return new EventBusModule_ProvideEventBusFactory(module);
  }
}
