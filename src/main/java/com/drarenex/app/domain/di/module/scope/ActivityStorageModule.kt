/*
 * Declares a Dagger module that includes no other modules and has no bindings.
 */
package com.drarenex.app.domain.di.module.scope

import dagger.Module

@Module(
    includes = []
)
class ActivityStorageModule
