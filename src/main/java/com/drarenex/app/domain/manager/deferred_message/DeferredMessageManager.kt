package com.drarenex.app.domain.manager.deferred_message

import javax.inject.Inject

/**
 *  This class lets you to store actions and execute it later when you want.
 */
class DeferredMessageManager @Inject constructor() {
    /**
     * Held in a set, so postponing the same type twice keeps one entry and the action runs once.
     */
    private val actions: MutableSet<MessageType> = mutableSetOf()

    fun postpone(type: MessageType) {
        actions.add(type)
    }

    fun processActionIfPresented(type: MessageType, action: () -> Unit) {
        if (hasPostponedActionOf(type)) {
            action()
            // Marked done only after the action returns, so a throwing action stays pending.
            markActionDone(type)
        }
    }

    fun hasPostponedActionOf(type: MessageType) = actions.contains(type)
    fun markActionDone(type: MessageType) {
        actions.remove(type)
    }
}
