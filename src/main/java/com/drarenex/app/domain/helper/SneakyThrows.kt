/*
 * Declares a marker annotation for functions and constructors that lists throwable classes, with
 * Throwable as the default. Its SOURCE retention keeps it out of class files, so only source-level
 * tools can see it.
 */
package com.drarenex.app.domain.helper

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.SOURCE)
annotation class SneakyThrows(
    val value: Array<KClass<out Throwable>> = [Throwable::class]
)
