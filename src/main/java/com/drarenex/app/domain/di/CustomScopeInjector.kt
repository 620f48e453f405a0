/*
 * Keeps one lazily built component per string tag and remembers which tag is current. initFor
 * builds the tag's component if it is absent and makes it current. current() then returns it, and
 * releaseFor drops it so the next lookup builds a fresh one through createNewComponent. make turns
 * a lambda into the creator.
 */
package com.drarenex.app.domain.di

import com.drarenex.app.lazyLogger
import java.util.HashMap

abstract class CustomScopeInjector<Component>() {

    private val componentMap = HashMap<String, Component>()
    /**
     * Unset until the first initFor, so calling current() before that throws.
     */
    private lateinit var currentComponentTag: String
    private val log by lazyLogger()

    fun current(): Component {
        return getOrCreateComponent(currentComponentTag)
    }

    fun initFor(componentTag: String) {
        log.debug("initFor: $componentTag, map contains key: ${componentMap.containsKey(componentTag)}")
        getOrCreateComponent(componentTag).let {
            log.debug("init: $componentTag, component: {}", it?.hashCode())
        }
        currentComponentTag = componentTag
    }

    /**
     * Leaves currentComponentTag unchanged, so releasing the current tag makes the next current()
     * call build a new component.
     */
    fun releaseFor(componentTag: String) {
        componentMap.remove(componentTag)
    }

    private fun getOrCreateComponent(componentTag: String): Component {
        return componentMap[componentTag] ?: createNewComponent().also {
            componentMap[componentTag] = it
        }
    }

    abstract fun createNewComponent(): Component

    companion object {
        fun <T> make(componentProvider: () -> T): CustomScopeInjector<T> {
            return object : CustomScopeInjector<T>() {
                override fun createNewComponent(): T {
                    return componentProvider.invoke()
                }
            }
        }
    }
}
