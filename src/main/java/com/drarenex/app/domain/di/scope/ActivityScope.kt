/*
 * Defines a javax.inject scope annotation, kept at runtime; scoped bindings share one instance per
 * component carrying this scope.
 */
package com.drarenex.app.domain.di.scope

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
