/*
 * Provides one singleton EventBus, separate from EventBus.getDefault(). It delivers events only to
 * subscribers of their exact class, and it neither logs nor rethrows subscriber exceptions, nor
 * logs events that have no subscribers.
 */
package com.drarenex.app.domain.di.module

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import org.greenrobot.eventbus.EventBus

@Module
class EventBusModule {

    @Provides
    @Singleton
    fun provideEventBus(): EventBus =
            EventBus.builder()
                .eventInheritance(false)
                .throwSubscriberException(false)
                .logNoSubscriberMessages(false)
                .logSubscriberExceptions(false)
                .build()
}
